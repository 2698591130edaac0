/*
 * Opens a category and taps a product row's heart, and the wish-list popup loads the user's lists.
 * A new list is created with the product in it, and the heart turns filled. A second product is
 * then added to that new list by tapping the list's row. The server's wish lists must then hold
 * both variant ids under the new list.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, a category, the heart of a product row, then a new or an existing wish list. */
public class WishListAddTest extends AppTest {
    @Test
    public void heartAddsProductToNewAndExistingWishList() throws Exception {
        MainActivity main = signedIn();
        click(ancestorWith(waitForText(main, "Dairy & Bakery"), 0));
        ImageView paneerHeart = (ImageView) ancestorWith(waitForText(main, "Paneer"), R.id.addWishList).findViewById(R.id.addWishList);
        click(paneerHeart);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup fills its lists after a server reply, and the loader layout turning gone marks
        // that the lists are in.
        waitFor("wish lists loaded", () -> popup.findViewById(R.id.ProgressLoaderLayout).getVisibility() == View.GONE);
        assertTrue(find(popup.getWindow().getDecorView(), "Monthly Staples") != null);
        click(popup.findViewById(R.id.img_Add));
        ((EditText) popup.findViewById(R.id.wishListName)).setText("Weekly");
        click(popup.findViewById(R.id.btnCreateWishList));
        waitFor("answer toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Item added to wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_filled, shadowOf(paneerHeart.getDrawable()).getCreatedFromResId());

        // Clears the first toast so the next wait needs a new one.
        ShadowToast.reset();
        click(ancestorWith(waitForText(main, "Toned Milk"), R.id.addWishList).findViewById(R.id.addWishList));
        ListView lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The list's row is found from its name text and clicked through the list, like a tap on
        // that item.
        View weekly = ancestorWith(waitForText(main, "Weekly"), 0);
        lists.performItemClick(weekly, lists.getPositionForView(weekly), 0);
        waitFor("answer toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Item added to wishlist", ShadowToast.getTextOfLatestToast());
        String weeklyList = serverGet("wishlist/all/1");
        // Cuts the reply from the new list's name onward, so the variant ids are looked for in
        // that list and any lists after it.
        weeklyList = weeklyList.substring(weeklyList.indexOf("\"Name\":\"Weekly\""));
        assertTrue(weeklyList.contains("\"productVariantID\":1601") && weeklyList.contains("\"productVariantID\":1501"));
    }

}
