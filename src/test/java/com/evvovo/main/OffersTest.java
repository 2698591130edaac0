/*
 * Opens Offers from the menu, finds the SAVE10 coupon's row, taps its copy view, and checks that
 * the confirmation text appears and the clipboard holds only the bare code.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;

/** Reside menu, Offers, copy a coupon code. */
public class OffersTest extends AppTest {

    @Test
    public void copyCouponCodeFromOffers() {
        MainActivity main = signedIn();
        menuItem(main, "Offers");
        ListView offers = (ListView) main.findViewById(R.id.lvOffer);
        waitForText(main, "Coupon Code : SAVE10");
        assertNotNull(find(offers, "Coupon Code : FRESH20"));
        // The row is the parent of the coupon text, and the description and copy view are searched
        // within it so they belong to the same offer.
        View row = (View) find(offers, "Coupon Code : SAVE10").getParent();
        assertNotNull(find(row, "10% off on every order"));
        click(row.findViewById(R.id.tv_copy_coupon_code));
        waitForText(main, "Coupon code copied");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
