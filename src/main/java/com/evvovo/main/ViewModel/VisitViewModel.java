/*
 * Visit request data: contact name, phone and email, site and city, date and time as separate
 * texts, and comments. Only Name can be read back; the other seven fields have setters but no
 * getters.
 */
package com.evvovo.main.ViewModel;

public class VisitViewModel {
    String Name;
    String PhoneNumber;
    String EmailId;
    String Site;
    String City;
    String Date;
    String Time;
    String Comments;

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

    public void setCity(String city) {
        City = city;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setComments(String comments) {
        Comments = comments;
    }
}
