/*
 * Shows the list of room types in a ListView and opens a detail fragment for the tapped row. Rows
 * come from the shared static list Constants.roomTypeViewModels when it holds items; otherwise
 * getRooms fetches them through MainActivity's services API and stores them there, so later views
 * reuse them. The action bar title depends on Constants.isMalaysian and is set on create, on
 * resume and on every back stack change, each time also clearing Constants.CurrentClassName.
 * onResume registers the back stack listener and keeps it in backStackListener so that onPause can
 * remove that same instance.
 */
package com.evvovo.main.Modules.RoomsBooking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.RoomTypeViewModelResponseTo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoomFragment extends Fragment {
    ListView lv_roomType;
    TextView tvCheckIn;
    TextView tvCheckOut;
    RelativeLayout rlDates;
    View rootView;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.room_list_fragment, container, false);
        lv_roomType = (ListView) rootView.findViewById(R.id.lv_room);
        rlDates = (RelativeLayout) rootView.findViewById(R.id.dates);
        tvCheckIn = (TextView) rootView.findViewById(R.id.tV_checkin);
        tvCheckOut = (TextView) rootView.findViewById(R.id.tv_checkout);

        // The host must be MainActivity or these casts throw; Filter is that activity's view and
        // is hidden only when it exists.
        if (((MainActivity) getActivity()).Filter != null) {
            ((MainActivity) getActivity()).Filter.setVisibility(View.GONE);
        }
        // Cleared here, in onResume and in the back stack listener, so the shared static does not
        // keep a name a detail screen such as RoomHistoryDetailFrgament writes into it.
        Constants.CurrentClassName = "";
        if(!((Constants.isMalaysian))) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Rooms");
        } else {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Party Hall");
        }
        // A non-empty cache is shown at once with no network call; an empty one is filled later,
        // asynchronously, by getRooms.
        if(Constants.roomTypeViewModels.size() != 0 ) {
            RoomAdapter adapter = new RoomAdapter(getActivity(), R.layout.room_list_item_fragment);
            lv_roomType.setAdapter(adapter);

            // Items are added after setAdapter, and the adapter's addAll refreshes the list
            // already attached to the view.
            adapter.addAll(Constants.roomTypeViewModels);
        } else {
            getRooms();
        }

        // isRooms is read as it stands now, before any fetch started above completes; getRooms
        // sets it to true, so views created after a successful fetch also hide the check-in and
        // check-out texts.
        if(Constants.isRooms) {
            rlDates.setVisibility(View.GONE);
            tvCheckIn.setVisibility(View.GONE);
            tvCheckOut.setVisibility(View.GONE);
        } else {
            rlDates.setVisibility(View.GONE);
            // When isRooms is false, the two texts show the shared Constants.StartDate and EndDate
            // values.
            tvCheckIn.setText("Checkin:" + Constants.StartDate);
            tvCheckOut.setText("Checkout:" + Constants.EndDate);
        }
        lv_roomType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in the adapter, which is filled in the order of
                // Constants.roomTypeViewModels. It is also kept in args, so a re-created detail
                // fragment shows the same room type.
                Fragment fragment = new RoomDescriptionFragment(position);
                Bundle args = new Bundle();
                args.putInt("position", position);

                fragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // add rather than replace keeps this list beneath the detail; the back stack entry
                // lets Back pop it, which fires the listener that restores this title.
                fragmentManager.beginTransaction().addToBackStack("RoomDescriptionFragment").add(R.id.content_frame, fragment).commit();

            }
        });

        return rootView;
    }
    @Override
    public void onResume () {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if(!(Constants.isMalaysian)) {
            actionBar.setTitle("Rooms");
        } else {
            actionBar.setTitle("Party Hall");
        }
        Constants.CurrentClassName="";
        // A listener is registered on every resume and removed on pause. The try/catch absorbs failures when it
        // fires after the fragment is detached and getActivity() returns null.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(
                backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            ActionBar actionBar = activity.getSupportActionBar();
                            if(!(Constants.isMalaysian)) {
                                actionBar.setTitle("Rooms");
                            } else {
                                actionBar.setTitle("Party Hall");
                            }
                            Constants.CurrentClassName="";


                        } catch (Exception err) {

                        }

                    }
                });
    }
    @Override
    public void onPause() {
        // Removes the instance created by the latest onResume; because the field is replaced on
        // each resume, each add must be matched by this removal before the next resume.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onPause();
    }
    public void getRooms() {
        // Both callbacks dismiss this indicator, so it never stays up after the request ends.
        Utils.showProgress(getActivity(), "Please wait", "Fetching Room list..");
        ((MainActivity) getActivity()).getServicesAPI().getRooms( new Callback<RoomTypeViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {

                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.dismissProgress(getActivity());
            }

            @Override
            public void success(RoomTypeViewModelResponseTo roomTypeViewModelResponseTo, Response registeredResponse) {
                try {
                    // Replaces the shared cache, so the next onCreateView takes the non-empty
                    // branch and skips the network.
                    Constants.roomTypeViewModels = roomTypeViewModelResponseTo.result;
                    Utils.dismissProgress(getActivity());
                    RoomAdapter adapter = new RoomAdapter(getActivity(), R.layout.room_list_item_fragment);
                    lv_roomType.setAdapter(adapter);
                    adapter.addAll(Constants.roomTypeViewModels);
                    // Affects only later views, which will then hide the date texts.
                    Constants.isRooms = true;
                } catch(Exception err) {
                    Utils.toastMessage(getActivity(), err.getMessage() + "  " + err.getClass().toString(), 10000);
                } finally {
                    // Runs after both the normal path and the catch, so the indicator is dismissed
                    // even if building the adapter throws.
                    Utils.dismissProgress(getActivity());
                }
            }
        });
    }

}
