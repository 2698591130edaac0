/*
 * Fragment whose view creation installs a process-wide uncaught-exception handler bound to the
 * host activity, then inflates and returns the signin_fragment layout.
 */
package com.evvovo.main.Helpers.ImageCropper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;

public class ImageCropperFragment extends Fragment {
    View cropView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        // Inflating with a null root ignores the layout root's layout_ attributes, since no parent
        // is supplied to resolve them.
        cropView = inflater.inflate(R.layout.signin_fragment, null);
        return cropView;
    }
}
