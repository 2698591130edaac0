/*
 * Drives the booking history screen of a signed-in user against the test server. It cancels the
 * REQUESTED booking from its row's button, then opens the APPROVED booking's details, rotates, and
 * cancels from there. Each cancel goes through a Yes confirmation, a success message and an OK
 * before the list is checked again. The server's record for user 1 is then read to confirm no open
 * booking is left. A last attempt on an already cancelled row must end in the refusal toast.
 */
package com.evvovo.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Booking history from the top booking icon; cancel from a row and from the details. */
public class BookingTest extends AppTest {
    private static final String CANCELLED = "Your Booking was cancelled successfully. ";

    @Test
    public void cancelFromListAndFromDetails() throws Exception {
        MainActivity main = signedIn();
        click(main.findViewById(R.id.iv_Booking));
        // The status text sits directly inside the row layout, so its parent is the row whose
        // cancel button is clicked next.
        View row = (View) waitForText(main, "Status :REQUESTED").getParent();
        assertNotNull(findOnScreen(main, "Status :REJECTED"));
        click(row.findViewById(R.id.btn_cancel));
        clickText(main, "Yes");
        waitForText(main, CANCELLED);
        clickText(main, "OK");
        waitForText(main, "Status :CANCELLED");
        assertNull(findOnScreen(main, "Status :REQUESTED"));

        TextView approved = waitForText(main, "Status :APPROVED");
        ListView list = (ListView) main.findViewById(R.id.lv_bookinghistory);
        int position = list.getPositionForView(approved);
        // The item click is sent with the view's own position as both position and id; idle() then
        // lets the details screen replace the list.
        list.performItemClick(approved, position, position);
        idle();
        waitForText(main, "Party order tasting");
        // Rotating rebuilds the activity, so every step after this works on the returned instance,
        // and the details must survive the rebuild.
        MainActivity rotated = rotate();
        waitForText(rotated, "Party order tasting");
        clickText(rotated, "Cancel Booking");
        clickText(rotated, "Yes");
        waitForText(rotated, CANCELLED);
        clickText(rotated, "OK");
        // Waiting for REJECTED to reappear as well as for APPROVED to vanish makes the check pass
        // only once the reloaded list is shown, not while the details are still on screen.
        waitFor("list reloaded", () -> findOnScreen(rotated, "Status :APPROVED") == null
                && findOnScreen(rotated, "Status :REJECTED") != null);
        String held = serverGet("booking/user/1");
        // Neither open status may appear anywhere in the server's response for user 1.
        assertFalse(held, held.contains("APPROVED") || held.contains("REQUESTED"));

        click(((View) waitForText(rotated, "Status :CANCELLED").getParent()).findViewById(R.id.btn_cancel));
        clickText(rotated, "Yes");
        waitFor("the refusal", () -> "Your Booking could not be cancelled.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
