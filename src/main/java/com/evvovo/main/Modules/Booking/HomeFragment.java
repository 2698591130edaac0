/*
 * Inflates the booking home layout, installs an uncaught-exception handler bound to the host
 * activity, and records its name in the static Constants.CurrentClassName.
 */
package com.evvovo.main.Modules.Booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

public class HomeFragment extends Fragment {

    View rootView;
    RelativeLayout btn_Save, btn_Cancel;



    public HomeFragment() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This replaces the default handler for every thread in the process, and each new view
        // creation installs a fresh one.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

         rootView =  inflater.inflate(R.layout.booking_fragment_home, container, false);

        Constants.CurrentClassName="BookingHomeFragment";

        return rootView;
    }


}
