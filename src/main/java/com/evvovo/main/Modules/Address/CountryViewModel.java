/*
 * A country's ID and name with plain accessors; an unset ID reads as 0 and an unset name as null.
 */
package com.evvovo.main.Modules.Address;

public class CountryViewModel {
    long ID;
    String Name;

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
}
