/*
 * Shows the signed-in user's room bookings in a list. onCreateView starts getAllBooking, which
 * asks the service for every booking of the locally stored user. On success, the results go into
 * Constants.roomBookingviewmodels, and a fresh HistoryAdapter filled with them replaces the list's
 * adapter. Tapping a row opens RoomHistoryDetailFrgament with the row's position, which is its
 * index in that shared list.
 */
package com.evvovo.main.Modules.RoomsBooking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoomBookingHistoryFragment extends Fragment {

    View rootView;
    ListView lv_history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.room_booking_history, container, false);
        lv_history=(ListView) rootView.findViewById(R.id.lv_roomBookingHistory);
        // Records this screen's name in the shared Constants.CurrentClassName.
        Constants.CurrentClassName="RoomBookingHistoryFragment";

        // The request finishes later through its callback, so the empty adapter set just below
        // stays on screen until success replaces it.
        getAllBooking();

        HistoryAdapter adapter = new HistoryAdapter(getActivity(),R.layout.room_booking_history_item);
        lv_history.setAdapter(adapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                              @Override
                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                  Fragment fragment = new RoomHistoryDetailFrgament(position);
                                                  FragmentManager fragmentManager = getFragmentManager();
                                                  FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                  // The back stack entry with replace lets Back return
                                                  // to this list.
                                                  transaction.addToBackStack("RoomHistoryDetailFrgament");
                                                  transaction.replace(R.id.content_frame, fragment).commit();
                                              }
                                          }
        );
        return rootView;
    }

    public void getAllBooking() {

        // The user id comes from the locally stored profile; see getUser.
        long userID= getUser().getID();

        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Booking list..");

        ((MainActivity) getActivity()).getServicesAPI().getAllBooking(userID, new Callback<HistoryResponseTo>() {
            @Override
            public void failure(RetrofitError error) {

                // On failure the list keeps whatever it showed, and only a toast is shown.
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(HistoryResponseTo historyResponseTo, Response RegisteredResponse) {

                try {

                 // The results are stored in the shared field before the adapter is filled, so a
                 // row's position matches its index there.
                 Constants.roomBookingviewmodels = historyResponseTo.getResult();

                    HistoryAdapter adapter = new HistoryAdapter(getActivity(),R.layout.room_booking_history_item);
                    lv_history.setAdapter(adapter);
                    adapter.addAll(Constants.roomBookingviewmodels);
                    Utils.hideProgressBar(getActivity());

                }
                catch (Exception ex) {
                    // Any exception, for example from a null result, is shown as a toast of its
                    // message and class name with 10000 passed as the duration; the progress bar
                    // is still hidden in finally.
                    Utils.toastMessage(getActivity(), ex.getMessage()+"  "+ex.getClass().toString(), 10000);

                }
                finally {
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
    }

    /**
     * Reads the profile stored under id 1 from the activity's database. If that throws, a newly
     * constructed UserViewModel is returned instead, and the exception message is only kept in a
     * local.
     */
    public UserViewModel getUser()
    {
        DatabaseHelper adapter = ((MainActivity)getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1L);
        }
        catch(Exception e)
        {
            String s= e.getMessage();
        }
        return userViewModel;
    }


}
