/*
 * Holds one product category (id, name, code, description, image and icon URLs) together with its
 * products. ID is public as well as behind its getter and setter. The product list has a getter
 * but no setter, so nothing in this class fills it.
 */
package com.evvovo.main.Modules.Product;

import java.util.ArrayList;

public class CategoryViewModel {
    public long ID;
    String Name;
    String Code;
    String Description;
    String ImageUrl;
    String IconUrl;
    ArrayList<ProductViewModel> ProductList;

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

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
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

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    /**
     * Returns the stored list itself, or null when nothing has set it.
     */
    public ArrayList<ProductViewModel> getProductList() {
        return ProductList;
    }
}
