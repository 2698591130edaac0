/*
 * A state's ID and name plus its country's ID, linking to CountryViewModel by number only, as
 * CityViewModel links to a state; unset IDs read as 0.
 */
package com.evvovo.main.Modules.Address;

public class StateViewModel {
    long ID;
    String Name;
    long CountryID;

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

    public long getCountryID() {
        return CountryID;
    }

    public void setCountryID(long countryID) {
        CountryID = countryID;
    }
}
