/*
 * Opens a category in the signed-in app and uses a product row's recurring button to make a weekly
 * recurring order. It first checks the rule that at least one day must be picked. It then adds a
 * second product to that existing order from the same popup. Each step ends at a confirm dialog
 * and a toast, and the server's recurring orders are checked for the products' variant ids.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A recurring order from the product list row's recurring button, new and existing. */
public class RecurringOrderTest extends AppTest {
    @Test
    public void weeklyOrderFromListRowThenAttachAnotherProduct() throws Exception {
        MainActivity main = signedIn();
        click(ancestorWith(waitForText(main, "Dairy & Bakery"), 0));
        Dialog popup = openRecurringPopup(main, "Toned Milk");
        ((EditText) popup.findViewById(R.id.recurring_name)).setText("Milk");
        popup.findViewById(R.id.Weekly).performClick();
        idle();
        // Pressing OK with Weekly but no day chosen gives an alert, which is dismissed before
        // Monday and Friday are picked.
        click(popup.findViewById(R.id.Btn_ok));
        assertEquals("Please select minimum one day for recurring order", alertText());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(popup.findViewById(R.id.monday));
        click(popup.findViewById(R.id.friday));
        click(popup.findViewById(R.id.Btn_ok));
        assertEquals("Do you want to place your order on \"Monday,Friday\" of every week?", alertText());
        // Here the confirm dialog's negative button is the one that places the order.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor("answer toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Item added to recurring order", ShadowToast.getTextOfLatestToast());
        String held = serverGet("recurringOrder/all/1");
        assertTrue(held, held.contains("\"Name\":\"Milk\",\"SelectedDays\":\"Monday,Friday\"") && held.contains("\"productVariantID\":1501"));

        // Clears the toast so the next wait sees only the toast from the second product.
        ShadowToast.reset();
        Dialog second = openRecurringPopup(main, "Paneer");
        second.findViewById(R.id.Weekly).performClick();
        idle();
        // Tapping the existing Milk order in the popup's list reuses its days rather than asking
        // for new ones.
        click(find(second.findViewById(R.id.recurring_list), "Milk"));
        assertEquals("Do you want to place your order on \"Monday,Friday\" of every week?", alertText());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor("answer toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Item added to recurring order", ShadowToast.getTextOfLatestToast());
        assertTrue(serverGet("recurringOrder/all/1").contains("\"productVariantID\":1601"));
    }

    /**
     * Finds the recurring button in the product's row, checks that it is shown and clicks it. It
     * then returns the popup once no progress dialog is still showing, so the existing recurring
     * orders are in its list.
     */
    private static Dialog openRecurringPopup(MainActivity main, String product) {
        View button = ancestorWith(waitForText(main, product), R.id.addRecuring).findViewById(R.id.addRecuring);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        Dialog popup = ShadowDialog.getLatestDialog();
        waitFor("recurring orders loaded", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
        return popup;
    }

    /**
     * Reads the message view of the latest dialog, which holds the alert's text.
     */
    private static String alertText() {
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

}
