/*
 * Mutable branch record with plain, unchecked getters and setters. It refers to its specialization
 * by ID rather than by a SpecializationDTO object. IDs default to 0 and name and address to null
 * until set.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Modules.Address.AddressViewModel;

public class BranchDTO {
    long ID;
    String Name;
    AddressViewModel Address;
    long SpecializationID;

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

    public AddressViewModel getAddress() {
        return Address;
    }

    public void setAddress(AddressViewModel address) {
        Address = address;
    }

    public long getSpecializationID() {
        return SpecializationID;
    }

    public void setSpecializationID(long specializationID) {
        SpecializationID = specializationID;
    }
}
