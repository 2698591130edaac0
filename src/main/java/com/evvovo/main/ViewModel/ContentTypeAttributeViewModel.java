/*
 * Holds one content-type attribute: its own ID, title and deleted flag, the IDs of its content
 * type and field type, and optionally those two objects themselves. Every field is public and also
 * has a getter and setter, so both paths read and write the same value.
 */
package com.evvovo.main.ViewModel;

public class ContentTypeAttributeViewModel {
    public ContentTypeDTO                          ContentType;
    public FieldTypeDTO                            FieldType;
    /**
     * The ID fields and the ContentType and FieldType objects are set separately, and nothing here
     * keeps an ID equal to the matching object's ID.
     */
    public long                                    ID;
    public String                                  Title;
    public long                                    ContentTypeID;
    public long                                    FieldTypeID;
    public boolean                                 IsDeleted;


    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public long getContentTypeID() {
        return ContentTypeID;
    }

    public void setContentTypeID(long contentTypeID) {
        ContentTypeID = contentTypeID;
    }

    public long getFieldTypeID() {
        return FieldTypeID;
    }

    public void setFieldTypeID(long fieldTypeID) {
        FieldTypeID = fieldTypeID;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public ContentTypeDTO getContentType() {
        return ContentType;
    }

    public void setContentType(ContentTypeDTO contentType) {
        ContentType = contentType;
    }

    public FieldTypeDTO getFieldType() {
        return FieldType;
    }

    public void setFieldType(FieldTypeDTO fieldType) {
        FieldType = fieldType;
    }
}
