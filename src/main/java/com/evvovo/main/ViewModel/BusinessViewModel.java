/*
 * Read-only business profile: an ID and six text fields (name, logo, address, phone, email, web).
 * With no setters, its package-private fields can only be filled from this package or by
 * reflection.
 */
package com.evvovo.main.ViewModel;

public class BusinessViewModel {
    long ID;
    String BusinessName;
    String BusinessLogo;
    String BusinessAddress;
    String PhoneNumber;
    String EmailAddress;
    String WebUrl;

    public long getID() {
        return ID;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public String getBusinessLogo() {
        return BusinessLogo;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public String getWebUrl() {
        return WebUrl;
    }
}
