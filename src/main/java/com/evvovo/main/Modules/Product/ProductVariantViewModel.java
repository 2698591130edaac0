/*
 * Holds one sellable variant of a product: its prices and discount, quantity with unit, stock, and
 * how many are in the cart. The price fields are boxed Doubles, so each may be null. The only
 * logic is the fallback in getDiscountedPrice.
 */
package com.evvovo.main.Modules.Product;

/**
 * getDiscountedPrice() falls back to DiscountPrice: variants rebuilt from the local DB carry
 * only DiscountPrice.
 */
public class ProductVariantViewModel {
    long ID;
    long ProductID;
    String ProductName;
    String Description;
    Double Price;
    Double DiscountPrice;
    Double DiscountedPrice;
    Double DiscountPercentage;
    /**
     * Boxed like the prices, so it is null until set; read it together with Unit.
     */
    Double Quantity;
    String Unit;
    /**
     * Stock and CartCount are primitives, so they default to 0 rather than null.
     */
    int Stock;
    int CartCount;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getProductID() {
        return ProductID;
    }

    public void setProductID(long productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public Double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public Double getDiscountPercentage() {
        return DiscountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        DiscountPercentage = discountPercentage;
    }

    public Double getQuantity() {
        return Quantity;
    }

    public void setQuantity(Double quantity) {
        Quantity = quantity;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getStock() {
        return Stock;
    }

    /**
     * No setter here checks ranges, so a negative stock or cart count is stored as given.
     */
    public void setStock(int stock) {
        Stock = stock;
    }

    public int getCartCount() {
        return CartCount;
    }

    public void setCartCount(int cartCount) {
        CartCount = cartCount;
    }

    /**
     * Example: DiscountedPrice null and DiscountPrice 45.0 gives 45.0. If both are null the result
     * is null, so a caller that unboxes it must check first.
     */
    public Double getDiscountedPrice() {
        return DiscountedPrice != null ? DiscountedPrice : DiscountPrice;
    }
}
