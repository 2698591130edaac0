package com.evvovo.main.Modules.Address;

import com.evvovo.main.ViewModel.UserViewModel;

/**
 * Holds one contact number with its ID and its owner's user profile; getNumber and setNumber read
 * and write the ContactNo field, so the accessor names differ from the field name.
 */
public class ContactNumberViewModel {
    long ID;
    String ContactNo;
    UserViewModel  UserProfile;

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

    public String getNumber() {
        return ContactNo;
    }

    public void setNumber(String number) {
        ContactNo = number;
    }
}
