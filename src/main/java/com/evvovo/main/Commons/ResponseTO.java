package com.evvovo.main.Commons;

/**
 * Base of the server reply wrappers; each wrapper declares its own result field.
 */
public class ResponseTO {
}
