/*
 * Holds one status string, which can be read but has no setter.
 */
package com.evvovo.main.Modules.Booking;

public class BookingStatusDTO {
    String Status;

    public String getStatus() {
        return Status;
    }
}
