/*
 * Shows About Us text that the service returns as HTML, together with the app version.
 * onCreateView binds the two text views, fills the version line and sets the action bar titles. It
 * then shows the shared progress bar and either calls getAboutUs or hides the bar and opens the
 * no-network screen. The success callback renders the HTML into wvAboutUs, and a finally block
 * hides the bar on every outcome. The method ends by setting the action bar menu through
 * MainActivity.
 */
package com.evvovo.main.Modules.AboutUs;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutUsFragment extends Fragment {
    View rootView;
    TextView wvAboutUs,VersionCode;
    private ProgressDialog progDailog;
    /**
     * Replaced by the server's HTML on success. The text view only shows content after that point.
     */
    private String content = "Please wait loading!";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.about_us_fragment, null);
        wvAboutUs = (TextView) rootView.findViewById(R.id.wvAboutus);
        VersionCode = (TextView)rootView.findViewById(R.id.versionCode);

        // Hidden here first, and shown again before the request is made.
        Utils.hideProgressBar();
        // Clears the global current-screen marker that other screens set.
        Constants.CurrentClassName = "";
        getVersionCode();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("About Us");
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("About Us");

        }
        // Shown before the network check. The else branch hides it again, so it does not stay up
        // when offline.
        Utils.showProgressBar(getActivity(), "Loading", "Please wait.. ");
        if (Utils.isNetworkAvailable(getActivity())) {

            ((MainActivity) getActivity()).getServicesAPI().getAboutUs(new Callback<AboutUsDTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.hideProgressBar(getActivity());

                }

                @Override

                public void success(final AboutUsDTO aboutUsDTO, Response response1) {
                    try {
                        // A null result or body throws here. The catch logs it, and wvAboutUs
                        // keeps its layout text.
                        content = aboutUsDTO.getResult().Content;
                        // Html.fromHtml turns the markup into styled text, so tags appear as
                        // formatting rather than as raw text.
                        wvAboutUs.setText(Html.fromHtml(content));
                        if (progDailog != null) {
                            progDailog.dismiss();
                        }
                    } catch (Exception ex) {
                        Log.e("AboutUsFragment", "Failed to show About Us content", ex);
                    } finally {
                        // Runs after both success and a caught exception, so the bar is always
                        // hidden once the request succeeds.
                        Utils.hideProgressBar(getActivity());

                    }

                }

            });
        } else {
            Utils.hideProgressBar(getActivity());
            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
        }


        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);


        return rootView;
    }




    /**
     * Gives the same version text as the About App screen: a "Test App Version: " prefix when the
     * base URL contains "test", otherwise "App Version: ".
     */
    public void getVersionCode()
    {
        try {
            String app_ver = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

            if(Constants.ServiceURLs.getBaseURL().contains("test"))
            {
                VersionCode.setText("Test App Version: "+app_ver);
            }
            else
            {
                VersionCode.setText("App Version: "+app_ver);
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
    }
}
