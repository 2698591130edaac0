/*
 * Response wrapper carrying a single IssueViewModel as result, alongside the fields inherited from
 * ResponseTO.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class IssueViewModelResponseTo extends ResponseTO {

    public IssueViewModel result;
    public IssueViewModel getResult() {
        return result;
    }
    public void setResult(IssueViewModel result) {
        this.result = result;
    }
}
