package com.evvovo.main.Modules.Product.filter;

import com.evvovo.main.Commons.ResponseTO;

/**
 * Response whose result holds the filter options. It extends the common ResponseTO.
 */
public class FilterModelResponseTo extends ResponseTO {

    private FilterModel result;

    public FilterModel getResult() {
        return result;
    }

    public void setResult(FilterModel result) {
        this.result = result;
    }
}
