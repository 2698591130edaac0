/*
 * Response wrapper extending ResponseTO whose public result field holds one
 * ProductViewModelResponseTo.
 */
package com.evvovo.main.Modules.Product;

import com.evvovo.main.Commons.ResponseTO;

public class ProductResponseViewModel extends ResponseTO {
  public ProductViewModelResponseTo result;

  public ProductViewModelResponseTo getResult() {
    return result;
  }

  public void setResult(ProductViewModelResponseTo result) {
    this.result = result;
  }
}
