/*
 * Drives the launcher flows end to end: sign in by email or phone, sign up confirmed by a code,
 * reset of a forgotten password, and the version check. One-time codes are read from the server's
 * log, which is captured before launch. Version cases are set up by restarting the server on a
 * rewritten copy of the seed data and by moving the stored next-check time back a day.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import android.support.v4.app.FragmentActivity;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.ForgotPassword.ForgotPasswordFragment;

import org.junit.Test;
import stubserver.ApiServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Version check, sign in, sign up and forgot password, from the launcher. */
public class AccountStartTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The last code that the server logged for this identifier. */
    private static String otpFor(List<String> log, String identifier) {
        // Scans the whole log, so the last matching line wins. The code is taken as the line's
        // final six characters, so codes are assumed to be six long; with no match the result
        // stays null.
        String code = null;
        for (String line : log) if (line.startsWith("OTP for " + identifier + ": ")) code = line.substring(line.length() - 6);
        return code;
    }

    @Test
    public void signInWithEmailOrPhoneStaysSignedIn() {
        Activity start = launch();
        clickText(start, "Sign in");
        // Tapping sign in with nothing typed only sets an error on the identifier field.
        click(start.findViewById(R.id.btnSignIn));
        assertEquals("Please enter Mobile Number or Email ID",
                ((EditText) start.findViewById(R.id.etMobileNumberOrEmailID)).getError().toString());

        type(start, R.id.etMobileNumberOrEmailID, "asha@example.com");
        type(start, R.id.etPassword, "wrong");
        click(start.findViewById(R.id.btnSignIn));
        // The failure dialog is dismissed because findOnScreen searches the latest showing dialog
        // first, and later lookups would otherwise land in it.
        waitForText(start, "Login failed...");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The same user now signs in by phone number, so both kinds of identifier are covered.
        type(start, R.id.etMobileNumberOrEmailID, "9876543210");
        type(start, R.id.etPassword, "secret1");
        click(start.findViewById(R.id.btnSignIn));
        waitFor("MainActivity", () -> shadowOf(start).getNextStartedActivity() != null);
        assertTrue(start.isFinishing());

        // A second launch must skip the launcher and open the home screen directly.
        Activity next = launch();
        assertTrue(next instanceof MainActivity);
        waitForText(next, "Fruits & Vegetables");
        assertEquals("HomeScreenFragment", Constants.CurrentClassName);
    }

    @Test
    public void signUpStoresTheUserAndTakesTheCode() throws Exception {
        // The log handler is attached before launch so the code issued during sign-up is captured.
        final List<String> log = serverLog();
        Activity start = launch();
        clickText(start, "Sign up");
        type(start, R.id.etName, "Priya Nair");
        type(start, R.id.etEmail, "priya@example.com");
        // Nine digits are rejected; the number passes once it has ten.
        type(start, R.id.etMobileNumber, "900000001");
        type(start, R.id.etPassword, "abcd");
        type(start, R.id.etConfirmPassword, "abcd");
        clickText(start, "Sign Up");
        assertEquals("Please enter a valid Mobile Number",
                ((EditText) start.findViewById(R.id.etMobileNumber)).getError().toString());

        type(start, R.id.etMobileNumber, "9000000001");
        // An email the server already holds for another user brings the duplicate-name error.
        type(start, R.id.etEmail, "ravi@example.com");
        clickText(start, "Sign Up");
        waitForText(start, "Username already exists.");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        type(start, R.id.etEmail, "priya@example.com");
        clickText(start, "Sign Up");
        waitFor("the code form", () -> start.findViewById(R.id.etOTP) != null);
        // After sign-up the code form is a ForgotPasswordFragment placed in the activity's content
        // view.
        assertTrue(((FragmentActivity) start).getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof ForgotPasswordFragment);
        // The ID assigned by the server is read from the stored profile and used to fetch the user
        // from the server.
        long id = new DatabaseHelper(start).open().getProfileInfo(1).getID();
        assertTrue(serverGet("user/" + id).contains("\"EmailID\":\"priya@example.com\""));

        // The code is looked up under the phone number, not the email.
        type(start, R.id.etOTP, otpFor(log, "9000000001"));
        type(start, R.id.etNewPassword, "fresh99");
        type(start, R.id.etConformPassword, "fresh99");
        clickText(start, "Submit");
        waitFor("changed", () -> "Your password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The new password is confirmed in the server's stored user, not only through the toast.
        assertTrue(serverGet("user/" + id).contains("\"Password\":\"fresh99\""));
    }

    @Test
    public void forgotPasswordWithTheIssuedCode() {
        final List<String> log = serverLog();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        Activity start = launch();
        clickText(start, "Sign in");
        type(start, R.id.etMobileNumberOrEmailID, "9123456780");
        click(start.findViewById(R.id.tvForgetPasswordLink));
        clickText(start, "Send me a code");
        waitFor("the code form", () -> start.findViewById(R.id.etOTP) != null);
        String code = otpFor(log, "9123456780");

        type(start, R.id.etOTP, code);
        type(start, R.id.etNewPassword, "fresh99");
        // The confirmation differs by one character. The keyboard's Go action on that field is
        // enough to show the mismatch error, with no Submit.
        type(start, R.id.etConformPassword, "fresh98");
        EditText confirm = (EditText) start.findViewById(R.id.etConformPassword);
        confirm.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals("Password Mismatched", confirm.getError().toString());

        // Builds a wrong code of the same length by replacing the last digit d with 9 − d. This
        // always differs from d because 9 is odd: a code ending in 3 ends in 6 instead. It assumes
        // the sixth character is a digit.
        type(start, R.id.etOTP, code.substring(0, 5) + (9 - (code.charAt(5) - '0')));
        type(start, R.id.etNewPassword, "fresh99");
        type(start, R.id.etConformPassword, "fresh99");
        clickText(start, "Submit");
        waitFor("Invalid OTP", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // With the matching passwords still in place, the correct code succeeds and the form goes
        // back to sign in.
        type(start, R.id.etOTP, code);
        clickText(start, "Submit");
        waitFor("changed", () -> "Your password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("sign in", () -> start.findViewById(R.id.btnSignIn) != null);
        type(start, R.id.etMobileNumberOrEmailID, "9123456780");
        type(start, R.id.etPassword, "fresh99");
        // Signing in with the new password shows the change reached the server.
        click(start.findViewById(R.id.btnSignIn));
        waitFor("MainActivity", () -> shadowOf(start).getNextStartedActivity() != null);
    }

    /** A server whose version data says current / minimum. */
    private void versionServer(int current, int minimum) throws Exception {
        // The replace works only if the seed contains this exact text, spacing included; otherwise
        // the copy is unchanged and the server still reports 105 and 100. The new server gets a
        // free port (0), so the base URL property must be set again for the new port.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
        File copy = File.createTempFile("seed", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), seed.replace("\"CurrentVersion\": 105, \"MinimumRequiredVerion\": 100",
                "\"CurrentVersion\": " + current + ", \"MinimumRequiredVerion\": " + minimum).getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = ApiServer.start(0, copy);
        System.setProperty("api.base.url", baseUrl());
    }

    /** A day passes: the next-check time that the program stored moves back by a day. */
    private static void aDayPasses() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VersionCheck", 0);
        // Subtracts 86,400,000 ms (24 × 60 × 60 × 1000); with nothing stored, it starts from
        // Long.MAX_VALUE. commit writes synchronously, so the next launch reads the new value.
        prefs.edit().putLong("TimeUntilNextUpdate", prefs.getLong("TimeUntilNextUpdate", Long.MAX_VALUE) - 86400000L).commit();
    }

    @Test
    public void versionCheckShowsTheUpdateDialogs() throws Exception {
        // Current 106 over minimum 100 calls for an optional update, yet the test expects no
        // dialog until the stored time has been moved back.
        versionServer(106, 100);
        waitForText(launch(), "Sign in");
        assertNull(ShadowDialog.getLatestDialog());

        aDayPasses();
        Activity start = launch();
        waitForText(start, "A new version of the app is available. Would you like to update now?");
        // Declining starts no activity, and the launcher carries on to sign in.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(start).getNextStartedActivity());
        waitForText(start, "Sign in");

        aDayPasses();
        Activity updating = launch();
        waitForText(updating, "A new version of the app is available. Would you like to update now?");
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting starts some activity; the test does not check which.
        assertNotNull(shadowOf(updating).getNextStartedActivity());
        aDayPasses();
        waitForText(launch(), "Sign in");

        // Raising the minimum to 106 makes the prompt blocking: it cannot be cancelled, and its
        // positive button opens the store page for this package.
        versionServer(107, 106);
        aDayPasses();
        Activity again = launch();
        waitForText(again, "This version is no longer supported. Please update the app to continue.");
        AlertDialog blocking = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(blocking).isCancelable());
        click(blocking.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.evvovo.main",
                shadowOf(again).getNextStartedActivity().getData().toString());
    }
}
