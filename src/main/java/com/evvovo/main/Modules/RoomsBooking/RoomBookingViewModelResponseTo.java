/*
 * Service reply wrapper whose result holds the single booking returned by the booking request in
 * RoomDescriptionFragment.
 */
package com.evvovo.main.Modules.RoomsBooking;

import com.evvovo.main.Commons.ResponseTO;

public class RoomBookingViewModelResponseTo  extends ResponseTO {

    public RoomBookingviewmodel result;

    public RoomBookingviewmodel getResult() {
        return result;
    }

    public void setResult(RoomBookingviewmodel result) {
        this.result = result;
     }

}
