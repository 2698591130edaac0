/*
 * Data holder for filter options as four lists: sub-category ids as integers, brand names as
 * strings, amount models and full sub-category models. No list is created here, so each one stays
 * null until its setter runs. The accessors pass references through.
 */
package com.evvovo.main.Modules.Product.filter;

import java.util.List;

public class FilterModel {

    private List<Integer> subCategoryList;
    private List<String> brandList;
    private List<AmountModel> amountList;
    private List<SubCategoryModel> subCategoryDTOList;

    public List<Integer> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<Integer> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public List<String> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<String> brandList) {
        this.brandList = brandList;
    }

    public List<AmountModel> getAmountList() {
        return amountList;
    }

    public void setAmountList(List<AmountModel> amountList) {
        this.amountList = amountList;
    }

    public List<SubCategoryModel> getSubCategoryDTOList() {
        return subCategoryDTOList;
    }

    public void setSubCategoryDTOList(List<SubCategoryModel> subCategoryDTOList) {
        this.subCategoryDTOList = subCategoryDTOList;
    }
}
