/*
 * Walks the profile screens of the signed-in app. The first test edits the name and checks it on
 * the server and in the menu header. The second sets a profile photo through the pick, crop and
 * camera hand-offs, then removes it. The third changes the password after its checks and signs in
 * again with the new one. The photo test plays the other apps itself: it answers each activity
 * started for a result with a made-up result, and it registers a camera activity and a small media
 * provider. MediaScanner and photoMenu are used only by that test.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** My Account: edit the profile name, the profile photo, change the password. */
public class ProfileTest extends AppTest {

    /**
     * Polls until the latest toast has exactly this text, since these toasts are raised after
     * server replies.
     */
    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editNameIsSavedOnServerAndShown() throws Exception {
        MainActivity main = signedIn();
        click(main.findViewById(R.id.iv_activitymenu));
        clickText(main, "My Profile");
        EditText name = (EditText) main.findViewById(R.id.etName);
        // The name field holds the stored name before editing is switched on with the edit icon.
        assertEquals("Asha Kumar", name.getText().toString());
        click(main.findViewById(R.id.imgEditProfile));
        name.setText("Asha K");
        clickText(main, "Update");
        waitForToast("User Profile Updated... ");
        assertTrue(serverGet("user/1").contains("\"Name\":\"Asha K\""));
        click(main.findViewById(R.id.iv_activitymenu));
        // Opening the menu again shows the header name, which must already carry the update.
        assertEquals("Asha K", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
    }

    /** The host's media provider as far as the camera's file Uri needs it: a file's scan gives the file's Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Ignores the method name and extras and puts a file Uri for the given path under
         * EXTRA_STREAM, so any call with a path gets that path's file Uri back.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * Only call is used; the other members report success on create and return nothing for
         * every query or change.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the photo menu and picks the item; returns the menu's items. */
    private static List<CharSequence> photoMenu(MainActivity main, String item) {
        // Each tap opens a new dialog, so the latest alert dialog is the menu just shown.
        click(main.findViewById(R.id.imgEditProfileImage));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(menu).getItems());
        // A null item only reads the items without clicking, which leaves the menu showing.
        if (item != null) {
            shadowOf(menu).clickOnItem(items.indexOf(item));
            idle();
        }
        return items;
    }

    @Test
    public void photoFromGalleryIsCroppedSentAndShownThenRemoved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = signedIn();
        click(main.findViewById(R.id.iv_activitymenu));
        clickText(main, "My Profile");
        // With no photo set yet, the menu lacks Remove Photo, and picking from the gallery starts
        // an intent that wraps an ACTION_PICK intent in EXTRA_INTENT.
        assertFalse(photoMenu(main, "Choose from Gallery").contains("Remove Photo"));
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The gallery app returns a picture the test writes; the crop app returns it cropped.
        File png = new File(main.getCacheDir(), "pick.png");
        // A 40 by 40 red PNG in the cache directory plays the picture the gallery returns.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result carries the file Uri, and the app must then start the crop action on
        // that same Uri.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(png), crop.intent.getData());
        // The crop result hands back a bitmap under the "data" extra. That same object must end up
        // in the profile image view, and the server must record the uploaded image path for user
        // 1.
        Bitmap cropped = BitmapFactory.decodeFile(png.getPath());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitForToast("Profile pic updated successfully");
        assertTrue(serverGet("user/1").contains("media/user/1.jpg"));
        ImageView photo = (ImageView) main.findViewById(R.id.ivUserImage);
        assertSame(cropped, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        // Removing the photo takes Remove Photo out of the menu, and the view no longer shows the
        // cropped bitmap.
        photoMenu(main, "Remove Photo");
        waitForToast("Your image was removed... ");
        assertFalse(photoMenu(main, null).contains("Remove Photo"));
        assertFalse(photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap() == cropped);

        // With a camera app on the device (the host's part), its photo file goes to the crop.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // A camera activity with a default-category ACTION_IMAGE_CAPTURE filter makes the capture
        // intent resolvable, so Take Photo can start it.
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        photoMenu(main, "Take Photo");
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent's EXTRA_OUTPUT Uri is where the camera writes. The camera's result
        // carries no data, and the crop started next must target that same Uri.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(output, shadowOf(main).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void changePasswordChecksOldAndLengthThenServerSignsInWithTheNewOne() throws Exception {
        MainActivity main = signedIn();
        click(main.findViewById(R.id.iv_activitymenu));
        clickText(main, "Change Password");
        EditText old = (EditText) main.findViewById(R.id.etOldPassword);
        EditText pw = (EditText) main.findViewById(R.id.etNewPassword);
        EditText confirm = (EditText) main.findViewById(R.id.etConfirmPassword);
        // A wrong existing password is refused with a toast.
        old.setText("wrong1");
        pw.setText("newpass1");
        confirm.setText("newpass1");
        click(main.findViewById(R.id.btnChange));
        assertEquals("Existing Password is invalid... ", ShadowToast.getTextOfLatestToast());
        old.setText("secret1");
        // With the right old password, a 3-character new one breaks the 4 to 16 length rule and
        // gets an error on the field, while the confirm field still holds newpass1.
        pw.setText("abc");
        click(main.findViewById(R.id.btnChange));
        assertEquals("Password should be 4 to 16 characters length", pw.getError().toString());
        pw.setText("newpass1");
        click(main.findViewById(R.id.btnChange));
        // A valid change is stored on the server as the user's password.
        waitForToast("Password changed successfully... ");
        assertTrue(serverGet("user/1").contains("\"Password\":\"newpass1\""));

        // Later requests carry it: the product list still marks the user's wish-listed product.
        click(main.findViewById(R.id.iv_activityhome));
        click(ancestorWith(waitForText(main, "Dairy & Bakery"), 0));
        ImageView heart = (ImageView) ancestorWith(waitForText(main, "Toned Milk"), R.id.addWishList).findViewById(R.id.addWishList);
        // getCreatedFromResId tells which drawable resource the heart was built from.
        assertEquals(R.drawable.fav_filled, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // From then on it is the password: signed out, the server signs the user in with it.
        click(main.findViewById(R.id.iv_activitymenu));
        // Logout asks for confirmation, and here its negative button is the one that signs out;
        // the app then starts the initial screen.
        clickText(main, "Logout");
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(InitialScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // On the activity that launch() returns, signing in with the new password must start
        // MainActivity.
        Activity start = launch();
        clickText(start, "Sign in");
        ((EditText) start.findViewById(R.id.etMobileNumberOrEmailID)).setText("asha@example.com");
        ((EditText) start.findViewById(R.id.etPassword)).setText("newpass1");
        click(start.findViewById(R.id.btnSignIn));
        // The sign-in reply comes back later, so the next started activity is polled with peek
        // before it is taken.
        waitFor("MainActivity", () -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
