/*
 * Drives one signed-in session through the wish-list screens against the stub server, checking
 * each change both on screen and in the server's stored data. The order matters. First a list is
 * created, renamed and deleted. Then an item is removed from the seeded list, the screen is
 * rotated, and what remains is moved to the cart. Finally that list must show as empty.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Wish lists from the draggable button and the reside menu. */
public class WishListTest extends AppTest {
    @Test
    public void createRenameDeleteOpenAndMoveToCart() throws Exception {
        MainActivity main = signedIn();
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent to imageView. The test then waits for the seeded list's name,
        // so this touch alone has to open the wish lists.
        main.findViewById(R.id.imageView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitForText(main, "Monthly Staples");
        click(main.findViewById(R.id.AddWishListImage));
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        // An empty name must be refused with a toast before the named list is created.
        click(create.findViewById(R.id.btnCreateWishList));
        assertEquals("Wish list name can’t be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.wishListName)).setText("Weekly");
        click(create.findViewById(R.id.btnCreateWishList));
        ListView lists = (ListView) main.findViewById(R.id.list_productlist);
        // The popup icon is looked up in the parent of the name's TextView, which keeps it to the
        // same row.
        click(((View) waitForText(main, "Weekly").getParent()).findViewById(R.id.popupIcon));
        popupMenuItem("Edit");
        android.support.v7.app.AlertDialog rename = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), "Weekly").setText("Weekend");
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        click(((View) waitForText(main, "Weekend").getParent()).findViewById(R.id.popupIcon));
        // This runs after the row shows Weekend, so the rename must already be in the server's
        // store for user 1.
        assertTrue(serverGet("wishlist/all/1").contains("\"Name\":\"Weekend\""));
        popupMenuItem("Delete");
        // Here the negative button confirms the deletion, as the following wait for the row to
        // vanish shows.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor("Weekend deleted", () -> findOnScreen(main, "Weekend") == null);
        assertFalse(serverGet("wishlist/all/1").contains("Weekend"));

        menuItem(main, "Wish List");
        clickText(main, "Monthly Staples");
        ListView items = (ListView) main.findViewById(R.id.listView);
        // The delete icon sits two levels above the name's TextView in the item row.
        click(((View) waitForText(main, "Green Tea").getParent().getParent()).findViewById(R.id.deleteIcon));
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor("Green Tea removed", () -> findOnScreen(main, "Green Tea") == null);
        assertFalse(serverGet("wishlist/1").contains("Green Tea"));
        // Opens the first remaining row; the detail text the test waits for proves the product
        // screen loaded.
        items.performItemClick(items.getChildAt(0), 0, 0);
        waitForText(main, "Pasteurised toned milk");
        // The rotation recreates MainActivity, so the steps below use the returned instance.
        MainActivity rotated = rotate();
        waitForText(rotated, "Pasteurised toned milk");
        rotated.onBackPressed();
        idle();
        clickText(rotated, "Move to Cart");
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The cart marks the moved item with the name of the list it came from.
        waitForText(rotated, "This item was added from wishlist \"Monthly Staples\"");
        assertEquals("All items added to cart", ShadowToast.getTextOfLatestToast());
        // Variant 1502 must now be in user 1's open cart on the server.
        assertTrue(serverGet("cart/open/1").contains("\"ProductVariant\":{\"ID\":1502"));

        menuItem(rotated, "Wish List");
        clickText(rotated, "Monthly Staples");
        View emptyList = rotated.getSupportFragmentManager().findFragmentByTag("WishListItemFragment").getView();
        // Waits on the loader rather than on text, because an empty list has no row to wait for.
        waitFor("empty list loaded", () -> emptyList.findViewById(R.id.ProgressLoaderLayout).getVisibility() == View.GONE);
        assertEquals(0, ((ListView) emptyList.findViewById(R.id.listView)).getCount());
        // With nothing left in the list, no Move to Cart button may be visible.
        assertNull(find(emptyList, "Move to Cart"));
    }
}
