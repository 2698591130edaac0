/*
 * Response wrapper carrying one PasswordViewModel as result, alongside the fields inherited from
 * ResponseTO.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class PasswordViewmodelResponseTo extends ResponseTO {
    public PasswordViewModel result;

    public PasswordViewModel getResult() {
        return result;
    }

    public void setResult(PasswordViewModel result) {
        this.result = result;
    }

}
