/*
 * Lists the table-booking form submissions and opens the details of a tapped one. onCreateView
 * wires swipe-to-refresh and row clicks, then loads data through getAllTableBookings. That method
 * asks the service API for the "Table Booking" form and stores the result in the shared
 * Constants.formSubmissionModels. It then fills a fresh TableHistoryAdapter with the same list.
 * Row clicks read that shared list by position, so it must stay the list the adapter shows.
 * onResume registers a back-stack listener that keeps the title and Constants.CurrentClassName in
 * step, and onPause removes it.
 */
package com.evvovo.main.Modules.Forms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TableBookingHistoryFragment extends Fragment {

    String status;
    String date;
    TableHistoryAdapter tableHistoryAdapter;
    ListView tableList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View rootView;
    FragmentManager.OnBackStackChangedListener backStackListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_table_booking_list, container, false);
        tableList = (ListView) rootView.findViewById(R.id.list_TableList);

        // Constants.CurrentClassName is global state naming the screen in front; onResume and the
        // back-stack listener set it again.
        Constants.CurrentClassName = "TableBookingHistoryFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Table Booking");

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById( R.id.activity_main_swipe_refresh_layout );
        // The refresh spinner cycles through these three colours.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        // The first load runs without a network check; arguments are (status, date), so status is
        // "" and date is "all".
        getAllTableBookings("","all");
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh calls the server only when the network is up; otherwise the activity
                // shows its no-network screen instead.
                if (Utils.isNetworkAvailable(getActivity())) {
                    getAllTableBookings("", "all");
                } else {
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                }

            }
        });
        tableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes Constants.formSubmissionModels, which success() sets to the
                // same list handed to the adapter, so row N opens booking N.
                Fragment fragment = new TableDetailDescriptionFragment(Constants.formSubmissionModels.get(position));
                FragmentManager fragmentManager = getFragmentManager();
                // add keeps this fragment alive under the detail screen, and the back-stack entry
                // makes Back return here, firing the back-stack listener.
                fragmentManager.beginTransaction().addToBackStack("TableDetailDescriptionFragment").add(R.id.content_frame, fragment).commit();
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // onResume runs after onCreateView, so this "Table Booking History" title replaces the
        // "Table Booking" set there.
        activity.getSupportActionBar().setTitle("Table Booking History");
        Constants.CurrentClassName = "TableBookingHistoryFragment";

        // The listener is kept in backStackListener so onPause can remove the same instance;
        // otherwise each resume would stack another one.
        getActivity().getSupportFragmentManager()
                .addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    // Restores the title and current class name when returning to this fragment
                    @Override
                    public void onBackStackChanged() {
                        // Exceptions are swallowed, for example when getActivity() returns null
                        // because the fragment is detached when the back stack changes.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Table Booking History");
                            Constants.CurrentClassName = "TableBookingHistoryFragment";
                        }catch(Exception ex)
                        {}
                    };

                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check and reset let a second onPause pass without trying to remove a listener
        // again.
        if (backStackListener != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }


    /**
     * Sends the form name, status and date to the service, then replaces the whole list on
     * success; both callbacks stop the spinner and hide the progress bar.
     */
    public void getAllTableBookings(String status,String date) {
        String FormName = "Table Booking";
        Utils.showProgressBar(getActivity(), "", "");
        ((MainActivity) getActivity()).getServicesAPI().getAllTableBookings(FormName,status,date, new Callback<FormSubmissionViewModelResponseTo>() {

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(FormSubmissionViewModelResponseTo formSubmissionViewModelResponseTo,
                                Response registeredResponse) {
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ArrayList<FormSubmissionViewModel> formSubmissionViewModels = formSubmissionViewModelResponseTo.getResult();
                    Utils.hideProgressBar(getActivity());
                    // Replaces the shared list that row clicks depend on before the adapter is
                    // filled with it.
                    Constants.formSubmissionModels = formSubmissionViewModels;
                    // A new adapter on each load, rather than adding to the old one, means a
                    // refresh never leaves earlier rows behind.
                    tableHistoryAdapter = new TableHistoryAdapter(getActivity(), R.layout.fragment_table_booking_list_item);
                    tableList.setAdapter(tableHistoryAdapter);
                    tableHistoryAdapter.addAll(formSubmissionViewModels);



                } catch (Exception e) {
                    // Shows the exception's message and class, passing 10000 as the toast's
                    // duration argument.
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    // Hides the progress bar even when building the list throws.
                    Utils.hideProgressBar(getActivity());
                }
            }

        });
    }

}
