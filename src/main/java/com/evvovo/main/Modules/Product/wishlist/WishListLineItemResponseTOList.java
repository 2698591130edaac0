/*
 * Response wrapper whose result holds a list of wishlist line items, next to the fields inherited
 * from ResponseTO.
 */
package com.evvovo.main.Modules.Product.wishlist;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class WishListLineItemResponseTOList  extends ResponseTO{
    ArrayList<WishlistLineItemViewModel> result;

    public ArrayList<WishlistLineItemViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<WishlistLineItemViewModel> result) {
        this.result = result;
    }
}
