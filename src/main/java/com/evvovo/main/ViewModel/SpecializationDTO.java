/*
 * Mutable specialization with ID, name and description, all copied through unchecked. BranchDTO
 * refers to it by ID only.
 */
package com.evvovo.main.ViewModel;

public class SpecializationDTO {
    long ID;
    String Name;
    String Description;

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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
