/*
 * Response wrapper whose result field carries the list of addresses returned by getAllAddress; any
 * other response fields come from ResponseTO.
 */
package com.evvovo.main.Modules.Address;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class AddressViewModelResponseTo extends ResponseTO {
    public ArrayList<AddressViewModel> result;

    public ArrayList<AddressViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<AddressViewModel> result) {
        this.result = result;
    }
}
