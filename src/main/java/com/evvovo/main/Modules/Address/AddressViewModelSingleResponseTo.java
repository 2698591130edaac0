package com.evvovo.main.Modules.Address;

import com.evvovo.main.Commons.ResponseTO;

/**
 * Response wrapper that carries a single AddressViewModel in result, alongside whatever ResponseTO
 * holds.
 */
public class AddressViewModelSingleResponseTo extends ResponseTO {
    AddressViewModel result;

    public AddressViewModel getResult() {
        return result;
    }

    public void setResult(AddressViewModel result) {
        this.result = result;
    }
}
