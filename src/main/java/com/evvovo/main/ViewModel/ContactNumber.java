/*
 * Holds a contact number with its own ID and the user profile it belongs to.
 */
package com.evvovo.main.ViewModel;

public class ContactNumber {
    long ID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public UserViewModel getUserProfile() {
        return UserProfile;
    }

    public void setUserProfile(UserViewModel userProfile) {
        UserProfile = userProfile;
    }

    /**
     * getNumber and setNumber read and write the ContactNo field, so the accessor names differ
     * from the field name.
     */
    public String getNumber() {
        return ContactNo;
    }

    public void setNumber(String number) {
        ContactNo = number;
    }

    String ContactNo;
    UserViewModel UserProfile;
}
