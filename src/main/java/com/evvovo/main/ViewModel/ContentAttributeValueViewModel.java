/*
 * Holds one attribute value of a content item: the value string, the IDs of the content and of its
 * attribute, and a deletion flag. It can also hold the linked ContentDTO and
 * ContentTypeAttributeViewModel objects themselves.
 */
package com.evvovo.main.ViewModel;

public class ContentAttributeValueViewModel {
    public long ID;
    public String Value;
    /**
     * ContentID and AttributeID are set separately from the Content and ContentTypeAttribute
     * objects; nothing here keeps an ID matching its object.
     */
    public long ContentID;
    public long AttributeID;
    /**
     * IsDeleted is a primitive boolean, so it defaults to false and cannot be null; its getter is
     * isDeleted.
     */
    public boolean IsDeleted;
    public ContentDTO Content;
    public ContentTypeAttributeViewModel ContentTypeAttribute;

    public long getID() {
        return ID;
    }
    public void setID(long ID) {
        this.ID = ID;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public long getContentID() {
        return ContentID;
    }

    public void setContentID(long contentID) {
        ContentID = contentID;
    }

    public long getAttributeID() {
        return AttributeID;
    }

    public void setAttributeID(long attributeID) {
        AttributeID = attributeID;
    }
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public ContentDTO getContent() {
        return Content;
    }

    public void setContent(ContentDTO content) {
        Content = content;
    }

    public ContentTypeAttributeViewModel getContentTypeAttribute() {
        return ContentTypeAttribute;
    }

    public void setContentTypeAttribute(ContentTypeAttributeViewModel contentTypeAttribute) {
        ContentTypeAttribute = contentTypeAttribute;
    }
}
