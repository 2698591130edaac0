/*
 * Holds one address: two text lines, a pincode, optional coordinates, and nested city, state,
 * country and contact-number objects, each with a getter and setter. The four nested objects are
 * also public fields, so they can be read or replaced without the accessors. No check keeps them
 * consistent with each other, for example a city whose StateID matches the state's ID.
 */
package com.evvovo.main.Modules.Address;

public class AddressViewModel {
    /**
     * Primitive, so an address whose ID was never set reads as 0 rather than null.
     */
    long ID;
    long UserID;
    String Name;
    String AddressLine1;
    String AddressLine2;
    public CityViewModel City;
    public StateViewModel State;
    public CountryViewModel Country;
    public ContactNumberViewModel ContactNumber;
    /**
     * Kept as text, so leading zeros are preserved.
     */
    String Pincode;
    /**
     * Boxed Double, so missing coordinates stay null, and unboxing a null getter result into a
     * double throws.
     */
    Double Latitude;
    Double Longitude;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public CityViewModel getCity() {
        return City;
    }

    public void setCity(CityViewModel city) {
        City = city;
    }

    public StateViewModel getState() {
        return State;
    }

    public void setState(StateViewModel state) {
        State = state;
    }

    public CountryViewModel getCountry() {
        return Country;
    }

    public void setCountry(CountryViewModel country) {
        Country = country;
    }

    public ContactNumberViewModel getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(ContactNumberViewModel contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }
}
