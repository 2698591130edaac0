/*
 * Response wrapper whose public result field, with getter and setter, carries a list of
 * RoomBookingviewmodel booking entries.
 */
package com.evvovo.main.Modules.RoomsBooking;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class HistoryResponseTo extends ResponseTO {

    public ArrayList<RoomBookingviewmodel> getResult() {
        return result;
    }

    public void setResult(ArrayList<RoomBookingviewmodel> result) {
        this.result = result;
    }

    public ArrayList<RoomBookingviewmodel> result;
}
