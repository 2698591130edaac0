/*
 * Pairs a numeric ID with a coupon code string as a plain mutable value object, filled through the
 * constructor or setters and read through the getters.
 */
package com.evvovo.main.Modules.Cart;

public class ApplyCouponCodeViewModel {
    int ID;
    String OfferCouponCode;

    public ApplyCouponCodeViewModel(int ID, String offerCouponCode) {
        this.ID = ID;
        OfferCouponCode = offerCouponCode;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOfferCouponCode() {
        return OfferCouponCode;
    }

    public void setOfferCouponCode(String offerCouponCode) {
        OfferCouponCode = offerCouponCode;
    }
}
