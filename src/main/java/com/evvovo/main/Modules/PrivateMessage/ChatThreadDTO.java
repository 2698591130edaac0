/*
 * Data holder for one chat thread: ID, title, creation time as a string, owning user and messages,
 * each with a getter and setter. Instances come from server replies and the database, and go out
 * in createChatThread requests.
 */
package com.evvovo.main.Modules.PrivateMessage;

import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

public class ChatThreadDTO {

    public long ID;

    public String ThreadTitle;

    public String CreatedDateTime;

    public UserViewModel User;

    /**
     * May be null; ChatThreadAdaptor treats null and empty alike and previews the last entry.
     */
    public ArrayList<ChatDTO> MessageList;

    public ChatThreadDTO() {

    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getThreadTitle() {
        return ThreadTitle;
    }

    public void setThreadTitle(String threadTitle) {
        ThreadTitle = threadTitle;
    }

    /**
     * Returns the same field as getCreatedDateTime.
     */
    public String getDate() {
        return  CreatedDateTime;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }


    public UserViewModel getUser() {
        return User;
    }

    public void setUser(UserViewModel user) {
        User = user;
    }

    public ArrayList<ChatDTO> getMessageList() {
        return MessageList;
    }

    public void setMessageList(ArrayList<ChatDTO> messageList) {
        this.MessageList = messageList;
    }
}
