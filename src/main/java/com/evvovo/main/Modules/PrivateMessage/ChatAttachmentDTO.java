/*
 * Holds one attachment of a chat message: its ID, a path string, a MediaTypeDTO, a reference to
 * its ChatDTO and a deleted flag. The fields are public and can also be reached through getter and
 * setter pairs that read and write them directly, with no validation.
 */
package com.evvovo.main.Modules.PrivateMessage;

import com.evvovo.main.Modules.Offers.MediaTypeDTO;


public class ChatAttachmentDTO {
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }



    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public MediaTypeDTO getMediaType() {
        return MediaType;
    }

    public void setMediaType(MediaTypeDTO mediaType) {
        MediaType = mediaType;
    }

    public ChatDTO getMessage() {
        return Message;
    }

    public void setMessage(ChatDTO message) {
        Message = message;
    }

    public long ID;

    public String Path;

    public MediaTypeDTO MediaType;
    /**
     * Message refers to a ChatDTO, whose MessageAttachmentList in turn holds ChatAttachmentDTO
     * entries, so the two types reference each other.
     */
    public ChatDTO Message;


    public boolean IsDeleted;

}
