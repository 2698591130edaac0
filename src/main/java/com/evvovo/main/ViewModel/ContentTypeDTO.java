/*
 * Mutable content type: ID, name, description and a parent type ID that points to another type by
 * number, not by object. Getters and setters pass values through unchecked, and the parent ID is 0
 * until set.
 */
package com.evvovo.main.ViewModel;

public class ContentTypeDTO {
    long ID;
    String Name;
    String Description;
    long ParentContentTypeID;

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

    public long getParentContentTypeID() {
        return ParentContentTypeID;
    }

    public void setParentContentTypeID(long parentContentTypeID) {
        ParentContentTypeID = parentContentTypeID;
    }
}
