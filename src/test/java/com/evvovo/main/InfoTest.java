/*
 * Checks three menu screens of the signed-in app. The notice board is refreshed by a pull gesture
 * built from raw touch events, a notice is opened, and the same notice is still shown after a
 * rotation. FAQ rows open their answer on tap, and a recycled row comes back closed. About Us
 * shows the server's page text and the app version.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Notice board, FAQ and About Us, reached from the reside menu. */
public class InfoTest extends AppTest {

    @Test
    public void noticeBoardRefreshesAndOpensANotice() throws Exception {
        MainActivity main = signedIn();
        menuItem(main, "Notification");
        pullDown(main.findViewById(R.id.activity_main_swipe_refresh_layout));
        // The refresh shows a progress dialog, and its message proves that the notice fetch
        // started.
        assertEquals("Fetching Notice list..", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        ListView list = (ListView) main.findViewById(R.id.lvNoticeBoard);
        // Two notices remain once the list comes in; the expired one is left out.
        waitFor("current notices", () -> list.getCount() == 2);
        assertNotNull(find(list, "Sunday delivery"));
        assertNull("expired notice", find(list, "Diwali timings"));

        clickRow(list, "Mango season");
        View root = main.getWindow().getDecorView();
        assertEquals("Mango season", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        assertNotNull(find(root, "Alphonso mangoes are back in store."));
        assertNotNull(find(root, "Start Date : 01/04/2024"));

        // The detail screen of the activity returned by rotate() must still show the same notice
        // body.
        MainActivity rotated = rotate();
        assertNotNull("the same notice after a rotation", find(rotated.getWindow().getDecorView(), "Alphonso mangoes are back in store."));
    }

    /** A finger pulling the list down; the spinner's settle animation is ended as a frame would. */
    private static void pullDown(View swipe) throws Exception {
        // All events share one timestamp, and the finger goes down at the horizontal centre, at y
        // 10.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Eight moves at y 60, 160 and so on up to 760 drag the finger down, then it lifts at 800.
        for (int y = 60; y <= 800; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 800, 0));
        // onAnimationEnd is protected in View, hence the reflection and setAccessible; only
        // children that still hold an animation get the call.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < ((android.view.ViewGroup) swipe).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) swipe).getChildAt(i);
            if (child.getAnimation() != null) {
                end.invoke(child);
            }
        }
        idle();
    }

    @Test
    public void faqShowsNumberedQuestionsAndTheTappedAnswer() {
        MainActivity main = signedIn();
        menuItem(main, "FAQ");
        TextView question = waitForText(main, "Can I cancel an order?");
        // The question's grandparent is the whole row, which also holds the number text and the
        // answer view.
        View row = (View) question.getParent().getParent();
        // This question is the fourth in the list, so its row shows 4.
        assertNotNull(find(row, "4"));
        TextView answer = (TextView) row.findViewById(R.id.tvAnswer);
        assertEquals(View.GONE, answer.getVisibility());
        click(question);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Yes, from Order History until the order is delivered.", answer.getText().toString());

        ListView list = (ListView) main.findViewById(R.id.lvFAQ);
        // Asking for position 1 with this row as convertView reuses the row, and the answer the
        // tap opened must be hidden again for the other question.
        View recycled = list.getAdapter().getView(1, row, list);
        assertEquals("a recycled row shows its own answer closed", View.GONE, recycled.findViewById(R.id.tvAnswer).getVisibility());
    }

    @Test
    public void aboutUsShowsTheServersPageAndVersion() {
        MainActivity main = signedIn();
        menuItem(main, "About Us");
        // The view with id wvAboutus is a TextView here; its text is polled because the page
        // arrives from the server.
        TextView page = (TextView) main.findViewById(R.id.wvAboutus);
        waitFor("about us page", () -> page.getText().toString().contains("Your neighbourhood grocery store since 1998."));
        assertTrue(page.getText().toString().startsWith("About us"));
        assertNotNull(waitForText(main, "App Version: 1.0.5"));
    }
}
