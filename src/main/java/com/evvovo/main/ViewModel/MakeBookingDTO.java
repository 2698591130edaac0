/*
 * Request payload for making a booking: the start time, end time and date as plain strings, a time
 * offset, the branch both as an int ID and as a BookingBranchDTO, the user, the consultant and a
 * service ID. Nothing here parses or checks the strings, or keeps BranchID matched to Branch.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Modules.Booking.BranchConsultantDTO;

public class MakeBookingDTO {
/**
 * Every field except ServiceID has package access, so code outside this package reaches them only
 * through the accessors.
 */
String  RequestStartTime;
    public String getRequestStartTime() {
        return RequestStartTime;
    }

    public void setRequestStartTime(String requestStartTime) {
        RequestStartTime = requestStartTime;
    }

    public String getRequestEndTime() {
        return RequestEndTime;
    }

    public void setRequestEndTime(String requestEndTime) {
        RequestEndTime = requestEndTime;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public long getTimeOffset() {
        return TimeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        TimeOffset = timeOffset;
    }

    public int getBranchID() {
        return BranchID;
    }

    public void setBranchID(int branchID) {
        BranchID = branchID;
    }

    public BookingBranchDTO getBranch() {
        return Branch;
    }

    public void setBranch(BookingBranchDTO branch) {
        Branch = branch;
    }

    String RequestEndTime;
    String Date;
    long   TimeOffset;
    int    BranchID;
    UserViewModel User;
    BookingBranchDTO Branch;
    BranchConsultantDTO Consultant;

    public UserViewModel getUser() {
        return User;
    }

    public void setUser(UserViewModel user) {
        User = user;
    }

    public BranchConsultantDTO getConsultant() {
        return Consultant;
    }

    public void setConsultant(BranchConsultantDTO consultant) {
        Consultant = consultant;
    }

    public String getServiceID() {
        return ServiceID;
    }

    public void setServiceID(String serviceID) {
        ServiceID = serviceID;
    }

    /**
     * ServiceID is a String, unlike the numeric BranchID, and is public as well as having
     * accessors.
     */
    public String ServiceID;
    
    
}
