/*
 * Tests the address book reached from My Account: listing seed addresses, adding one through the
 * toolbar button with a pincode check, editing one across a rotation, and deleting one after
 * confirming. Each change is checked in the list row text and in the server's stored addresses for
 * user 1.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Helpers.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My Account → Address: list, add through the toolbar's +, edit and delete through the row menu. */
public class AddressTest extends AppTest {

    /** The address row whose text starts with the name, scrolled into view; or null. */
    private static TextView row(MainActivity main, String name) {
        // The ListView only creates views for rows on screen, so each position is scrolled to and
        // the looper run before its texts are searched.
        ListView list = (ListView) main.findViewById(R.id.list_address);
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            idle();
            for (String t : texts(list)) {
                // The name must be followed by a newline, so only the row's first line matches,
                // not a longer name that starts the same way.
                if (t.startsWith(name + "\n")) return find(list, t);
            }
        }
        return null;
    }

    /** Opens the row's menu and picks the item. */
    private static void rowMenu(MainActivity main, String name, String item) {
        // The menu button sits beside the text, in the text view's parent, so it is found from
        // there.
        click(((View) row(main, name).getParent()).findViewById(R.id.popup_menu));
        popupMenuItem(item);
    }

    private static void fill(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void addEditDeleteAddressesFromMyAccount() throws Exception {
        MainActivity main = signedIn();
        // Advances the main looper's clock six seconds, so posts delayed by up to that long run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Both shared lists in Constants must be loaded before the Address screen is opened.
        waitFor("the start's address list", () -> Constants.addressViewModels != null && Constants.cartViewModel != null);
        click(main.findViewById(R.id.iv_activitymenu));
        clickText(main, "Address");
        assertNotNull(row(main, "Office"));

        assertTrue(main.AddWishListImage.isShown());
        click(main.AddWishListImage);
        fill(main, R.id.et_name, "Parents");
        fill(main, R.id.et_address1, "5 Lake Road");
        fill(main, R.id.et_address2, "Besant Nagar");
        fill(main, R.id.et_city, "Chennai");
        fill(main, R.id.et_state, "Tamil Nadu");
        fill(main, R.id.et_Country, "India");
        // Four digits are rejected; six are accepted.
        fill(main, R.id.et_pincode, "6000");
        click(main.findViewById(R.id.btn_Save_address));
        assertEquals("Please enter valid Pincode", ((EditText) main.findViewById(R.id.et_pincode)).getError().toString());
        fill(main, R.id.et_pincode, "600090");
        click(main.findViewById(R.id.btn_Save_address));
        waitFor("the list again", () -> main.findViewById(R.id.list_address) != null);
        // The row shows the name, each address part, the pincode and the profile's mobile number
        // on separate lines.
        assertTrue(row(main, "Parents").getText().toString().contains("5 Lake Road\nBesant Nagar\nChennai\n"
                + "Tamil Nadu\nIndia\nPincode - 600090\nMobile number: 9876543210"));
        assertTrue(serverGet("address/user/1").contains("\"AddressLine1\":\"5 Lake Road\""));

        rowMenu(main, "Parents", "Edit");
        assertEquals("5 Lake Road", ((EditText) main.findViewById(R.id.et_address1)).getText().toString());
        // The edit form keeps its fields through a rotation, and saving from the recreated
        // activity must update the same address.
        MainActivity rotated = rotate();
        fill(rotated, R.id.et_address1, "7 Lake Road");
        click(rotated.findViewById(R.id.btn_Save_address));
        waitFor("the list again", () -> rotated.findViewById(R.id.list_address) != null);
        assertTrue(row(rotated, "Parents").getText().toString().contains("7 Lake Road"));
        assertTrue(serverGet("address/user/1").contains("\"AddressLine1\":\"7 Lake Road\""));
        // The old line is gone, so the save replaced the address rather than adding another.
        assertFalse("the edit after a rotation changes the address", serverGet("address/user/1").contains("5 Lake Road"));

        rowMenu(rotated, "Office", "Delete");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want delete this Address. ", shadowOf(confirm).getMessage().toString());
        // The negative button is the one that carries out the delete here.
        click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        waitFor("toast", () -> "Address removed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row(rotated, "Office"));
        assertNotNull(row(rotated, "Parents"));
        assertFalse(serverGet("address/user/1").contains("Tidel Park"));
    }
}
