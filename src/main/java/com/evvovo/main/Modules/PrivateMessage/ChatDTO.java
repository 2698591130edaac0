/*
 * Holds one chat message: its ID, text, attachment list, sent time as a string, thread ID, an
 * attached flag, a deleted flag and the sending and receiving users. Every field is public, and
 * the getters and setters read and write the fields directly. ChatAdaptor picks a row's side from
 * Sender and Receiver, and the receiver wins when both have a non-zero ID.
 */
package com.evvovo.main.Modules.PrivateMessage;

import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;


public class ChatDTO {
    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long ID;


    public String MessageContent;
    public ArrayList<ChatAttachmentDTO> MessageAttachmentList;

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    /**
     * The sent time is kept as text, and this class never parses it.
     */
    public String sentDateTime;

    public long getMessageThreadID() {
        return messageThreadID;
    }

    public void setMessageThreadID(long messageThreadID) {
        this.messageThreadID = messageThreadID;
    }

    public long messageThreadID;

    /**
     * IsAttached is set independently and is not derived from MessageAttachmentList.
     */
    public boolean IsAttached;

    /**
     * ChatAdaptor treats a null user, or a user with ID 0, as absent when choosing a row's side.
     */
    public UserViewModel Sender;
    public UserViewModel Receiver;

    public boolean IsDeleted;

    public String getSentDateTime() {
        return sentDateTime;
    }

    public void setSentDateTime(String sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    /**
     * Leaves every field at its Java default of 0, false or null.
     */
    public ChatDTO()
    {

    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public ArrayList<ChatAttachmentDTO> getMessageAttachmentList() {
        return MessageAttachmentList;
    }

    public void setMessageAttachmentList(ArrayList<ChatAttachmentDTO> messageAttachmentList) {
        MessageAttachmentList = messageAttachmentList;
    }

    public boolean isAttached() {
        return IsAttached;
    }

    public UserViewModel getSender() {
        return Sender;
    }

    public void setSender(UserViewModel sender) {
        Sender = sender;
    }

    public UserViewModel getReceiver() {
        return Receiver;
    }

    public void setReceiver(UserViewModel receiver) {
        Receiver = receiver;
    }

    public void setIsAttached(boolean isAttached) {
        IsAttached = isAttached;
    }
}
