/*
 * Response wrapper extending ResponseTO that carries one BusinessViewModel as its public result,
 * also reachable by getter and setter.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

public class BusinessViewmodelResponseTo extends ResponseTO {

    public BusinessViewModel getResult() {
        return result;
    }

    public void setResult(BusinessViewModel result) {
        this.result = result;
    }

    public BusinessViewModel result;
}
