/*
 * Holds one booking: its identifiers, the requesting user and branch, the purpose, date and time
 * strings, a status and the remarks. It consists only of getters and setters over package-private
 * fields, with no checks. Dates and times are kept as strings, so any parsing or offset handling
 * happens in the code that reads them.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Modules.Booking.BookingRemarksDTO;
import com.evvovo.main.Modules.Booking.BookingStatusDTO;

import java.util.ArrayList;

public class BookingViewModel {
    long ID;
    long BranchID;
    String Name;
    String UserID;
    /**
     * AdjustOffset and IsDeleted are boxed Booleans, so they can be null; unboxing a null one in a
     * condition throws NullPointerException.
     */
    Boolean AdjustOffset;
    Boolean IsDeleted;
    String Purpose;
    long TimeOffset;
    String Date;
    String RequestStartTime;
    String RequestEndTime;
    String Time;
    String CreatedDate;
    String Status;
    BranchDTO Branch;
    UserViewModel User;
    /**
     * The getter returns the stored list itself, so a caller that changes it changes this booking.
     */
    ArrayList<BookingRemarksDTO> BookingRemarks;
    /**
     * The Status string and this status object are set through separate setters; nothing here
     * keeps the two in step.
     */
    BookingStatusDTO bookingStatusDTO;

    /**
     * isAdjustOffset and getAdjustOffset read the same field and both return the boxed value, null
     * included.
     */
    public Boolean isAdjustOffset() {
        return AdjustOffset;
    }

    /**
     * isDeleted and getIsDeleted both read IsDeleted; setIsDeleted is the only setter for it.
     */
    public Boolean isDeleted() {
        return IsDeleted;
    }

    public ArrayList<BookingRemarksDTO> getBookingRemarks() {
        return BookingRemarks;
    }

    public void setBookingRemarks(ArrayList<BookingRemarksDTO> bookingRemarks) {
        BookingRemarks = bookingRemarks;
    }

    public UserViewModel getUser() {
        return User;
    }

    public void setUser(UserViewModel user) {
        User = user;
    }

    public BookingStatusDTO getBookingStatusDTO() {
        return bookingStatusDTO;
    }

    public void setBookingStatusDTO(BookingStatusDTO bookingStatusDTO) {
        this.bookingStatusDTO = bookingStatusDTO;
    }

    public BranchDTO getBranch() {
        return Branch;
    }

    public void setBranch(BranchDTO branch) {
        Branch = branch;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getTimeOffset() {
        return TimeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        TimeOffset = timeOffset;
    }

    public long getBranchID() {
        return BranchID;
    }

    public void setBranchID(long branchID) {
        BranchID = branchID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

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

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public Boolean getAdjustOffset() {
        return AdjustOffset;
    }

    public void setAdjustOffset(Boolean adjustOffset) {
        AdjustOffset = adjustOffset;
    }

    public Boolean getIsDeleted() {
        return IsDeleted;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setIsDeleted(Boolean isDeleted) {
        IsDeleted = isDeleted;
    }
}
