package com.evvovo.main.Modules.Cart;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

/**
 * Response wrapper that adds a list of PaymentModeViewModel entries as its result, on top of the
 * fields of ResponseTO.
 */
public class PaymentModelViewModelResponseTo extends ResponseTO {
    public ArrayList<PaymentModeViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<PaymentModeViewModel> result) {
        this.result = result;
    }

    public ArrayList<PaymentModeViewModel> result;

}
