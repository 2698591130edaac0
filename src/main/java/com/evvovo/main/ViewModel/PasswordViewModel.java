/*
 * Holds one status text; it has a getter but no setter.
 */
package com.evvovo.main.ViewModel;

public class PasswordViewModel {
    String Status;

    public String getStatus() {
        return Status;
    }
}
