/*
 * Shows the FAQ screen as a pull-to-refresh list fed from the shared Constants.faqdtoList. On
 * creation it starts a network fetch, then binds whatever list is already shared. A successful
 * fetch with entries replaces the shared list, rebuilds the adapter and writes the entries to the
 * local database. A refresh without network reloads the list from that database instead. The host
 * activity is cast to MainActivity for the database, the action bar and the service API.
 */
package com.evvovo.main.Modules.FAQ;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FAQFragment extends Fragment {
    ListView listFaq;
    FAQAdapter fAQAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View rootView;
    DatabaseHelper dbHelpher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This replaces the process-wide default uncaught-exception handler with
        // UnCaughtException, bound to the host activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.faq_fragment, null);
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        listFaq = (ListView) rootView.findViewById(R.id.lvFAQ);
        // Resets the shared screen name that ForgotPasswordFragment sets to its own name.
        Constants.CurrentClassName = "";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("FAQ");
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("FAQ");
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        // The fetch is asynchronous and its callback rebinds the list, so the LoadFAQInList call
        // below shows the current shared list in the meantime.
        getAllFAQs();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (Utils.isNetworkAvailable(getActivity())) {
                    getAllFAQs();
                } else {
                    // Offline refresh reads the cached FAQ table.
                    Constants.faqdtoList = dbHelpher.getFAQList();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The list is rebound only when the table returned entries, so an empty cache
                    // leaves the rows already shown.
                    if (Constants.faqdtoList.size() > 0) {
                        LoadFAQInList();
                    }
                }
            }
        });
        LoadFAQInList();
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);
        return rootView;
    }

    /**
     * Each call builds a fresh adapter, so current_open_position goes back to 0 and the first
     * answer reopens after every reload.
     */
    void LoadFAQInList() {
        //create the array adapter
        fAQAdapter = new FAQAdapter(getActivity(), R.layout.faq_list_view);
        //pass the array list
        fAQAdapter.addAll(Constants.faqdtoList);
        listFaq.setAdapter(fAQAdapter);
    }

    public void getAllFAQs() {
        Utils.showProgressBar(getActivity(), null, null);
        ((MainActivity) getActivity()).getServicesAPI().getAllFAQs(new Callback<FAQDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
            	Utils.toastMessage(getActivity(),"Connection failed... ");
                Utils.hideProgressBar(null);
            }

            @Override
            public void success(FAQDTOResponseTo faqdtoResponseTo, Response registeredResponse) {
                try {
                	ArrayList<FAQDTO> faqdtos=faqdtoResponseTo.getResult();
                    Utils.hideProgressBar(null);
                    // An empty result leaves the shared list, the screen and the database
                    // untouched.
                    if(faqdtos.size()!=0){
	                    Constants.faqdtoList = faqdtos;
                        LoadFAQInList();
                        // The insert runs after binding, so the list updates even if the insert
                        // throws; that exception is caught below and shown as a toast.
                        dbHelpher.insertRowIntoFAQTable(Constants.faqdtoList);
                    }
                } catch (Exception e) {

                	// Any exception lands here, including one from a null result list, and is
                	// shown as its message plus its class name.
                	Utils.toastMessage(getActivity(), e.getMessage()+"  "+e.getClass().toString(),10000);

                } finally {

                    // This runs on every outcome of the success callback; on the normal path the
                    // bar was already hidden above.
                    Utils.hideProgressBar(null);

                }

            }
        });

        // The swipe spinner stops as soon as the request is queued, not when the reply arrives;
        // the progress bar covers the wait.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the progress bar here means it does not stay on screen if the fragment stops
        // while a request is still pending.
        Utils.hideProgressBar(getActivity());
    }

}
