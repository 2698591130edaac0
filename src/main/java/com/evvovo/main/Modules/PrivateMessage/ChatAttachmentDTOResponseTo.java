/*
 * Wraps a list of ChatAttachmentDTO in the result field of a ResponseTO subtype. getResult and
 * setResult read and replace that field, which stays null until it is set.
 */
package com.evvovo.main.Modules.PrivateMessage;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ChatAttachmentDTOResponseTo extends ResponseTO {

    public ArrayList<ChatAttachmentDTO> result;

    public ChatAttachmentDTOResponseTo()
    {

    }

    public ArrayList<ChatAttachmentDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<ChatAttachmentDTO> chatAttachmentList) {
        result = chatAttachmentList;
    }
}
