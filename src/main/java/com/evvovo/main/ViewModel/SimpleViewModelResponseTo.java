/*
 * Adds a read-only status text to ResponseTO, with no setter.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class SimpleViewModelResponseTo extends ResponseTO {
    String status;

    public String getStatus() {
        return status;
    }
}
