/*
 * Carries only a payment mode's numeric ID, which has no setter.
 */
package com.evvovo.main.Modules.Cart;

public class PaymentModeViewModel {
    int ID;

    public int getID() {
        return ID;
    }
}
