/*
 * Inflates the booking-slot layout and, while its view exists, installs an UnCaughtException
 * handler as the process-wide default. onCreateView saves the previous default before replacing
 * it. onDestroyView restores that saved handler only if the slot handler is still the current
 * default, so a handler installed later by another screen is left in place.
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

public class BookingSlotFragment extends Fragment {

    View rootView;
    RelativeLayout btn_Save;
    RelativeLayout btn_Cancel;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Thread.UncaughtExceptionHandler slotHandler;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // Saved so onDestroyView can put the earlier default handler back.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        slotHandler = new UnCaughtException(getActivity());
        Thread.setDefaultUncaughtExceptionHandler(slotHandler);
        rootView = inflater.inflate(R.layout.booking_fragment_booking_slot, container,
                false);
        Constants.CurrentClassName = "BookingSlotFragment";

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Identity check: if another handler has been installed since, restoring the saved one
        // would replace it, so the newer handler is kept.
        if (Thread.getDefaultUncaughtExceptionHandler() == slotHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        // Clearing both drops the stored handlers, and the next onCreateView saves and installs a
        // fresh pair.
        slotHandler = null;
        previousHandler = null;
        super.onDestroyView();
    }

}
