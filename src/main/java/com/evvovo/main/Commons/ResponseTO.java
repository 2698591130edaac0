package com.evvovo.main.Commons;

/**
 * Base of the server reply wrappers; each wrapper declares its own result field. Exception is set
 * by the server when it refuses a request, with the reason for the user.
 */
public class ResponseTO {
    String Exception;

    public String getException() {
        return Exception;
    }
}
