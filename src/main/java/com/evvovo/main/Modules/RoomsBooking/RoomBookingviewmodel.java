/*
 * Carries one room booking between the app and the booking service. bookRooms fills a few fields
 * and sends it, and the same type comes back as that call's result and as the elements of the
 * booking history. Every field is public and has a matching getter and setter. Dates are held as
 * strings in several forms, and linked records appear both as ids and as nested objects.
 */
package com.evvovo.main.Modules.RoomsBooking;

import com.evvovo.main.ViewModel.RoomDTO;
import com.evvovo.main.ViewModel.RoomTypeViewModel;
import com.evvovo.main.ViewModel.UserViewModel;

public class RoomBookingviewmodel {

    public String getStartDateString() {
        return StartDateString;
    }

    public String getEndDateTimeString() {
        return EndDateTimeString;
    }

    public void setEndDateTimeString(String endDateTimeString) {
        EndDateTimeString = endDateTimeString;
    }

    public String getStartDateTimeString() {
        return StartDateTimeString;
    }

    public void setStartDateTimeString(String startDateTimeString) {
        StartDateTimeString = startDateTimeString;
    }

    public void setStartDateString(String startDateString) {
        StartDateString = startDateString;
    }

    public String getEndDateString() {
        return EndDateString;
    }

    public void setEndDateString(String endDateString) {
        EndDateString = endDateString;
    }

    /**
     * This is one of several string forms of the end date; bookRooms fills only EndDate.
     */
    public String EndDateString;
    public  String  getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * The booking user's name as plain text, held next to UserId and UserProfile.
     */
    public  String UserName;
    public String  StartDateString;



    public String  StartDateTimeString;
    public String EndDateTimeString;

    /**
     * These are further string forms of start and end; bookRooms sets neither.
     */
    public String StartDateTime;
    public String EndDateTime;

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }



    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    public String RoomTypeName;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    /**
     * The price is kept as text, not as a number.
     */
    public String Price;


    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String RoomName;

    public long getStatusID() {
        return statusID;
    }

    public void setStatusID(long statusID) {
        this.statusID = statusID;
    }

    /**
     * bookRooms sends 1 here for a new request; statusName and RoomBookingStatus carry the status
     * in other forms.
     */
    public  long statusID;

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public  String statusName;



    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    /**
     * bookRooms sets this from the local profile's id.
     */
    public long UserId;

    public long getRoomTypeID() {
        return RoomTypeID;
    }

    public void setRoomTypeID(long roomTypeID) {
        RoomTypeID = roomTypeID;
    }

    /**
     * bookRooms sets this from the chosen room type's id; roomTypeViewModel can hold the full
     * type.
     */
    public long RoomTypeID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * bookRooms treats a non-zero ID in the returned booking as the sign that the request was
     * stored.
     */
    public long ID;


    public RoomTypeViewModel getRoomTypeViewModel() {
        return roomTypeViewModel;
    }

    public void setRoomTypeViewModel(RoomTypeViewModel roomTypeViewModel) {
        this.roomTypeViewModel = roomTypeViewModel;
    }

    public RoomTypeViewModel roomTypeViewModel;

    public RoomBookingStatusDTO getRoomBookingStatus() {
        return RoomBookingStatus;
    }

    public void setRoomBookingStatus(RoomBookingStatusDTO roomBookingStatus) {
        RoomBookingStatus = roomBookingStatus;
    }

    public RoomBookingStatusDTO RoomBookingStatus;

    /**
     * Nested profile of the booking user, alongside UserId.
     */
    public UserViewModel UserProfile;

    public long getRoomID() {
        return RoomID;
    }

    public void setRoomID(long roomID) {
        RoomID = roomID;
    }

    /**
     * Room id, kept alongside Room, which holds the nested room record.
     */
    public long RoomID;

    public RoomDTO getRoom() {
        return Room;
    }

    public void setRoom(RoomDTO room) {
        Room = room;
    }

    public RoomDTO Room;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * These are the only dates bookRooms fills, copied from Constants.StartDate and
     * Constants.EndDate.
     */
    public String StartDate;
    public String EndDate;

    public UserViewModel getUserProfile() {
        return UserProfile;
    }

    public void setUserProfile(UserViewModel userProfile) {
        UserProfile = userProfile;
    }

}
