/*
 * Response wrapper carrying one UserViewModel as result, alongside the fields inherited from
 * ResponseTO.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class UserViewModelResponseTO extends ResponseTO {
    public UserViewModel result;

    public UserViewModel getResult() {
        return result;
    }

    public void setResult(UserViewModel result) {
        this.result = result;
    }
}
