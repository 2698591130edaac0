/*
 * Holds a single Name field, which has a getter and no setter.
 */
package com.evvovo.main.Modules.Product.filter;

public class SubCategoryModel {
    String Name;

    public String getName() {
        return Name;
    }
}
