/*
 * Holds one product with its category, wish-list flag, variants and free-form attributes. Each
 * attribute is a map of text keys to text values. The attribute list has a getter only, so this
 * class never fills it.
 */
package com.evvovo.main.Modules.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductViewModel {
    /**
     * An int, while CategoryID and the variants' ProductID are longs.
     */
    int ID;
    String Name;
    String Description;
    String ImageUrl;
    long CategoryID;
    String CategoryName;
    /**
     * Read through getIsWishListed, a plain getter rather than the is-prefixed form; it defaults
     * to false.
     */
    boolean IsWishListed;
    List<ProductVariantViewModel> ProductVariantList;
    ArrayList<Map<String, String>> ProductAttributeList;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public long getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(long categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public boolean getIsWishListed() {
        return IsWishListed;
    }

    public void setIsWishListed(boolean isWishListed) {
        IsWishListed = isWishListed;
    }

    /**
     * Returns the stored list itself, not a copy, so edits to that list change this product.
     */
    public List<ProductVariantViewModel> getProductVariantList() {
        return ProductVariantList;
    }

    public void setProductVariantList(List<ProductVariantViewModel> productVariantList) {
        ProductVariantList = productVariantList;
    }

    public ArrayList<Map<String, String>> getProductAttributeList() {
        return ProductAttributeList;
    }
}
