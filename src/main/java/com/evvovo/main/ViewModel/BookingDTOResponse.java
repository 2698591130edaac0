/*
 * Response wrapper extending ResponseTO that carries a single BookingViewModel as its public
 * result.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class BookingDTOResponse extends ResponseTO {
    public BookingViewModel getResult() {
        return result;
    }

    public void setResult(BookingViewModel result) {
        this.result = result;
    }

    public BookingViewModel result;
}
