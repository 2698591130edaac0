/*
 * Tests logout, the notifications switch and app sharing, each starting signed in against the
 * server started for the test. The logout and share tests reach the action both from My Account
 * and from the reside menu. Results are checked through the next started intent, the latest toast,
 * or the local profile database.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logout, notifications on/off and share app: from My Account and the reside menu. */
public class AccountMenuTest extends AppTest {

    /**
     * Waits for the home screen text first, so the menu icon is tapped only once the start has
     * loaded.
     */
    private static void myAccount(MainActivity main) {
        waitForText(main, "Fruits & Vegetables");
        click(main.findViewById(R.id.iv_activitymenu));
    }

    /**
     * A logout counts only when both hold: the launcher is the next activity and MainActivity is
     * finishing.
     */
    private static void assertBackAtTheLauncher(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InitialScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFromMyAccountAndFromTheMenu() {
        MainActivity main = signedIn();
        myAccount(main);
        clickText(main, "Logout");
        waitForText(main, "Are you sure want to logout?");
        // Text matching is exact; this dialog's button reads lowercase yes, while the menu's
        // dialog uses Yes.
        clickText(main, "yes");
        assertBackAtTheLauncher(main);
        // A fresh launch now stays on the launcher instead of going on to MainActivity.
        Activity start = launch();
        assertTrue(start instanceof InitialScreenActivity);
        assertNotNull(waitForText(start, "Sign in"));
        assertNotNull(waitForText(start, "Sign up"));

        main = signedIn();
        waitForText(main, "Fruits & Vegetables");
        menuItem(main, "Logout");
        clickText(main, "Yes");
        assertBackAtTheLauncher(main);
        assertEquals(0, new DatabaseHelper(main).open().getRowCount("ProfileInfo"));
    }

    @Test
    public void notificationsSwitchedOff() {
        MainActivity main = signedIn();
        myAccount(main);
        click(main.findViewById(R.id.switchButton));
        waitForText(main, "Do you like to disable all the notifications?");
        clickText(main, "Yes");
        assertEquals("Notification disabled successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new DatabaseHelper(main).open().getProfileInfo(1).getNotifications());
    }

    @Test
    public void shareAppFromMyAccountAndTheMenu() {
        MainActivity main = signedIn();
        myAccount(main);
        clickText(main, "Share App");
        // The two share entries differ: My Account opens a link to view, while the menu sends a
        // text through ACTION_SEND.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://share-link.example/grocery-app", view.getDataString());

        menuItem(main, "Share App");
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Hey check out new Corner Grocer app at: https://grocer-app.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
