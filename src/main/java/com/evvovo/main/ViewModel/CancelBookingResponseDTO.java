/*
 * Response wrapper whose result is a boxed Boolean, so it can be null as well as true or false.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class CancelBookingResponseDTO extends ResponseTO {
    public Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean Result) {
        this.result = Result;
    }
}
