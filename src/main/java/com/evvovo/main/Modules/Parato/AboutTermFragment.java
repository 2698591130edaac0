/*
 * Shows the About Us screen. onCreateView inflates the layout, sets the action bar title and
 * header text, hides the version line and the activity's CustomeLayout, and wires an underlined
 * "Terms and Conditions" link. When a network is available, it asks the services API for the
 * about-us content and renders the returned HTML into a TextView; otherwise it opens
 * MainActivity's no-network screen. onResume registers a back-stack listener that puts the title
 * back on every stack change, and onPause removes that same listener, so the two calls must stay
 * paired.
 */
package com.evvovo.main.Modules.Parato;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.AboutUs.AboutUsDTO;
import com.evvovo.main.Modules.Terms.TermsConditionFragment;
import com.evvovo.main.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutTermFragment extends Fragment {
    View rootView;
    TextView wvAboutUs,tvVersion,tvTermsCondition;
    private ProgressDialog progDailog;
    private FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * Replaced by the fetched HTML once a server reply arrives.
     */
    private String content = "Please wait loading!";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.about_us_fragment, null);
        wvAboutUs = (TextView) rootView.findViewById(R.id.wvAboutus);
        tvVersion = (TextView) rootView.findViewById(R.id.versionCode);
        // The version view is hidden here, but the try block below still fills in its text, so
        // this visibility setting is all that keeps the version off screen.
        tvVersion.setVisibility(View.GONE);
        tvTermsCondition=(TextView) rootView.findViewById(R.id.termsConditions);
        SpannableString contentLink = new SpannableString("Terms and Conditions");
        // The span covers the whole "Terms and Conditions" link text.
        contentLink.setSpan(new UnderlineSpan(), 0, contentLink.length(), 0);
        tvTermsCondition.setText(contentLink);
        ((MainActivity) getActivity()).handleActionBarMenu(false,false,false,false,false);
        tvTermsCondition.setTextColor(getResources().getColor(R.color.blue));
        // CurrentClassName is a shared static field. This screen sets it to empty here, again in
        // onResume, and on every back-stack change.
        Constants.CurrentClassName="";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("About Us");
        if(((MainActivity) getActivity()).actionBarHeaderTextView!=null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("About Us");
        }
        if(((MainActivity) getActivity()).CustomeLayout!=null) {
            ((MainActivity) getActivity()).CustomeLayout.setVisibility(View.GONE);
        }
        try {
            // Reads versionName for the app's own package; a NameNotFoundException is only logged,
            // and the version text stays unset.
            String app_ver =getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tvVersion.setText("App Version:" + app_ver);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        tvTermsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new TermsConditionFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // Using add rather than replace keeps this fragment's view underneath. Back pops
                // the terms screen, and the back-stack listener then restores this title.
                fragmentManager.beginTransaction().addToBackStack("TermsConditionFragment").add(R.id.content_frame, fragment).commit();
            }
        });
        if (Utils.isNetworkAvailable(getActivity())) {
            // The progress bar is shown before the request. Both callbacks hide it, so it is
            // cleared whether the call fails or succeeds.
            Utils.showProgressBar(getActivity(), "", "");
            ((MainActivity) getActivity()).getServicesAPI().getAboutUs(new Callback<AboutUsDTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.hideProgressBar(getActivity());
                }
                @Override
                public void success(AboutUsDTO aboutUsDTO, Response registeredResponse) {

                    try {
                        Utils.hideProgressBar(getActivity());
                        // Html.fromHtml turns the server's markup into styled text, so the content
                        // shows in a plain TextView rather than a web view.
                        content = aboutUsDTO.getResult().Content;
                        wvAboutUs.setText(Html.fromHtml(content));
                        if (progDailog != null) {
                            progDailog.dismiss();
                        }
                    } catch (Exception ex) {
                        // A missing result or a detached activity raises here; the error is only
                        // logged, and the text stays as it was.
                        Log.e("AboutTermFragment", "Could not show about-us content", ex);
                    } finally {
                        Utils.hideProgressBar(getActivity());
                    }

                }
            });
        }
        else {
            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("About Us");
        Constants.CurrentClassName="";
        // A new listener is built on every resume; the field keeps the latest one so that onPause
        // removes exactly the instance that was added.
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // Update your UI here.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("About Us");
                            Constants.CurrentClassName="";
                        }
                        catch(Exception ex){

                        }
                    }
                };
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }
}
