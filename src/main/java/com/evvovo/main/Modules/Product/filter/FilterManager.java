/*
 * Shared cache of filter options keyed by category id, with separate maps for brands,
 * sub-categories and price amounts. newInstance creates the instance on first call and returns
 * that same object afterwards. A get for a category that was never put returns null. A put
 * replaces any earlier list for that id, storing the caller's list reference.
 */
package com.evvovo.main.Modules.Product.filter;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.List;

/**
 * Silences the lint suggestion to use SparseArray for the Integer-keyed maps below.
 */
@SuppressLint("UseSparseArrays")
public class FilterManager {

    public static FilterManager manager = null;

    public HashMap<Integer,List<BrandModel>> brands ;
    public HashMap<Integer,List<SubCategoryModel>> subCategorys;
    public HashMap<Integer,List<AmountModel>> amounts;

    public FilterManager(){
        brands = new HashMap<>();
        subCategorys = new HashMap<>();
        amounts = new HashMap<>();
    }

    /**
     * Lazy creation: the first call builds the FilterManager and stores it in manager, and later
     * calls return it. The public constructor can still create separate instances.
     */
    public static FilterManager newInstance(){
        if(manager == null){
            manager = new FilterManager();
        }
        return manager;
    }

    public List<BrandModel> getBrandsList(int categoryID){
        return brands.get(categoryID);
    }

    public List<SubCategoryModel> getSubCategory(int categoryID){
        return subCategorys.get(categoryID);
    }

    public List<AmountModel> getAmounts(int categoryID){
        return amounts.get(categoryID);
    }

    public void putBrands(int categoryID,List<BrandModel> brandList){
        brands.put(categoryID,brandList);
    }

    public void putSubCategorys(int categoryID,List<SubCategoryModel> subCategoryList){
        subCategorys.put(categoryID,subCategoryList);
    }

    public void putAmount(int categoryID,List<AmountModel> amountList){
        amounts.put(categoryID,amountList);
    }

}
