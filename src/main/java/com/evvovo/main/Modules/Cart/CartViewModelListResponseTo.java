/*
 * Response wrapper pairing ResponseTO with a list of carts in result, which has package access and
 * is read through getResult.
 */
package com.evvovo.main.Modules.Cart;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class CartViewModelListResponseTo extends ResponseTO {

    public ArrayList<CartViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<CartViewModel> result) {
        this.result = result;
    }

    ArrayList<CartViewModel> result;
}
