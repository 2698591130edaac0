/*
 * A service response that adds a list of BranchConsultantDTO entries, read and written through
 * getResult and setResult, to the fields inherited from ResponseTO.
 */
package com.evvovo.main.Modules.Booking;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ResponseBranchConsultantDTO extends ResponseTO {

    ArrayList<BranchConsultantDTO> result;

    public ArrayList<BranchConsultantDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<BranchConsultantDTO> result) {
        this.result = result;
    }

}
