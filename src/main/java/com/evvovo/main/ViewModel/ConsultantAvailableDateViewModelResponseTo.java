/*
 * Response wrapper extending ResponseTO carrying a single ConsultantAvailableDateViewModel, the
 * one-date counterpart of the array response.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class ConsultantAvailableDateViewModelResponseTo extends ResponseTO {
    ConsultantAvailableDateViewModel result;

    public ConsultantAvailableDateViewModel getResult() {
        return result;
    }

    public void setResult(ConsultantAvailableDateViewModel result) {
        this.result = result;
    }
}
