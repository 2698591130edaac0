/*
 * Links a branch with a consultant profile under its own ID. The profile field uses the fully
 * qualified com.evvovo.main.Modules.Booking.BranchConsultantDTO. That class shares this one's
 * simple name, and the qualified name keeps the two apart.
 */
package com.evvovo.main.ViewModel;

public class BranchConsultantDTO {
    long ID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }
    BranchDTO Branch;

    public BranchDTO getBranch() {
        return Branch;
    }

    public void setBranch(BranchDTO branch) {
        Branch = branch;
    }

    public com.evvovo.main.Modules.Booking.BranchConsultantDTO getConsultantProfile() {
        return ConsultantProfile;
    }

    public void setConsultantProfile(com.evvovo.main.Modules.Booking.BranchConsultantDTO consultantProfile) {
        ConsultantProfile = consultantProfile;
    }

    com.evvovo.main.Modules.Booking.BranchConsultantDTO ConsultantProfile;
}
