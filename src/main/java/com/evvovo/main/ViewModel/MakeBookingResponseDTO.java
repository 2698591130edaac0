/*
 * Response wrapper whose result is a list of BookingViewModel, alongside ResponseTO's fields;
 * setResult stores the passed list itself.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class MakeBookingResponseDTO extends ResponseTO {
    public ArrayList<BookingViewModel> result;

    public ArrayList<BookingViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<BookingViewModel> bookingViewModels) {
        result = bookingViewModels;
    }
}
