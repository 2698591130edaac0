/*
 * Response wrapper extending ResponseTO whose result is a list of BranchDTO entries; the field is
 * package-private, so outside code uses the getter and setter.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class BranchDTOResponseTo extends ResponseTO {
    ArrayList<BranchDTO> result;

    public ArrayList<BranchDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<BranchDTO> result) {
        this.result = result;
    }
}
