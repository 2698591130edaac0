package com.evvovo.main.ViewModel;

/**
 * A free slot: BookingAvailabilityViewModel.AvailableSlot, which is an inner class and so needs an
 * enclosing instance.
 */
public class AvailableSlotsViewModel extends BookingAvailabilityViewModel.AvailableSlot {
    public AvailableSlotsViewModel() {
        new BookingAvailabilityViewModel().super();
    }
}
