/*
 * Shows the About page: it fetches HTML content from the server and renders it as styled text in a
 * TextView. A progress dialog is opened before the network check. It is closed in every path: on
 * failure, on success, on a parsing error, or at once when there is no network. With no network,
 * MainActivity is asked to show its no-network screen instead. The fragment must be hosted by
 * MainActivity because its API and the no-network helper both go through that cast.
 */
package com.evvovo.main.Modules.Project;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.AboutUs.AboutUsDTO;
import com.evvovo.main.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * AboutFragment
 * used to display the About page
 */

public class AboutFragment extends Fragment {
    private ProgressDialog progDailog;
    /**
     * Keeps this placeholder until a successful response replaces it with the server's HTML.
     */
    private String content = "Please wait loading!";
    View rootView;
    TextView wvAboutUs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.about_fragment, null);
        wvAboutUs = (TextView) rootView.findViewById(R.id.wvAboutus);
        // Records this screen as the current class in a shared static field read elsewhere.
        Constants.CurrentClassName = "AboutFragment";

        // The dialog is opened before the network check and is closed by the two callbacks
        // below, or at once when there is no network.
        progDailog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", true);
        if (Utils.isNetworkAvailable(getActivity())) {
            ((MainActivity) getActivity()).getServicesAPI().getAboutUs(new Callback<AboutUsDTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(getContext(), "Connection failed... ");
                    progDailog.dismiss();
                }

                @Override
                public void success(AboutUsDTO aboutUsDTO, retrofit.client.Response response) {
                    try {
                        // A null result or Content throws here and lands in the catch, which still
                        // closes the dialog.
                        content = aboutUsDTO.getResult().Content;
                        // Html.fromHtml turns the markup into styled text, so tags show as
                        // formatting and not as raw text.
                        wvAboutUs.setText(Html.fromHtml(content));
                        progDailog.dismiss();
                    } catch (Exception ex) {
                        progDailog.dismiss();
                        Utils.toastMessage(getContext(), "Unable to load content");
                    }
                }
            });

        } else {
            progDailog.dismiss();
            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
        }
        return rootView;
    }

}
