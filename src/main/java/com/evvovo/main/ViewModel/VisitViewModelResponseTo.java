/*
 * Response wrapper carrying one VisitViewModel as result, alongside the fields inherited from
 * ResponseTO.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class VisitViewModelResponseTo extends ResponseTO {
    public VisitViewModel result;

    public VisitViewModel getResult() {
        return result;
    }

    public void setResult(VisitViewModel result) {
        this.result = result;
    }
}
