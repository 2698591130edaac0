/*
 * Offline screen with two buttons. Retry checks connectivity again. If the network is back, it
 * schedules InitialScreenActivity to start about 100 ms later through AlarmManager and finishes
 * the current activity, so the app starts over from its first screen. If not, it shows a toast.
 * The offline button only finishes the activity.
 */
package com.evvovo.main.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

public class NoNetworkFragment extends Fragment {

    View noNetworkView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        Button btnRetry, btnOffline;
        noNetworkView = inflater.inflate(R.layout.no_network_screen, null);

        btnRetry = (Button) noNetworkView.findViewById(R.id.btn_retry);
        btnOffline = (Button) noNetworkView.findViewById(R.id.btn_offline);
        // Records this screen in the shared CurrentClassName marker, which other screens overwrite
        // or reset.
        Constants.CurrentClassName = "NoNetworkFragment";
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    // The application context is used for the intent and the alarm, because this
                    // activity is about to finish.
                    Context context = getActivity().getApplicationContext();
                    Intent mStartActivity = new Intent(context, InitialScreenActivity.class);
                    int mPendingIntentId = 123456;
                    // The number is the request code. FLAG_CANCEL_CURRENT cancels any matching
                    // pending intent before creating this one, so repeated taps leave only the
                    // latest scheduled start.
                    PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // RTC measures wall-clock time. The short delay lets the finish() call below
                    // run before the new activity is launched.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                    getActivity().finish();
                } else {
                    Utils.toastMessage(getActivity(), "Network is still unavailable");
                }
            }
        });

        btnOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return noNetworkView;
    }
}
