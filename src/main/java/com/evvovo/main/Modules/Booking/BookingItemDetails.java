/*
 * Shows one booking's purpose, date, time range and branch address, and offers a cancel action
 * unless the booking is cancelled or rejected. The booking comes either from the two-argument
 * constructor or, after the system recreates the fragment through the no-argument one, from the
 * Gson JSON kept in the arguments; if neither is present the fragment removes itself. onCreateView
 * then parses the date and time strings the same way the history list does and fills the views.
 * The cancel button opens CancelPopUpContainerFragment with the booking ID and a CancelBooking
 * body.
 */
package com.evvovo.main.Modules.Booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartConfirmationAdapter;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingViewModel;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.Calendar;

public class BookingItemDetails extends Fragment {

    View rootView;
    TextView txt_Purpose;
    NonScrollListView cartListView;
    TextView txt_name;
    TextView txt_username;
    TextView txt_RequestedDate;
    TextView txt_RequestedStartTime;
    TextView txt_RequestedEndTime;
    TextView txt_branch;
    Button btnCancel;
    Button btnOK;
    Button btnApprove;
    Button btnReject;
    int bookingPosition = 0;
    BookingViewModel finalBookingModel;
    BranchDTO branch;
    UserViewModel userViewModel;
    DatabaseHelper dbHelpher;
    CartConfirmationAdapter adapter;

    /**
     * The booking, branch and user are set here. onCreateView needs getBranch() and getUser() to
     * be non-null. The booking is also kept in the arguments, so it survives when the system
     * recreates this fragment; without it the screen closes itself.
     */
    @SuppressLint("ValidFragment")
    public BookingItemDetails(BookingViewModel bookingViewModel, int _Position) {
        this.finalBookingModel = bookingViewModel;
        branch = bookingViewModel.getBranch();
        userViewModel = bookingViewModel.getUser();
        this.bookingPosition = _Position;
        Bundle args = new Bundle();
        args.putString("finalBookingModel", new Gson().toJson(bookingViewModel));
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; every field stays null, so onCreateView has to
     * rebuild the booking from the arguments.
     */
    public BookingItemDetails() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the booking and branch are rebuilt from JSON; userViewModel stays null after
        // recreation, and the user is read through finalBookingModel below instead.
        if (finalBookingModel == null && getArguments() != null) {
            finalBookingModel = new Gson().fromJson(getArguments().getString("finalBookingModel"), BookingViewModel.class);
            branch = finalBookingModel.getBranch();
        }
        if (finalBookingModel == null) {
            // With the removal queued, returning null means no view is created for a fragment that
            // has nothing to show.
            getFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.booking_item_detail_description, container,
                false);
        Constants.CurrentClassName = "Booking History Details";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Booking History Details");
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        cartListView = (NonScrollListView) rootView.findViewById(R.id.cartList);
        txt_name = (TextView) rootView.findViewById(R.id.txt_name);
        txt_Purpose = (TextView) rootView.findViewById(R.id.txt_purpose);
        txt_RequestedDate = (TextView) rootView.findViewById(R.id.txt_req_date);
        txt_username = (TextView) rootView.findViewById(R.id.txt_name);
        txt_RequestedStartTime = (TextView) rootView.findViewById(R.id.txt_start_time);
        txt_RequestedEndTime = (TextView) rootView.findViewById(R.id.txt_end_time);
        txt_branch = (TextView) rootView.findViewById(R.id.txt_branch);
        btnReject = (Button) rootView.findViewById(R.id.btn_reject);
        btnApprove = (Button) rootView.findViewById(R.id.btn_approve);
        // Keeps HH:mm from the time string, e.g. T16:45:00 gives 16:45; the views below show this
        // through Utils.getTimeString, while the cancel message uses the raw HH:mm.
        final String fromTime = finalBookingModel.getRequestStartTime().split("T")[1].split(":")[0] + ":" + finalBookingModel.getRequestStartTime().split("T")[1].split(":")[1];
        final String toTime = finalBookingModel.getRequestEndTime().split("T")[1].split(":")[0] + ":" + finalBookingModel.getRequestEndTime().split("T")[1].split(":")[1];
        String date = finalBookingModel.getDate();
        String[] dateValue = date.split("-");
        // Parsed the same way as the history row: 2016-05-10T00:00:00 gives year 2016, month 5 and
        // day 10.
        final int year = Integer.parseInt(dateValue[0]);
        final int month = Integer.parseInt(dateValue[1]);
        final int day = Integer.parseInt(dateValue[2].split("T")[0]);
        Calendar.getInstance();

        // getUser must return non-null even though the greeting is hidden right after, or this
        // line throws.
        txt_name.setText(String.valueOf("Hi " + finalBookingModel.getUser().getName()));
        txt_name.setVisibility(View.GONE);
        txt_Purpose.setText(String.valueOf(finalBookingModel.getPurpose()));
        txt_RequestedDate.setText(day + "/" + (month) + "/" + (year));
        txt_RequestedStartTime.setText(Utils.getTimeString(fromTime));
        txt_RequestedEndTime.setText(Utils.getTimeString(toTime));
        // Every address part is dereferenced, so the branch, its address, city, state, country and
        // contact number must all be non-null.
        txt_branch.setText(branch.getName() + "\n" + branch.getAddress().getAddressLine1() + "\n" + branch.getAddress().getAddressLine2() + "\n" + branch.getAddress().getCity().getName() + "\n" + branch.getAddress().getPincode() + "\n" + branch.getAddress().getState().getName() + "\n" + branch.getAddress().getCountry().getName() + "\n" + branch.getAddress().getContactNumber().getNumber());
        // Reads the status from getBookingStatusDTO, unlike the history row, which uses getStatus;
        // that status must be non-null, and any value other than CANCELLED or REJECTED leaves the
        // button visible.
        if(finalBookingModel.getBookingStatusDTO().getStatus().equals("CANCELLED")||finalBookingModel.getBookingStatusDTO().getStatus().equals("REJECTED"))
        {
            btnCancel.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to android.R.id.content through the activity's manager layers the popup
                // over the whole screen, and the back-stack entry lets back close it.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, new CancelPopUpContainerFragment("Booking", "Are you sure you want to cancel booking on Date :" + day + "/" + month + "/" + year + "From:" + fromTime + " To:" + toTime, 1, R.drawable.icon_calendar, R.id.text, finalBookingModel.getID(), new CancelBooking())).commit();
            }
        });
        return rootView;
    }


    /**
     * Inner and non-static, so each instance holds a reference to its BookingItemDetails.
     */
    @SuppressLint("ValidFragment")
    public class CancelBooking extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.booking_confirmationpopup, null);
            TextView tv = (TextView) layout
                    .findViewById(R.id.tv_msg_content);
            tv.setText("Are you sure you want to cancel booking?");
            ImageView view = (ImageView) layout.findViewById(R.id.image);
            Button btn_save = (Button) layout.findViewById(R.id.btn_confirm);
            Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);

            btn_save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return layout;
        }
    }

}
