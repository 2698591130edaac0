/*
 * Mutable content item with a title, description, media path, modification date and a parent
 * content ID. The type is held twice, as a ContentTypeDTO object and as a bare ContentTypeID, and
 * setting one never updates the other. ContentTypeID has a setter but no getter.
 */
package com.evvovo.main.ViewModel;

public class ContentDTO {
    long ID;
    String Title;
    String Description;
    String MediaPath;
    ContentTypeDTO ContentType;
    long ContentTypeID;
    long ParentContentID;
    /**
     * Stored as an int, not a boolean; nothing here limits its values.
     */
    int HaveLocal;
    /**
     * Kept as text; nothing here parses it.
     */
    String ModifiedDate;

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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMediaPath() {
        return MediaPath;
    }

    public void setMediaPath(String mediaPath) {
        MediaPath = mediaPath;
    }

    public ContentTypeDTO getContentType() {
        return ContentType;
    }

    public void setContentType(ContentTypeDTO contentType) {
        ContentType = contentType;
    }

    public void setContentTypeID(long contentTypeID) {
        ContentTypeID = contentTypeID;
    }

    public long getParentContentID() {
        return ParentContentID;
    }

    public void setParentContentID(long parentContentID) {
        ParentContentID = parentContentID;
    }

    public int getHaveLocal() {
        return HaveLocal;
    }

    public void setHaveLocal(int haveLocal) {
        HaveLocal = haveLocal;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }
}
