package com.evvovo.main.ViewModel;

/**
 * A plain reply: result and status are texts such as "true".
 */
public class SimpleViewModel {
    public String result;
    String status;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
