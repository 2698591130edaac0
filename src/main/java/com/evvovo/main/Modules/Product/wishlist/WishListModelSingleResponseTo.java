/*
 * Response wrapper holding one wishlist; the load, move-to-cart and delete callbacks all read
 * their result from it.
 */
package com.evvovo.main.Modules.Product.wishlist;

import com.evvovo.main.Commons.ResponseTO;

public class WishListModelSingleResponseTo extends ResponseTO{
    WishlistViewModel result;

    public WishlistViewModel getResult() {
        return result;
    }

    public void setResult(WishlistViewModel result) {
        this.result = result;
    }
}
