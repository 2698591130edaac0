/*
 * Shows terms-and-conditions text fetched from the server in a TextView, rendering the returned
 * HTML. onCreateView inflates the layout and sets the titles on the hosting MainActivity. It then
 * either requests the terms through the activity's service API or, without a network, hands off to
 * the activity's no-network screen. The success callback stores the fetched text in content and
 * renders it. onResume and onPause pair up to add and remove a back-stack listener that restores
 * the title and the shared current-class name whenever the back stack changes.
 */
package com.evvovo.main.Modules.Terms;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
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

public class TermsConditionFragment extends Fragment {

    View rootView;
    TextView wvAboutUs;
    /**
     * The success callback overwrites this with the server's Content before anything is rendered.
     */
    private String content = "Please wait loading!";
    /**
     * Dismissed in the success callback only when it is non-null.
     */
    private ProgressDialog progDailog;
    /**
     * Non-null only between onResume and onPause; onPause uses this to decide whether there is a
     * listener to remove.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.terms_conditions_fragment, null);
        wvAboutUs = (TextView) rootView.findViewById(R.id.wvAboutus);
        // Constants.CurrentClassName is shared static state; it is set here, in onResume and in
        // the back-stack listener so that other code sees this fragment as the current screen.
        Constants.CurrentClassName="TermsConditionFragment";
        // Clears any progress bar still showing before this screen possibly opens a new one below.
        Utils.hideProgressBar();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Terms & Conditions");
        // The header view is updated only when the activity has one.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Terms & Conditions");
        }

        // The activity's custom layout is hidden when present.
        if (((MainActivity) getActivity()).CustomeLayout != null)
            ((MainActivity) getActivity()).CustomeLayout.setVisibility(View.GONE);
        try {

            String VesionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("", e1.getMessage());
        }


        // Without a network no request is made and the activity shows its no-network screen
        // instead.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Shown before the request; both callbacks hide it again.
            Utils.showProgressBar(getActivity(), "", "");
            ((MainActivity) getActivity()).getServicesAPI().getTerms(new Callback<AboutUsDTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.hideProgressBar(getActivity());
                }

                @Override
                public void success(AboutUsDTO aboutUsDTO, Response registeredResponse) {
                    try {
                        Utils.hideProgressBar(getActivity());
                        // A null result or DTO throws here; the catch below turns that into a
                        // toast instead of a crash.
                        content = aboutUsDTO.getResult().Content;
                        wvAboutUs.setText(Html.fromHtml(content));
                        if (progDailog != null)
                            progDailog.dismiss();
                    } catch (Exception ex) {
                        // The toast text joins the exception message and its class name.
                        Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                    } finally {
                        // Runs even when parsing throws, so the progress bar never stays up after
                        // a reply.
                        Utils.hideProgressBar(getActivity());
                    }
                }
            });
        } else {
            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
        }
        // Returns at once; the text arrives later through the callback.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Resets the title and class name each time the fragment resumes, in case another screen
        // changed them.
        activity.getSupportActionBar().setTitle("Terms & condition");
        Constants.CurrentClassName="TermsConditionFragment";
        // Resets the title and current-class name after back-stack changes. The listener is added on
        // resume and removed on pause.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // getActivity() can return null once the fragment is detached; any exception here
                // is swallowed, so the listener never crashes the app.
                try {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    activity.getSupportActionBar().setTitle("Terms & conditions");
                    Constants.CurrentClassName="TermsConditionFragment";
                } catch (Exception e) {

                }
            }
        };
        // A new listener is registered on every resume, and onPause removes it, so at most one is
        // attached at a time.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        // The null check lets onPause run safely even when no listener was added.
        if (backStackListener != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onPause();
    }
}
