/*
 * Mutable user record. UserName, Image, GcmRegistrationId and IsFirst can be set but have no
 * getters, so outside code cannot read them back. The tests build one with ID 1 and notifications
 * on and store it as the profile. After the switch is turned off, they read the flag back through
 * getNotifications.
 */
package com.evvovo.main.ViewModel;

/**
 * The user as exchanged with the server and kept as the local profile. Image is a base64 photo
 * upload; Notifications and IsFirst are local settings.
 */
public class UserViewModel {
    long ID;
    String Name;
    String UserName;
    String EmailID;
    String PhoneNumber;
    String Password;
    String OTP;
    String Image;
    String ImagePath;
    String GcmRegistrationId;
    /**
     * Defaults to false, so a record built without setNotifications reports notifications off.
     */
    boolean Notifications;
    /**
     * An int, not a boolean, and 0 until set.
     */
    int IsFirst;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public void setGcmRegistrationId(String gcmRegistrationId) {
        GcmRegistrationId = gcmRegistrationId;
    }

    public boolean getNotifications() {
        return Notifications;
    }

    public void setNotifications(boolean notifications) {
        Notifications = notifications;
    }

    public void setIsFirst(int isFirst) {
        IsFirst = isFirst;
    }
}
