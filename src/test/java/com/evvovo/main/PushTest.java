/*
 * Checks push handling for a signed-in user. The registration id must reach the server, and a
 * hand-made RECEIVE broadcast leads to GcmIntentService, which is run directly and posts
 * notifications. A message with an image gives a picture notification that opens MainActivity, and
 * one without an image gives a big-text notification. No notification is shown once the stored
 * profile turns notifications off or is deleted. All pushes share one notification manager, and it
 * is cleared before the flag is turned off so the empty checks see only new posts.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.GCM.GcmIntentService;
import com.evvovo.main.ViewModel.UserViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/** Registration id sent at the start; a pushed message shown as a notification, gated by the flag. */
public class PushTest extends AppTest {
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void registrationAndPushedNotifications() throws Exception {
        signedIn();
        // serverGet throws checked exceptions, which the poll lambda cannot throw, so they are
        // wrapped.
        waitFor("registration id on the server", () -> {
            try {
                return serverGet("user/1").contains("\"GcmRegistrationId\":\"com.evvovo.main:YOUR_GCM_SENDER_ID\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // The decoded PNG is written to a temporary file, and its file URI is sent as the
        // message's img extra.
        File image = File.createTempFile("push", ".png");
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        List<Notification> shown = push(image.toURI().toString());
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // Without img, the notification carries the message as big text.
        shown = push(null);
        assertEquals(1, shown.size());
        assertEquals("20% off", shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // Turns the stored profile's notifications flag off through the app's database helper;
        // updateProfileInfo returns true on success.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication()).open();
        UserViewModel user = db.getProfileInfo(1);
        user.setNotifications(false);
        assertTrue(db.updateProfileInfo(user));
        ((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertTrue(push(null).isEmpty());

        db.deleteAllRows("ProfileInfo");
        assertTrue("a push after a logout shows nothing", push(null).isEmpty());
    }

    /** The push service's part: the RECEIVE broadcast, then the system running the started service. */
    private List<Notification> push(String img) {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.exampleapps.cornerstore")
                .putExtra("Title", "Sale").putExtra("Message", "20% off");
        if (img != null) {
            message.putExtra("img", img);
        }
        // The broadcast only starts the service, which is not run by itself here. The started
        // intent is taken from the shadow application and handled by a built service instance.
        app.sendBroadcast(message);
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        // Returns every notification currently posted, not only the ones from this push.
        return manager().getAllNotifications();
    }

    private static ShadowNotificationManager manager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
