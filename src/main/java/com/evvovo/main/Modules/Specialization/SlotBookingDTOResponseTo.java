package com.evvovo.main.Modules.Specialization;

import com.evvovo.main.Commons.ResponseTO;

/**
 * Response wrapper that adds a SlotBookingDTO result to the fields inherited from ResponseTO.
 */
public class SlotBookingDTOResponseTo extends ResponseTO {
    public SlotBookingDTO result;

    public SlotBookingDTO getResult() {
        return result;
    }

    public void setResult(SlotBookingDTO result) {
        this.result = result;
    }
}
