/*
 * Response wrapper pairing ResponseTO with a single cart line in result, reachable directly or
 * through the accessors.
 */
package com.evvovo.main.Modules.Cart;

import com.evvovo.main.Commons.ResponseTO;

public class CartLineItemViewModelResponseTo extends ResponseTO{
    public CartLineItemViewModel getResult() {
        return result;
    }

    public void setResult(CartLineItemViewModel result) {
        this.result = result;
    }

    public CartLineItemViewModel result;
}
