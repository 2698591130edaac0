/*
 * Reply for chat-thread requests: the common ResponseTO plus the list of threads that
 * ChatThreadFragment reads from result.
 */
package com.evvovo.main.Modules.PrivateMessage;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ChatThreadDTOResponseTo extends ResponseTO {

    public ArrayList<ChatThreadDTO> result;

    public ChatThreadDTOResponseTo() {

    }

    public ArrayList<ChatThreadDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<ChatThreadDTO> chatThreadList) {
        this.result = chatThreadList;
    }
}
