/*
 * Holds one date string and the list of AvailableSlotsViewModel entries on that date. Its slots
 * use a separate top-level type, unlike the inner slot class of BookingAvailabilityViewModel.
 */
package com.evvovo.main.ViewModel;

import java.util.ArrayList;

public class ConsultantAvailableDateViewModel {

    String Date;
    ArrayList<AvailableSlotsViewModel> AvailableSlots;
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public ArrayList<AvailableSlotsViewModel> getAvailableSlots() {
        return AvailableSlots;
    }

    public void setAvailableSlots(ArrayList<AvailableSlotsViewModel> availableSlots) {
        AvailableSlots = availableSlots;
    }

}
