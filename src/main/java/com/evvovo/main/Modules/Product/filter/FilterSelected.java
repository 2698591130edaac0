/*
 * Base type for filter rows, carrying one selected flag that starts false until setClicked changes
 * it.
 */
package com.evvovo.main.Modules.Product.filter;

public class FilterSelected {

    private boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
