/*
 * Response wrapper whose result holds a single wishlist line item, next to the fields inherited
 * from ResponseTO.
 */
package com.evvovo.main.Modules.Product.wishlist;

import com.evvovo.main.Commons.ResponseTO;

public class WishListLineItemResponseTO extends ResponseTO {
    WishlistLineItemViewModel result;

    public WishlistLineItemViewModel getResult() {
        return result;
    }

    public void setResult(WishlistLineItemViewModel result) {
        this.result = result;
    }
}
