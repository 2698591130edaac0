/*
 * Holds one cart line: its ID, parent cart ID, quantity, prices, product variant, source wishlist,
 * modification time and image file name, with a getter and setter per field. Quantity and the
 * prices are boxed Double, so they can be null. CartConfirmationAdapter unboxes Quantity and reads
 * the price from the product variant rather than from DiscountedPrice here.
 */
package com.evvovo.main.Modules.Cart;

import com.evvovo.main.Modules.Product.ProductVariantViewModel;

public class CartLineItemViewModel {

    int ID;
    int CartID;
    Double Quantity;
    Double MRP;
    Double DiscountedPrice;
    ProductVariantViewModel ProductVariant;
    /**
     * CartConfirmationAdapter treats 0 as no wishlist and looks up the wishlist name for any other
     * value.
     */
    public long WishlistID;
    String ModifiedDateTime;
    String ImageName;

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getModifiedDateTime() {
        return ModifiedDateTime;
    }

    public void setModifiedDateTime(String modifiedDateTime) {
        ModifiedDateTime = modifiedDateTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCartID() {
        return CartID;
    }

    public void setCartID(int cartID) {
        CartID = cartID;
    }

    public Double getQuantity() {
        return Quantity;
    }

    public void setQuantity(Double quantity) {
        Quantity = quantity;
    }

    public Double getMRP() {
        return MRP;
    }

    public void setMRP(Double MRP) {
        this.MRP = MRP;
    }

    public Double getDiscountedPrice() {
        return DiscountedPrice;
    }

    public void setDiscountedPrice(Double discountedPrice) {
        DiscountedPrice = discountedPrice;
    }

    public ProductVariantViewModel getProductVariant() {
        return ProductVariant;
    }

    public void setProductVariant(ProductVariantViewModel productVariant) {
        ProductVariant = productVariant;
    }

    public long getWishlistID() {
        return WishlistID;
    }

    public void setWishlistID(long wishlistID)
    {
        WishlistID = wishlistID;
    }
}
