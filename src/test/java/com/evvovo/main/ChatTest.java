/*
 * Opens the message threads from the bottom bar, creates a thread through the add dialog, opens it
 * from the list and sends a message. An empty send must be refused with a toast and leave nothing
 * on the server. A real send must clear the box and show the message. The server's thread list for
 * user 1 is then searched for the new thread's ID so that its messages can be fetched.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Private messages, from the bottom bar's chat icon to a sent message. */
public class ChatTest extends AppTest {
    @Test
    public void newThreadThenSendMessage() throws Exception {
        MainActivity main = signedIn();
        click(main.findViewById(R.id.iv_activitynotification));
        waitForText(main, "Delivery timing");

        click(main.findViewById(R.id.iv_AddThread));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ThreadTitle)).setText("Delivery issue");
        click(dialog.findViewById(R.id.btn_Ok));
        TextView row = waitForText(main, "Delivery issue");
        ListView threads = (ListView) main.findViewById(R.id.lvMessageThreads);
        int position = threads.getPositionForView(row);
        // The thread's own position serves as both position and id; idle() lets the chat screen
        // open.
        threads.performItemClick(row, position, position);
        idle();

        EditText box = (EditText) main.findViewById(R.id.etNewChat);
        assertNotNull(box);
        click(main.findViewById(R.id.btn_Send));
        // No wait is used here, so the refusal toast must already be showing right after the tap.
        assertEquals("Empty msg could not be send", ShadowToast.getTextOfLatestToast());

        box.setText("Hello");
        click(main.findViewById(R.id.btn_Send));
        waitFor("box cleared", () -> box.getText().length() == 0);
        assertNotNull(find(main.findViewById(R.id.lvMessage), "Hello"));

        String list = serverGet("messagethread/all/1");
        // The regex captures the digits of the ID that directly precedes UserID 1 and the title
        // "Delivery issue". If nothing matches, replaceAll keeps the whole body, and that body is
        // then used as the ID.
        String id = list.replaceAll("(?s).*\"ID\":(\\d+),\"UserID\":1,\"ThreadTitle\":\"Delivery issue\".*", "$1");
        String messages = serverGet("message/all/" + id);
        assertTrue(messages, messages.contains("\"MessageContent\":\"Hello\""));
        // An empty MessageContent would show that the refused empty send still reached the server.
        assertFalse(messages, messages.contains("\"MessageContent\":\"\""));
    }
}
