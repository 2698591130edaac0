/*
 * Read-only room type whose price is text. The list getters return the stored ArrayLists
 * themselves, so a caller's changes alter this object, and both lists stay null until the fields
 * are filled.
 */
package com.evvovo.main.ViewModel;

import java.util.ArrayList;

public class RoomTypeViewModel {
    long ID;
    String Title;
    String Description;
    String Price;
    ArrayList<RoomDTO> RoomList;
    ArrayList<RoomTypeMediaViewModel> RoomTypeMediaList;

    public long getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getPrice() {
        return Price;
    }

    public ArrayList<RoomDTO> getRoomList() {
        return RoomList;
    }

    public ArrayList<RoomTypeMediaViewModel> getRoomTypeMediaList() {
        return RoomTypeMediaList;
    }
}
