/*
 * Holds a list of RoomTypeViewModel as result; it does not extend ResponseTO, so result is its
 * only field.
 */
package com.evvovo.main.ViewModel;

import java.util.ArrayList;

public class RoomTypeViewModelResponseTo {
    public ArrayList<RoomTypeViewModel> result;

    public ArrayList<RoomTypeViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<RoomTypeViewModel> result) {
        this.result = result;
    }
}
