/*
 * Carries one consultant's profile, contact and image fields, each with a getter and setter. The
 * branch is held twice, as BranchID and as a nested BranchDTO. Branch has a getter but no setter,
 * so outside this package it can only be read. The two branch values are stored independently, and
 * nothing here keeps them matching.
 */
package com.evvovo.main.Modules.Booking;

import com.evvovo.main.ViewModel.BranchDTO;

/**
 * A consultant profile with the branch it works at.
 */
public class BranchConsultantDTO {
    long ID;
    String Name;
    String EmailID;
    String Password;
    String PhoneNumber;
    String ImageUrl;
    /**
     * Primitive IDs read as 0 when the value was never set.
     */
    long BranchID;
    long SpecializationID;
    /**
     * Null unless filled in, so callers must check it before reading branch details.
     */
    BranchDTO Branch;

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

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public long getBranchID() {
        return BranchID;
    }

    public void setBranchID(long branchID) {
        BranchID = branchID;
    }

    public long getSpecializationID() {
        return SpecializationID;
    }

    public void setSpecializationID(long specializationID) {
        SpecializationID = specializationID;
    }

    public BranchDTO getBranch() {
        return Branch;
    }
}
