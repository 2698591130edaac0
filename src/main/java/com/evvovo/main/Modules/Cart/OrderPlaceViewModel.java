/*
 * Carries the four integer IDs needed to place an order: user, billing address, shipping address
 * and payment mode. Each field is public, so it can be read or written directly as well as through
 * its accessor, and any ID left unset is 0.
 */
package com.evvovo.main.Modules.Cart;

public class OrderPlaceViewModel {
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int UserID;

    public int getBillingAddressID() {
        return BillingAddressID;
    }

    public void setBillingAddressID(int billingAddressID) {
        BillingAddressID = billingAddressID;
    }

    public int BillingAddressID;

    public int getShippingAddressID() {
        return ShippingAddressID;
    }

    public void setShippingAddressID(int shippingAddressID) {
        ShippingAddressID = shippingAddressID;
    }

    public int ShippingAddressID;


    public int getPaymentModeID() {
        return PaymentModeID;
    }

    public void setPaymentModeID(int paymentModeID) {
        PaymentModeID = paymentModeID;
    }

    public int PaymentModeID;


}
