/*
 * Read-only holder of one offer: its description, coupon code, start and expiry dates as text, and
 * its media list. The fields are package-private and have getters only.
 */
package com.evvovo.main.Modules.Offers;

import java.util.ArrayList;

public class OffersDTO {
    String Description;
    String CouponCode;
    String StartDate;
    String ExpiryDate;
    ArrayList<OfferMediaDTO> OfferMediaList;

    public String getDescription() {
        return Description;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    /**
     * Returns the field itself, so changes made to the returned list show in this offer.
     */
    public ArrayList<OfferMediaDTO> getOfferMediaList() {
        return OfferMediaList;
    }
}
