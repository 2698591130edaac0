/*
 * Response body for the FAQ service call: ResponseTO plus a result list of FAQ entries, with
 * bean-style accessors.
 */
package com.evvovo.main.Modules.FAQ;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class FAQDTOResponseTo extends ResponseTO {

    public ArrayList<FAQDTO> result;

    public ArrayList<FAQDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<FAQDTO> result) {
        this.result = result;
    }


}
