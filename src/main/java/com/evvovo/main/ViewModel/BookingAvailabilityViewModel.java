/*
 * Holds one date's booking availability: the date string and the AvailableSlot entries for that
 * date. Each slot carries an availability ID and start and end times stored as strings.
 */
package com.evvovo.main.ViewModel;

import java.util.List;

public class BookingAvailabilityViewModel {
    String Date;
    List<AvailableSlot> AvailableSlots ;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public List<AvailableSlot> getAvailableSlots() {
        return AvailableSlots;
    }

    public void setAvailableSlots(List<AvailableSlot> availableSlots) {
        AvailableSlots = availableSlots;
    }

    /**
     * AvailableSlot is a non-static inner class, so every slot belongs to an enclosing
     * BookingAvailabilityViewModel. Code that builds one by hand needs an outer instance, as in
     * outer.new AvailableSlot().
     */
    public class AvailableSlot{
        long BookingAvaliabilityID;

        public long getBookingAvaliabilityID() {
            return BookingAvaliabilityID;
        }

        public void setBookingAvaliabilityID(long bookingAvaliabilityID) {
            BookingAvaliabilityID = bookingAvaliabilityID;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        String StartTime;
        String EndTime;
    }
}
