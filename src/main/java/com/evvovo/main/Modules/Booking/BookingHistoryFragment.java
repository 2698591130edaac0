/*
 * Lists the current user's bookings in a ListView backed by BookingHistoryAdapter, with
 * pull-to-refresh. Constants.Bookings is the shared store: onCreateView first shows whatever it
 * already holds, getAllBookings replaces it with the server result and rebuilds the adapter, and
 * item clicks read that same list by position. A server call is made only when Utils reports a
 * network; otherwise the no-network screen is shown. The user ID sent with the request comes from
 * the local profile that getUser reads.
 */
package com.evvovo.main.Modules.Booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingViewModel;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookingHistoryFragment extends Fragment {
    ListView listBookingHistory;
    View rootView;
    BookingHistoryAdapter bookingHistoryAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.booking_history_list, null);
        listBookingHistory = (ListView) rootView
                .findViewById(R.id.lv_bookinghistory);
        Constants.CurrentClassName = "BookingHistoryFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Booking History");
        // Retrieve the SwipeRefreshLayout instance
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);

        // Set the color scheme of the SwipeRefreshLayout by providing color resource ids
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        // Starts a fetch while the view is created; the cached list bound below is shown until the
        // result arrives.
        if(Utils.isNetworkAvailable(getActivity()))
        {
            getAllBookings();
        }
        else
        {
            Utils.showNoNetworkFragmentMainActivity((MainActivity)getActivity());
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if(Utils.isNetworkAvailable(getActivity()))
                {
                    getAllBookings();
                }
                else
                {
                    // Offline, the no-network screen is shown and the spinner is stopped here,
                    // since no request is made.
                    Utils.showNoNetworkFragmentMainActivity((MainActivity)getActivity());
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        listBookingHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                BookingViewModel temp = new BookingViewModel();
                // Indexes Constants.Bookings by list position; this matches the rows only because
                // the adapter was filled from that same list.
                BookingViewModel bookingViewModel = Constants.Bookings.get(position);
                // The tapped booking is also kept in a shared static as the selected booking.
                Constants.bookingViewModel = bookingViewModel;
                Fragment fragment = new BookingItemDetails(bookingViewModel, position);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();

                //set identifying name
                ft.addToBackStack("BookingItemDetails");

                //replace
                ft.replace(R.id.content_frame, fragment).commit();
            }
        });
        // Fills from the cached Constants.Bookings, so the list appears at once, before any fetch
        // completes.
        bookingHistoryAdapter = new BookingHistoryAdapter(getActivity(), (MainActivity) getActivity(), R.layout.booking_history_item);
        listBookingHistory.setAdapter(bookingHistoryAdapter);
        bookingHistoryAdapter.addAll(Constants.Bookings);
        return rootView;
    }

    /**
     * Asynchronous: the Retrofit Callback receives the result later in success or failure.
     */
    public void getAllBookings() {
        UserViewModel userViewModel = getUser();
        ((MainActivity) getActivity()).getServicesAPI().getAllBookingsForUser(userViewModel.getID(), new Callback<List<BookingViewModel>>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(List<BookingViewModel> bookingViewModels, Response registeredResponse) {
                try {
                    if (bookingViewModels != null) {
                        // A null body leaves the cached list and the current adapter as they were.
                        Constants.Bookings = bookingViewModels;
                        try {
                            // A new adapter is built rather than clearing the old one, so the rows
                            // always match the freshly replaced list.
                            bookingHistoryAdapter = new BookingHistoryAdapter(getActivity(), (MainActivity) getActivity(), R.layout.booking_history_item);
                            listBookingHistory.setAdapter(bookingHistoryAdapter);
                            bookingHistoryAdapter.addAll(Constants.Bookings);
                        } catch (Exception ex) {
                            // A failure while rebinding is shown as a long toast with the
                            // exception message and class instead of being thrown.
                            Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                        }
                    }
                } catch (Throwable ex) {
                    throw ex;
                }

            }
        });
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public UserViewModel getUser() {
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            // Reads the profile stored under ID 1; if the lookup throws, the empty UserViewModel
            // created above is returned instead.
            userViewModel = adapter.getProfileInfo(1L);
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return userViewModel;
    }
}
