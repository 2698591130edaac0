/*
 * Holds a list of product view models together with the search key they belong to. Both fields are
 * public, and the accessors read or replace the stored references directly.
 */
package com.evvovo.main.Modules.Product;

import java.util.ArrayList;

public class ProductViewModelResponseTo {

    public ArrayList<ProductViewModel> productList;
    public String searchKey;

    public ArrayList<ProductViewModel> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductViewModel> productList) {
        this.productList = productList;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
