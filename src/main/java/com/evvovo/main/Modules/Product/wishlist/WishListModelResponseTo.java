/*
 * Response wrapper whose public result field holds a list of wishlists, next to the fields
 * inherited from ResponseTO.
 */
package com.evvovo.main.Modules.Product.wishlist;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class WishListModelResponseTo extends ResponseTO {
    public ArrayList<WishlistViewModel> result;

    public ArrayList<WishlistViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<WishlistViewModel> result) {
        this.result = result;
    }
}
