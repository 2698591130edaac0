/*
 * Response wrapper extending ResponseTO that carries one ContentAttributeValueViewModel as its
 * public result, with a getter and setter over that field.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class ContentAttributeValueViewModelResponseTo extends ResponseTO {
    public ContentAttributeValueViewModel getResult() {
        return result;
    }
    public void setResult(ContentAttributeValueViewModel result) {
        this.result = result;
    }
    public ContentAttributeValueViewModel result;
}
