package com.evvovo.main.ViewModel;

public class VisitViewModel {
    String Name;
    String PhoneNumber;
    String EmailId;
    String Site;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public void setSite(String site) {
        Site = site;
    }
}
