/*
 * Response wrapper extending ResponseTO whose public result field carries a list of
 * CategoryViewModel objects, read and written through getResult and setResult.
 */
package com.evvovo.main.Modules.Product;

import com.evvovo.main.Commons.ResponseTO;

import java.util.List;

public class CategoryViewModelResponseTO extends ResponseTO {
    public List<CategoryViewModel> result;

    public List<CategoryViewModel> getResult() {
        return result;
    }

    public void setResult(List<CategoryViewModel> result) {
        this.result = result;
    }
}
