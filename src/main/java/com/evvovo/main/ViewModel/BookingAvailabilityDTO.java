/*
 * Write-only holder for booking-availability data: three IDs plus start and end dates kept as
 * text. It has setters but no getters, so its fields are read only from within this package or by
 * reflection.
 */
package com.evvovo.main.ViewModel;

public class BookingAvailabilityDTO {
    long BranchID;
    long ConsultantID;
    long BranchConsultantID;
    String StartDate;
    String EndDate;

    public void setBranchID(long branchID) {
        BranchID = branchID;
    }

    public void setConsultantID(long consultantID) {
        ConsultantID = consultantID;
    }

    public void setBranchConsultantID(long branchConsultantID) {
        BranchConsultantID = branchConsultantID;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
