/*
 * Shows one room booking, taken from Constants.roomBookingviewmodels at index position, and lets
 * the user cancel it. The Cancel button opens a confirmation dialog; confirming calls
 * cancelBooking, which builds a new RoomBookingviewmodel from the shown booking's ids and dates
 * with status 2 and name "CANCELLED" and sends it through MainActivity's services API. The request
 * is sent only when the network is available. A true result shows a dialog whose OK button
 * replaces the content frame with BookingHistoryFragment. Constants.CurrentClassName is set to
 * this class name on create, on resume and on every back stack change, and the back stack listener
 * is added in onResume and removed in onPause.
 */
package com.evvovo.main.Modules.RoomsBooking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.BookingHistoryFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.CancelBookingResponseDTO;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoomHistoryDetailFrgament extends Fragment {

    View rootView;
    /**
     * Index into Constants.roomBookingviewmodels; it stays 0 when neither a constructor argument
     * nor a bundle value supplies it.
     */
    int position;
    TextView tv_startDate;
    TextView tv_endDate;
    TextView tv_type;
    TextView tv_roomName;
    TextView tv_price;
    TextView tv_status;
    TextView tv_user;
    FancyButton btnCancel;
    String StartDate;
    String EndDate;
    /**
     * The booking on screen, read once in onCreateView; cancelBooking copies its ids and dates.
     */
    RoomBookingviewmodel roomBookingviewmodel;
    FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * The framework recreates fragments through the no-argument constructor. In that case position
     * is read back from the arguments.
     */
    public RoomHistoryDetailFrgament(){
    }

    /**
     * This silences the lint check on non-default fragment constructors. The index is also kept in
     * the arguments, so it survives when the system re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public RoomHistoryDetailFrgament(int _Position) {
        this.position = _Position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field is the fallback, so a missing key keeps the constructor's value;
            // after re-creation through the no-argument constructor the index comes only from the
            // bundle, for example 3 becomes position 3 again.
            position = getArguments().getInt("position", position);
        }
        rootView = inflater.inflate(R.layout.history_description_fragment, container, false);
        tv_type = (TextView) rootView.findViewById(R.id.txt_type);
        tv_roomName = (TextView) rootView.findViewById(R.id.txt_room);
        tv_startDate = (TextView) rootView.findViewById(R.id.txt_start_date);
        tv_endDate = (TextView) rootView.findViewById(R.id.txt_end_date);
        tv_price = (TextView) rootView.findViewById(R.id.txt_price);
        tv_status = (TextView) rootView.findViewById(R.id.txt_bookingStatus);
        Constants.CurrentClassName = "RoomHistoryDetailFrgament";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("HallBooking History Details");
        tv_user = (TextView) rootView.findViewById(R.id.txt_User);
        btnCancel = (FancyButton)  rootView.findViewById(R.id.btn_cancel);

        // position must be below the list's current size or get throws; the list is shared, so
        // anything that shrinks it in the meantime affects this lookup.
        roomBookingviewmodel = Constants.roomBookingviewmodels.get(position);

        tv_type.setText(roomBookingviewmodel.getRoomTypeName());
        tv_startDate.setText(roomBookingviewmodel.getStartDateString());
        tv_endDate.setText(roomBookingviewmodel.getEndDateString());
        tv_roomName.setText(roomBookingviewmodel.getRoomName());
        tv_price.setText(roomBookingviewmodel.getPrice());
        tv_status.setText(roomBookingviewmodel.getStatusName());

        tv_user.setText(roomBookingviewmodel.getUserName());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "Yes" label sits on the negative button and is the one that calls
                // cancelBooking; "No" on the positive button only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Booking")
                        .setMessage("Are you sure want cancel booking?. ")
                        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                cancelBooking();
                            }

                        })
                        .setPositiveButton("No", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_menu_my_calendar)
                        .show();
            }

        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Hall Booking History");
        Constants.CurrentClassName = "RoomHistoryDetailFrgament";
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Hall Booking History");
                            Constants.CurrentClassName = "RoomHistoryDetailFrgament";

                        } catch (Exception err) {

                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the instance created by the latest onResume, matching each add with one removal.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    public void cancelBooking() {
        // A fresh object is sent, so the entry in the shared list keeps its old status and name
        // after the request.
        RoomBookingviewmodel viewModel = new RoomBookingviewmodel();
        viewModel.setEndDate(roomBookingviewmodel.getEndDateString());
        viewModel.setStartDate(roomBookingviewmodel.getStartDateString());
        // Status id 2 is sent together with the name "CANCELLED".
        viewModel.setStatusID(2L);
        viewModel.setStatusName("CANCELLED");
        viewModel.setID(roomBookingviewmodel.getID());
        viewModel.setRoomID(roomBookingviewmodel.getRoomID());
        viewModel.setRoomTypeID(roomBookingviewmodel.getRoomTypeID());
        viewModel.setUserId(roomBookingviewmodel.getUserId());

        Gson gson = new Gson();

        gson.toJson(viewModel);

        // With no network nothing is sent and no message is shown, so the tap has no visible
        // effect.
        if (Utils.isNetworkAvailable(getActivity())) {
            Utils.showProgressBar(getActivity(), "Please wait", "Please wait.. Canceling your Booking.");
            ((MainActivity)getActivity()).getServicesAPI().cancelRoomBooking(viewModel ,new Callback<CancelBookingResponseDTO>() {
                @Override
                public void failure(RetrofitError error) {

                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(getActivity());
                }

                @Override
                public void success(CancelBookingResponseDTO bookingDTOResponse, Response registeredResponse) {
                    try {
                        // Only a true result shows the confirmation; a false one just hides the
                        // progress bar in finally.
                        if (bookingDTOResponse.getResult()) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Booking")
                                    .setMessage("Your Booking was cancelled successfully. ")
                                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            Fragment fragment = new BookingHistoryFragment();
                                            // replace without addToBackStack removes this detail
                                            // from the content frame, and Back does not return to
                                            // it.
                                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_menu_my_calendar)
                                    .show();
                        }
                    } catch (Exception err) {
                        Utils.toastMessage(getActivity(), err.getMessage() + "  " + err.getClass().toString(), 10000);
                    } finally {
                        // Runs after success, failure of the dialog code, or a false result, so
                        // the progress bar never stays up.
                        Utils.hideProgressBar(getActivity());
                    }
                }
            });

        }
    }
}
