/*
 * Request body for booking a slot. It holds the user, slot, consultant and branch ids as longs,
 * each 0 until set. SlotGridFragment fills all four before passing it to the BookSlot service
 * call.
 */
package com.evvovo.main.Modules.Specialization;

public class SlotBookingDTO {
    long UserId;

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public long getSlotId() {
        return SlotId;
    }

    public void setSlotId(long slotId) {
        SlotId = slotId;
    }

    public long getConsultantID() {
        return ConsultantID;
    }

    public void setConsultantID(long consultantID) {
        ConsultantID = consultantID;
    }

    public long getBranchID() {
        return BranchID;
    }

    public void setBranchID(long branchID) {
        BranchID = branchID;
    }

    long SlotId;
    long ConsultantID;
    long BranchID;

}
