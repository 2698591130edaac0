package com.evvovo.main.Commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Fragments.NoNetworkFragment;
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    public static SimpleDateFormat roomDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Two independent progress dialogs: showProgressBar/hideProgressBar and
     * showProgress/dismissProgress. Hiding ignores the context and does nothing when none shows.
     */
    private static ProgressDialog progressBar, progress;

    public static void showProgressBar(Context context, String title, String message) {
        hideProgressBar();
        progressBar = ProgressDialog.show(context, title, message, true, true);
    }

    public static void hideProgressBar() {
        progressBar = dismiss(progressBar);
    }

    public static void hideProgressBar(Context context) {
        hideProgressBar();
    }

    public static void showProgress(Context context, String title, String message) {
        dismissProgress(context);
        progress = ProgressDialog.show(context, title, message, true, true);
    }

    public static void dismissProgress(Context context) {
        progress = dismiss(progress);
    }

    private static ProgressDialog dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return null;
    }

    public static void toastMessage(Context context, String message) {
        ToastMessage.makeShort(context, message);
    }

    /**
     * duration is in milliseconds (Toast.LENGTH_LONG is also accepted); longer than a short
     * toast shows a long one.
     */
    public static void toastMessage(Context context, String message, int duration) {
        boolean isLong = duration == Toast.LENGTH_LONG || duration > 2000;
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoNetworkFragmentMainActivity(MainActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().addToBackStack("NoNetworkFragment")
                .replace(R.id.content_frame, new NoNetworkFragment()).commit();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes a popup fragment that was added with addToBackStack: removes it and drops its
     * back-stack entry.
     */
    public static void exitFromParent(Activity activity, Fragment fragment) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        manager.beginTransaction().remove(fragment).commit();
        manager.popBackStack();
    }

    /**
     * True when the server reply carries nothing to work with (a null body) or is a refusal (a
     * ResponseTO with its Exception set); the user is told and the caller stops.
     */
    public static boolean checkIfException(Activity activity, Object response) {
        if (response == null) {
            toastMessage(activity, "Something went wrong. Please try again.");
            return true;
        }
        if (response instanceof ResponseTO && ((ResponseTO) response).getException() != null) {
            toastMessage(activity, ((ResponseTO) response).getException());
            return true;
        }
        return false;
    }

    public static boolean checkIfEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static void ShowAlert(Context context, LayoutInflater inflater, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Cart subtotal: each line's discounted variant price times its whole quantity, as "0.00".
     */
    public static String CalcualteTotal(CartViewModel cartViewModel) {
        double total = 0;
        if (cartViewModel.getCartLineItemList() != null) {
            for (CartLineItemViewModel line : cartViewModel.getCartLineItemList()) {
                total += line.getProductVariant().getDiscountedPrice() * line.getQuantity().intValue();
            }
        }
        return String.format("%.2f", total);
    }

    public static Integer getTotalQty(CartViewModel cartViewModel) {
        int qty = 0;
        if (cartViewModel.getCartLineItemList() != null) {
            for (CartLineItemViewModel line : cartViewModel.getCartLineItemList()) {
                qty += line.getQuantity().intValue();
            }
        }
        return qty;
    }

    public static double round(Double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The last day of the given date's month, in the default-locale date format (the same format
     * the booking screens use for the start date).
     */
    public static String getLastDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateFormat.getDateInstance().format(calendar.getTime());
    }

    /**
     * "HH:mm" to a 12-hour time such as "02:05 PM"; other text is returned as given.
     */
    public static String getTimeString(String time) {
        try {
            return new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm").parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * A server date "yyyy-MM-dd'T'HH:mm:ss" shown as "dd/MM/yyyy"; other text is returned as given.
     */
    public static String StringToDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Apps cannot switch GPS themselves; when it is off the user is asked to turn it on.
     */
    public static void turnGPSOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            toastMessage(context, "Please turn on location (GPS)");
        }
    }

    /**
     * Nothing to do: apps cannot switch GPS off, and the user's setting is left as it is.
     */
    public static void turnGPSOff(Context context) {
    }
}
