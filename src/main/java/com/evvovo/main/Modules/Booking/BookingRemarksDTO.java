/*
 * Declares an empty booking class that holds no fields and defines no methods.
 */
package com.evvovo.main.Modules.Booking;

public class BookingRemarksDTO {
}
