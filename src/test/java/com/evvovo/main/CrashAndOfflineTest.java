/*
 * Tests the app's crash handling and its offline screen. Each crash test throws from a fresh
 * thread so that the app shows its report dialog, then presses Report while System.exit is
 * blocked. The first crash test also checks the server's log and that the activity is finishing.
 * The offline test removes the active network and checks that opening Order History lands on the
 * no-network fragment, whose Retry refuses while offline. It then restores the network and expects
 * Retry to finish the activity and schedule an alarm that restarts the initial screen.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Fragments.NoNetworkFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

/** The crash report dialog and sending; the no-network screen and Retry. */
public class CrashAndOfflineTest extends AppTest {

    /** Stands in for the process end that a sent report asks for (System.exit), so the test JVM lives on. */
    private static final SecurityManager NO_EXIT = new SecurityManager() {
        // Every permission check other than exit is allowed, so only the exit is stopped.
        @Override public void checkPermission(Permission perm) { }
        // Throwing here keeps System.exit from ending the JVM.
        @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
    };

    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        // The log list is taken before the crash and checked only after the send, so the report's
        // entry is expected to appear in it by then.
        final List<String> log = serverLog();
        MainActivity main = signedIn();
        CatalogueTest.openCategory(main, "Fruits & Vegetables");
        Thread crash = new Thread(new Runnable() {
            @Override public void run() { throw new IllegalStateException("boom"); }
        });
        crash.start();
        // join waits until the thread has died, so its exception has been thrown before the dialog
        // is looked for.
        crash.join();
        waitForText(main, "Sorry...!");
        waitForText(main, "The application has stopped unexpectedly, Please Try again.");
        System.setSecurityManager(NO_EXIT);
        try {
            clickText(main, "Report");
            waitFor("the report sent", () -> ShadowToast.showedToast("Email sent successfully"));
        } finally {
            // The security manager is removed in finally, so it is cleared even if the wait for
            // the toast fails.
            System.setSecurityManager(null);
        }
        // The logged line joins the device model with the exception's class name and message.
        assertTrue(log.contains("Crash report from " + Build.MODEL + ": java.lang.IllegalStateException: boom"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void crashOnTheMessageThreadsIsReported() throws Exception {
        MainActivity main = signedIn();
        click(main.findViewById(R.id.iv_activitynotification));
        waitForText(main, "Delivery timing");
        Thread crash = new Thread(new Runnable() {
            @Override public void run() { throw new IllegalStateException("boom"); }
        });
        crash.start();
        crash.join();
        waitForText(main, "Sorry...!");
        System.setSecurityManager(NO_EXIT);
        try {
            clickText(main, "Report");
            waitFor("the report sent", () -> ShadowToast.showedToast("Email sent successfully"));
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void offlineScreenAndRetry() {
        MainActivity main = signedIn();
        waitForText(main, "Fruits & Vegetables");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.iv_activitymenu));
        clickText(main, "Order History");
        waitForText(main, "No network connection");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NoNetworkFragment);
        clickText(main, "Retry");
        assertEquals("Network is still unavailable", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        clickText(main, "Retry");
        // With the network back, Retry finishes the activity, and the next scheduled alarm's
        // pending intent targets InitialScreenActivity.
        assertTrue(main.isFinishing());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(InitialScreenActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        // Launching the app afresh must land on MainActivity.
        assertTrue(launch() instanceof MainActivity);
    }
}
