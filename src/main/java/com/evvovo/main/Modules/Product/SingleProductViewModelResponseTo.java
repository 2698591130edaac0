/*
 * Response type that adds one product, result, to the shared ResponseTO fields. Its accessors read
 * or replace that reference as is.
 */
package com.evvovo.main.Modules.Product;

import com.evvovo.main.Commons.ResponseTO;

public class SingleProductViewModelResponseTo extends ResponseTO {
    public ProductViewModel result;

    public ProductViewModel getResult() {
        return result;
    }

    public void setResult(ProductViewModel result) {
        this.result = result;
    }
}
