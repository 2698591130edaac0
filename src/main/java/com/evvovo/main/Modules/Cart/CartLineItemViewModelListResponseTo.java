/*
 * Response wrapper pairing ResponseTO with a list of cart lines in result, which is public as well
 * as exposed by the accessors.
 */
package com.evvovo.main.Modules.Cart;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class CartLineItemViewModelListResponseTo extends ResponseTO {

    public ArrayList<CartLineItemViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<CartLineItemViewModel> result) {
        this.result = result;
    }

    public ArrayList<CartLineItemViewModel> result;
}
