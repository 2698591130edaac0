/*
 * Holds one named wish list, its owner's user id and its line items. UserID can be set but never
 * read back. The line-item list can be read but has no setter.
 */
package com.evvovo.main.Modules.Product.wishlist;

import java.util.ArrayList;

public class WishlistViewModel {
    long ID;
    String Name;
    long UserID;
    ArrayList<WishlistLineItemViewModel> wishlistLineItemDTOs;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public ArrayList<WishlistLineItemViewModel> getWishlistLineItemViewModels() {
        return wishlistLineItemDTOs;
    }
}
