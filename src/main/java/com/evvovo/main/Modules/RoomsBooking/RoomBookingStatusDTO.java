/*
 * Adds nothing to BookingStatusDTO and only gives it a room-booking type.
 */
package com.evvovo.main.Modules.RoomsBooking;

import com.evvovo.main.Modules.Booking.BookingStatusDTO;

public class RoomBookingStatusDTO extends BookingStatusDTO {
}
