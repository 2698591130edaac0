/*
 * Lists the current user's hall bookings straight from the service, with no local cache.
 * onCreateView calls getAllBooking when a network is available, and swipe refresh does the same.
 * getAllBooking takes the user ID from getUser, requests the bookings, and stores them in the
 * shared Constants.roomBookingviewmodels, which HallBookingAdapter.getView reads row by row.
 * Tapping a row opens RoomHistoryDetailFrgament with that row's position. CurrentClassName is set
 * to "HallBookingHistoryFragment" on create, on resume and on every back-stack change.
 */
package com.evvovo.main.Modules.Parato;

import android.os.Bundle;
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
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.RoomsBooking.HistoryResponseTo;
import com.evvovo.main.Modules.RoomsBooking.RoomHistoryDetailFrgament;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HallBookingHistoryFragment extends Fragment {

    View rootView;
    ListView lv_history;

    SwipeRefreshLayout mSwipeRefreshLayout;
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        rootView = inflater.inflate(R.layout.hall_booking_history_fragment, null);
        lv_history = (ListView) rootView.findViewById(R.id.lv_HallHistory);

        Constants.CurrentClassName="HallBookingHistoryFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("HallBooking History");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        if(Utils.isNetworkAvailable(getActivity())) {
            getAllBooking();
        }
        else {
            // Without a network, no request is made and the list stays empty.
            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(Utils.isNetworkAvailable(getActivity())) {
                    getAllBooking();
                }
                else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                }
            }
        });

        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position matches the index in Constants.roomBookingviewmodels, because the
                // adapter was filled from that list in the same order.
                Fragment fragment = new RoomHistoryDetailFrgament(position);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("RoomHistoryDetailFrgament").add(R.id.content_frame, fragment).commit();

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Hall Booking History");
        Constants.CurrentClassName="HallBookingHistoryFragment";
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // Update your UI here.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Hall Booking History");
                            Constants.CurrentClassName="HallBookingHistoryFragment";
                        }catch (Exception ex){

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

    public void getAllBooking()
    {
        // getUser never returns null: if the profile lookup throws, it falls back to a newly built
        // UserViewModel.
        long userID= getUser().getID();
        Utils.showProgressBar(getActivity(),"Please wait","Fetching Booking list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllBooking(userID,new Callback<HistoryResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(HistoryResponseTo historyResponseTo, Response registeredResponse) {

                try {

                    // The shared list must be assigned before the adapter draws anything, since
                    // getView indexes this field rather than the adapter's own items.
                    Constants.roomBookingviewmodels = historyResponseTo.getResult();
                    // A new adapter is built on every fetch, so a refresh replaces the rows
                    // instead of appending duplicates.
                    HallBookingAdapter adapter = new HallBookingAdapter(getActivity(), R.layout.hall_booking_list_item);
                    lv_history.setAdapter(adapter);
                    // addAll fills the adapter's item count; getView then reads each position from
                    // the shared list set just above.
                    adapter.addAll(Constants.roomBookingviewmodels);
                    Utils.hideProgressBar(getActivity());

                } catch (Exception ex) {

                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);

                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }

        });
        // This runs right after the request is queued, so the swipe spinner stops before the reply
        // arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }
    public UserViewModel getUser()
    {
        DatabaseHelper adapter=((MainActivity)getActivity()).getDatabase();

        UserViewModel userViewModel=new UserViewModel();
        try {
            // The profile stored under key 1 is taken as the current user. An exception is
            // swallowed, and the default UserViewModel is returned instead.
            userViewModel=adapter.getProfileInfo(new Long(1));
        }catch (Exception ex){
            ex.getMessage();
        }
        return userViewModel;
    }
}
