/*
 * A city's ID and name plus the ID of its state, linked by number rather than by object; unset IDs
 * read as 0.
 */
package com.evvovo.main.Modules.Address;

public class CityViewModel {
    long ID;
    String Name;
    long StateID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getStateID() {
        return StateID;
    }

    public void setStateID(long stateID) {
        StateID = stateID;
    }
}
