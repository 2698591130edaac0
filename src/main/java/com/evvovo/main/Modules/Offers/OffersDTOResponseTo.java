/*
 * Carries the offers list from getAllOffers in its public result field.
 */
package com.evvovo.main.Modules.Offers;

import java.util.ArrayList;

public class OffersDTOResponseTo
{
    public ArrayList<OffersDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<OffersDTO> result) {
        this.result = result;
    }

    public ArrayList<OffersDTO> result;
}
