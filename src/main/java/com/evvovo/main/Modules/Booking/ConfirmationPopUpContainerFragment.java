/*
 * Shows a booking confirmation popup with a message, lets the user pick a start time, and on
 * confirm sends a booking request whose end time is five minutes after that start. The picked time
 * reaches the confirm handler only through the text of ed_fromtime, which the picker dialogs write
 * as "H:M". The request is built in makeBooking from the stored profile, a static branch id and
 * the date kept in the fragment arguments. A progress bar covers the network call, and a
 * successful reply closes the popup and shows an alert.
 */
package com.evvovo.main.Modules.Booking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingBranchDTO;
import com.evvovo.main.ViewModel.BookingDTOResponse;
import com.evvovo.main.ViewModel.MakeBookingDTO;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.Calendar;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfirmationPopUpContainerFragment extends Fragment {

    String title;
    String msg;
    int icon;
    View popupContainerView;
    Button dismissBtn;
    TextView tvMsg;
    String PACKAGE_NAME;
    Button btn_confirm;
    /**
     * ed_fromtime and ed_totime hold unpadded "H:M" text written by the pickers; the confirm
     * handler parses ed_fromtime.
     */
    EditText ed_remarks,ed_fromtime,ed_totime;
    Button btn_fromtime,btn_totime;
    /**
     * These seed the dialogs built in the two selecter methods; nothing shown assigns them, so
     * they hold the int default of 0.
     */
    int selectedHour,selectedMinute;
    /**
     * fromTime is set by the confirm handler and the from-selecter, EndTime by the confirm
     * handler, and endTime by the to-selecter.
     */
    String fromTime,endTime,EndTime;

    int popupMode;

    Fragment childFragment;

    int childFragmentHolder;

    Date date;

    /**
     * Android calls this constructor when it re-creates the fragment, so msg and date can then
     * only come from the arguments bundle.
     */
    public ConfirmationPopUpContainerFragment() {
        parentFragment = this;
    }

    @SuppressLint("ValidFragment")
    public ConfirmationPopUpContainerFragment(String _title, String _msg, int _popupMode, int _icon) {
        this.title = _title;
        this.msg = _msg;
        this.popupMode = _popupMode;
        parentFragment = this;
        this.icon = _icon;
    }


    /**
     * Chains to the four-argument constructor, then stores only msg and date in the arguments, so
     * those two survive re-creation and the other fields do not.
     */
    @SuppressLint("ValidFragment")
    public ConfirmationPopUpContainerFragment(String _title, String _msg, int _popupMode, int _icon, int _childFragmentHolder, Date selectedDate, String startTime, Fragment _childFragment) {
        this(_title, _msg, _popupMode, _icon);
        childFragmentHolder = _childFragmentHolder;
        childFragment = _childFragment;
        popupMode = _popupMode;
        date=selectedDate;
        this.startTime=startTime;
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putSerializable("date", date);
        setArguments(args);

    }
    String startTime;

    /**
     * Assigned in every constructor path, since the eight-argument constructor reaches the others
     * through this(...); closePopup hands it to Utils.exitFromParent.
     */
    final ConfirmationPopUpContainerFragment parentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are null when the fragment was built with the four-argument constructor;
        // getString then falls back to the msg passed there.
        if (getArguments() != null) {
            msg = getArguments().getString("msg", msg);
            date = (Date) getArguments().getSerializable("date");
        }
        popupContainerView = inflater.inflate(R.layout.booking_confirmationpopup, container, false);



        dismissBtn = (Button) popupContainerView.findViewById(R.id.btn_cancel);
        tvMsg = (TextView) popupContainerView.findViewById(R.id.tv_msg_content);
        btn_confirm = (Button) popupContainerView.findViewById(R.id.btn_confirm);
        ed_remarks = (EditText) popupContainerView.findViewById(R.id.ed_remarks);
        btn_fromtime = (Button) popupContainerView.findViewById(R.id.btn_fromtime);
        btn_totime = (Button) popupContainerView.findViewById(R.id.btn_totime);
        ed_fromtime = (EditText) popupContainerView.findViewById(R.id.ed_fromtime);
        ed_totime = (EditText) popupContainerView.findViewById(R.id.ed_totime);
tvMsg.setText(msg);


        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });


        // Cached from the host activity, which must be attached by this point.
        PACKAGE_NAME =  getActivity().getPackageName();

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text is expected in the "H:M" form the pickers write; other non-empty text
                // makes the parse below throw.
                if(ed_fromtime.getText().toString().length()!=0)
                {
                    fromTime=ed_fromtime.getText().toString();
                    // Five minutes after the start, carried into the hour, e.g. "10:20" gives
                    // "10:25" and "9:55" gives "10:0"; minutes are not zero-padded.
                    int endMinutes = Integer.valueOf(fromTime.split(":")[0]) * 60 + Integer.valueOf(fromTime.split(":")[1]) + 5;
                    // The % 24 wraps past midnight: "23:58" gives 1443 minutes, 1443 / 60 = 24 →
                    // 0, 1443 % 60 = 3, so "0:3".
                    EndTime=(endMinutes / 60) % 24+":"+endMinutes % 60;
                    // The popup stays until the reply, whose success closes it.
                    makeBooking(date,fromTime,EndTime);
                }
                else
                {
                    // Only an inline error is shown, and no request is sent.
                    ed_fromtime.setError("Please Enter the Time");
                }


            }
        });



        // The dialog fragment shown here writes the chosen time into ed_fromtime through its
        // target fragment.
        btn_fromtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromShowTimePickerDialog(v);
                TimePickerFromTimeSelecter();
            }
        });


        return popupContainerView;
    }

    /**
     * Removal is delegated to Utils with this instance as the fragment to leave.
     */
    public void closePopup() {
        Utils.exitFromParent(getActivity(), parentFragment);
    }




    /**
     * Without network the method returns without any message. Otherwise it builds the request,
     * shows a progress bar and sends it through the activity's service API.
     */
    public void makeBooking(Date date1,String fromtime_,String totime_){

        if(Utils.isNetworkAvailable(this.getActivity())) {
            MakeBookingDTO bookingDTOtemp = new MakeBookingDTO();

            DatabaseHelper adapter = ((MainActivity) this.getActivity()).getDatabase();

            UserViewModel userDetails = new UserViewModel();

            try {
                // The profile is read from row id 1. If this throws, userDetails stays the empty
                // UserViewModel made above, and the user's ID and name come from its defaults.
                userDetails = adapter.getProfileInfo(1L);
            } catch (Exception e) {
                String error_msg = e.getMessage();
            }



            final UserViewModel finaluserDetails = userDetails;
            BookingBranchDTO bookingBranch=new BookingBranchDTO();
            bookingBranch.setID(Constants.selectedBranch);

            UserViewModel user=new UserViewModel();
            user.setID(finaluserDetails.getID());
            user.setName(finaluserDetails.getName());

            // Splitting and rejoining keeps only the first two ":" parts and adds no padding, so
            // "9:5" is sent as "9:5".
            bookingDTOtemp.setRequestStartTime(fromtime_.split(":")[0]+":"+fromtime_.split(":")[1]);
            bookingDTOtemp.setRequestEndTime(totime_.split(":")[0]+":"+totime_.split(":")[1]);
            // The deprecated Date getters give a 0-based month and years counted from 1900, hence
            // the +1 and +1900. The result is month/day/year without padding.
            bookingDTOtemp.setDate((date1.getMonth()+1)+"/"+(date1.getDate())+"/"+(date1.getYear()+1900));
            bookingDTOtemp.setBranch(bookingBranch);
            bookingDTOtemp.setBranchID((int)bookingBranch.getID());
            bookingDTOtemp.setUser(user);

            Gson gson = new Gson();
            String jsongson=gson.toJson(bookingDTOtemp);


            // Every path through the callbacks below hides this bar again.
            Utils.showProgressBar(getActivity(), "Please wait", "Please wait.. Confirming your Booking.");


            ((MainActivity) this.getActivity()).getServicesAPI().makeBooking(bookingDTOtemp, new Callback<BookingDTOResponse>() {
                // Only a non-null result closes the popup and shows the alert. With a null result
                // the popup stays open and just the progress bar goes.
                @Override
                public void success(BookingDTOResponse bookingDTOResponse, Response registeredResponse) {
                    try {

                        if (bookingDTOResponse.getResult() != null) {

                            //To close the Popup Layout of conform
                            closePopup();

                            // 1. Instantiate an AlertDialog.Builder with its constructor
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            // 2. Chain together various setter methods to set the dialog characteristics
                            builder.setTitle("Booking")
                                    .setMessage("Your Booking was requested successfully. You will be notified when it is approved!")
                                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.cancel();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_menu_my_calendar);

                            // 3. Show the dialog
                            AlertDialog dialog = builder.show();

                        }

                    } catch (Exception e) {

                        // Any exception from handling the reply is shown as a toast with its
                        // message and class, using a duration argument of 10000.
                        Utils.toastMessage(ConfirmationPopUpContainerFragment.this.getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                    } finally {
                        // Runs on every success outcome, including a null result or an exception.
                        Utils.hideProgressBar(ConfirmationPopUpContainerFragment.this.getActivity());
                    }
                }

                // On a network or HTTP error the popup stays open, so the user can press confirm
                // again.
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(ConfirmationPopUpContainerFragment.this.getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(ConfirmationPopUpContainerFragment.this.getActivity());
                }
            });

        }

    }




    /**
     * setTargetFragment lets the static picker reach back to this instance's fields. Both picker
     * helpers use the tag "timePicker".
     */
    public void fromShowTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "timePicker");
    }
    /**
     * Mirrors fromShowTimePickerDialog, but the picker it shows writes ed_totime.
     */
    public void toShowTimePickerDialog(View v) {
        DialogFragment newFragment = new ToTimePickerFragment();
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "timePicker");
    }



    /**
     * Static, so Android can re-create it; onTimeSet writes into ed_fromtime of the target popup.
     */
    @SuppressLint("ValidFragment")
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        /**
         * The 24-hour flag follows the device's own setting.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Writes hour and minute unpadded, e.g. 9 and 5 give "9:5". The cast needs the target set
         * to a ConfirmationPopUpContainerFragment.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Do something with the time chosen by the user
            ((ConfirmationPopUpContainerFragment) getTargetFragment()).ed_fromtime.setText(hourOfDay + ":" + minute);

        }
    }

    /**
     * Same as TimePickerFragment, but the chosen time goes into ed_totime of the target popup.
     */
    @SuppressLint("ValidFragment")
    public static class ToTimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Do something with the time chosen by the user
            ((ConfirmationPopUpContainerFragment) getTargetFragment()).ed_totime.setText(hourOfDay + ":" + minute);

        }
    }


    /**
     * Builds a 12-hour TimePickerDialog, since the last argument is false, seeded with
     * selectedHour and selectedMinute. Its listener's parameters shadow those fields and leave
     * them unchanged.
     */
    public void TimePickerFromTimeSelecter(){
        Calendar.getInstance();
        Calendar mcurrentTime = Calendar.getInstance();

        mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
        mcurrentTime.set(Calendar.MINUTE, selectedMinute);

        btn_fromtime.clearFocus();

        TimePickerDialog simpleTimePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view,
                                          int selectedHour, int selectedMinute) {
                        // on below line we are setting selected time
                        // in our text view.
                        ed_fromtime.setText(selectedHour + ":" + selectedMinute);
                        // The value is read back from the field, so fromTime matches exactly what
                        // the confirm handler will parse.
                        fromTime=ed_fromtime.getText().toString();



                    }
                }, selectedHour, selectedMinute, false);






    }




    /**
     * Counterpart of TimePickerFromTimeSelecter for the end time; its listener fills ed_totime and
     * endTime.
     */
    public void TimePickerToTimeSelecter(){
        Calendar.getInstance();
        Calendar mcurrentTime = Calendar.getInstance();

        mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
        mcurrentTime.set(Calendar.MINUTE, selectedMinute);

        btn_totime.clearFocus();

        TimePickerDialog simpleTimePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view,
                                          int selectedHour, int selectedMinute) {
                        // on below line we are setting selected time
                        // in our text view.
                        ed_totime.setText(selectedHour + ":" + selectedMinute);
                        endTime=ed_totime.getText().toString();



                    }
                }, selectedHour, selectedMinute, false);





    }
}
