/*
 * Wraps a list of ChatDTO messages in the result field of a ResponseTO subtype. The accessors read
 * and replace that list reference directly.
 */
package com.evvovo.main.Modules.PrivateMessage;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ChatDTOResponseTo extends ResponseTO {

    public ArrayList<ChatDTO> result;

    public ChatDTOResponseTo()
    {

    }

    public ArrayList<ChatDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<ChatDTO> chatList) {
        result = chatList;
    }
}
