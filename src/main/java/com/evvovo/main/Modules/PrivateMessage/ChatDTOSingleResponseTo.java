/*
 * Wraps a single ChatDTO in the result field of a ResponseTO subtype, as the one-message
 * counterpart of ChatDTOResponseTo.
 */
package com.evvovo.main.Modules.PrivateMessage;

import com.evvovo.main.Commons.ResponseTO;

public class ChatDTOSingleResponseTo extends ResponseTO {

    public ChatDTO result;

    public ChatDTOSingleResponseTo()
    {

    }

    public ChatDTO getResult() {
        return result;
    }

    public void setResult(ChatDTO chat) {
        result = chat;
    }
}
