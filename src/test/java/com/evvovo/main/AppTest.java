package com.evvovo.main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.ViewModel.UserViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import stubserver.ApiServer;

/** Runs the app under Robolectric against the replacement server from stubs/, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, new File("stubs/data/seed.json"));
        System.setProperty("api.base.url", baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    private ActivityController<MainActivity> main;

    /** The program's start: InitialScreenActivity, and MainActivity when it hands on to it. */
    protected Activity launch() {
        InitialScreenActivity first = Robolectric.buildActivity(InitialScreenActivity.class).setup().get();
        idle();
        Intent next = shadowOf(first).getNextStartedActivity();
        return next == null ? first : (main = Robolectric.buildActivity(MainActivity.class, next).setup()).get();
    }

    /** A rotation: MainActivity saves its state and is created anew from it, with its fragments. */
    protected MainActivity rotate() {
        MainActivity again = main.recreate().get();
        idle();
        return again;
    }

    /** Seed user 1 stored as the signed-in profile (what sign-in stores), then the start. */
    protected MainActivity signedIn() {
        UserViewModel user = new UserViewModel();
        user.setID(1);
        user.setName("Asha Kumar");
        user.setEmailID("asha@example.com");
        user.setPhoneNumber("9876543210");
        user.setPassword("secret1");
        user.setNotifications(true);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).open().insertRowIntoProfileInfoTable(user);
        return (MainActivity) launch();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the HTTP threads and the main looper run until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /** The texts of the visible TextViews (buttons and fields included) under the root. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null, null);
        return out;
    }

    /** The visible TextView showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        List<TextView> hits = new ArrayList<>();
        collect(root, new ArrayList<String>(), text, hits);
        return hits.isEmpty() ? null : hits.get(0);
    }

    private static void collect(View v, List<String> out, String wanted, List<TextView> hits) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            out.add(t);
            if (t.equals(wanted)) {
                hits.add((TextView) v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, wanted, hits);
            }
        }
    }

    /** Waits for the text on the activity's screen (or its latest dialog) and returns its view. */
    protected static TextView waitForText(Activity activity, String text) {
        final TextView[] hit = new TextView[1];
        waitFor("\"" + text + "\"", () -> (hit[0] = findOnScreen(activity, text)) != null);
        return hit[0];
    }

    protected static TextView findOnScreen(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView inDialog = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return inDialog != null ? inDialog : find(activity.getWindow().getDecorView(), text);
    }

    protected static void click(View view) {
        assertTrue("clickable: " + view, view.performClick());
        idle();
    }

    protected static void clickText(Activity activity, String text) {
        click(waitForText(activity, text));
    }

    /** A GET on the replacement server, for checking what it holds. */
    protected String serverGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the list row holding a text that starts so, once the row shows. */
    protected static void clickRow(ListView list, String start) {
        final int[] row = new int[1];
        waitFor("row " + start, () -> (row[0] = rowStarting(list, start)) >= 0);
        list.performItemClick(list.getChildAt(row[0]), list.getFirstVisiblePosition() + row[0], 0);
        idle();
    }

    private static int rowStarting(ListView list, String start) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String t : texts(list.getChildAt(i))) {
                if (t.startsWith(start)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Opens the reside menu from the title bar and clicks the row holding this title. */
    protected static void menuItem(MainActivity activity, String title) {
        click(activity.findViewById(R.id.title_bar_left_menu));
        click((View) find(activity.resideMenu, title).getParent());
    }

    /** The nearest clickable ancestor (id 0), or the nearest one holding a view with that id. */
    protected static View ancestorWith(View v, int id) {
        while (id == 0 ? !v.isClickable() && !(v.getParent() instanceof ListView) : v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** What the replacement server logs from now on (the OTPs it issues, the reports it stores). */
    protected static List<String> serverLog() {
        final List<String> log = new ArrayList<>();
        Logger.getLogger("stubserver").addHandler(new Handler() {
            @Override public void publish(LogRecord r) { log.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        return log;
    }

    /** Picks an item of the showing (support) PopupMenu. */
    protected static void popupMenuItem(String title) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
            }
        }
        idle();
    }
}
