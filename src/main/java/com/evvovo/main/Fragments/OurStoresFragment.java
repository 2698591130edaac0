/*
 * Static store screen. It inflates fragment_our_stores into container without attaching it, sets
 * the action bar title and records itself in CurrentClassName. The host must be MainActivity,
 * because the title is set through that cast.
 */
package com.evvovo.main.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

public class OurStoresFragment extends Fragment {

    View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        rootView = inflater.inflate(R.layout.fragment_our_stores, container, false);
        Constants.CurrentClassName = "OurStoresFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Our Stores");
        return rootView;
    }
}
