/*
 * Response wrapper extending ResponseTO whose result is a list of per-date booking availability
 * entries, each with its open time slots.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.List;

public class BookingAvailabilityResponseDTO  extends ResponseTO {
    public List<BookingAvailabilityViewModel> result;

    public List<BookingAvailabilityViewModel> getResult() {
        return result;
    }

    public void setResult(List<BookingAvailabilityViewModel> result) {
        this.result = result;
    }
}
