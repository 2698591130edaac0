/*
 * Holds one wishlist line item as returned by the server or built locally: its own ID, the owning
 * wishlist's ID, the product and variant IDs, and the full product and variant objects. It can
 * also carry a list of further line items and a list of products. Every member is a plain field
 * with a getter and setter and no checks. Null lists and objects stay null until they are set.
 */
package com.evvovo.main.Modules.Product.wishlist;

import com.evvovo.main.Modules.Product.ProductViewModel;

import java.util.ArrayList;

public class WishlistLineItemViewModel {

    /**
     * The long IDs default to 0 until they are set.
     */
    public long wishlistID;
    public long ID;
    public ProductViewModel productDTO;
    public WishlistProductVariantViewModel WishListproductVariant;
    public long productVariantID;
    public long productID;

    ArrayList<WishlistLineItemViewModel> wishlistLineItemDTOs;

    public long getWishlistID() {
        return wishlistID;
    }

    public void setWishlistID(long wishlistID) {
        this.wishlistID = wishlistID;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * Reads and writes the field productDTO, even though the accessor is named after the type.
     */
    public ProductViewModel getProductViewModel() {
        return productDTO;
    }

    public void setProductViewModel(ProductViewModel productViewModel) {
        this.productDTO = productViewModel;
    }

    /**
     * Backed by the public field WishListproductVariant. Code that sets the field directly and
     * code that uses this getter see the same object.
     */
    public WishlistProductVariantViewModel getWishlistProductVariantViewModel() {
        return WishListproductVariant;
    }

    public void setWishlistProductVariantViewModel(WishlistProductVariantViewModel WishListproductVariant) {
        this.WishListproductVariant = WishListproductVariant;
    }

    public long getProductVariantID() {
        return productVariantID;
    }

    public void setProductVariantID(long productVariantID) {
        this.productVariantID = productVariantID;
    }

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    ArrayList<ProductViewModel> productViewModels;

    public ArrayList<ProductViewModel> getProductViewModels() {
        return productViewModels;
    }

    public void setProductViewModels(ArrayList<ProductViewModel> productViewModels) {
        this.productViewModels = productViewModels;
    }

    /**
     * The nested list has the same type as this class, so one item can act as a container for
     * others.
     */
    public ArrayList<WishlistLineItemViewModel> getWishlistLineItemDTOs() {
        return wishlistLineItemDTOs;
    }

    public void setWishlistLineItemDTOs(ArrayList<WishlistLineItemViewModel> wishlistLineItemDTOs) {
        this.wishlistLineItemDTOs = wishlistLineItemDTOs;
    }
}
