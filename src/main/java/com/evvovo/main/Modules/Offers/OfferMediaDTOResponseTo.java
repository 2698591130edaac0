/*
 * Wraps a list of OfferMediaDTO as the result of a ResponseTO.
 */
package com.evvovo.main.Modules.Offers;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class OfferMediaDTOResponseTo  extends ResponseTO  {

    public ArrayList<OfferMediaDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<OfferMediaDTO> result) {
        this.result = result;
    }

    /**
     * Public, so it can be read or assigned directly as well as through getResult and setResult.
     */
    public ArrayList<OfferMediaDTO> result;
}
