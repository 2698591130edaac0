/*
 * Holds one table-booking form entry: contact details, remarks, party size, date and time as text,
 * form name, status and submission id. Only the name can be read back through a getter; every
 * other field has a setter only.
 */
package com.evvovo.main.Modules.Parato;

public class TableBookingViewModel {
    String Name;
    String PhoneNumber;
    String EmailId;
    String Remarks;
    /**
     * Boxed, so it stays null until setNumberOfPerson is called, while the primitive SubmissionID
     * starts at 0.
     */
    Integer NumberOfPerson;
    String Date;
    String Time;
    String FormName;
    String Status;
    long SubmissionID;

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

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setNumberOfPerson(Integer numberOfPerson) {
        NumberOfPerson = numberOfPerson;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSubmissionID(long submissionID) {
        SubmissionID = submissionID;
    }
}
