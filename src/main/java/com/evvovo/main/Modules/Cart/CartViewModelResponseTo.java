/*
 * Response wrapper pairing ResponseTO with one cart. CartOrderProcess reads getResult and keeps
 * the cart only when it is non-null.
 */
package com.evvovo.main.Modules.Cart;

import com.evvovo.main.Commons.ResponseTO;

public class CartViewModelResponseTo extends ResponseTO  {
    CartViewModel result;

    public CartViewModel getResult() {
        return result;
    }

    public void setResult(CartViewModel result) {
        this.result = result;
    }
}
