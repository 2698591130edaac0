/*
 * Holds a booking reply: ResponseTO's fields plus a TableBookingViewModel result, whose non-empty
 * name TableBookingFragment treats as success.
 */
package com.evvovo.main.Modules.Parato;

import com.evvovo.main.Commons.ResponseTO;

public class TableBookingViewModelResponseTo extends ResponseTO {
    public TableBookingViewModel result;


    public TableBookingViewModel getResult() {
        return result;
    }

    public void setResult(TableBookingViewModel result) {
        this.result = result;
    }
}
