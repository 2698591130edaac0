/*
 * Collects check-in and check-out dates through date picker dialogs and rejects a check-in that
 * falls after check-out. It then asks the server for available room types. The dates and the reply
 * go into shared Constants fields, and the screen is replaced with RoomFragment. The order is
 * onCreateView's button listener, validate, the date order check, then getAvailable.
 */
package com.evvovo.main.Modules.RoomsBooking;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatePickerDialogFragment;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.RoomTypeViewModelResponseTo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DateAvailabilityFragment extends Fragment
{
    EditText
            checkInDate,
            checkOutDate;

    Button btnAvailable;

    View rootView;
    RelativeLayout
            rl_checkIn,
            rl_checkOut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.date_availability, container, false);

        checkInDate = (EditText)rootView.findViewById(R.id.et_checkIn_date);
        checkOutDate = (EditText)rootView.findViewById(R.id.et_checkOut_date);

        rl_checkIn = (RelativeLayout)rootView.findViewById(R.id.rl_chekIn);
        rl_checkOut = (RelativeLayout)rootView.findViewById(R.id.rl_checkOut);

        btnAvailable = (Button)rootView.findViewById(R.id.btn_Availability);

        // Records this screen in the shared current-class name that VisitSiteFragment clears.
        Constants.CurrentClassName = "DateAvailabilityFragment";

        // Taps on the surrounding layout rows open the pickers; each picker gets its row and the
        // field that receives the date.
        rl_checkIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment picker = new DatePickerDialogFragment(rl_checkIn,checkInDate);
                picker.show(getFragmentManager(), "CheckIn Date");
            }
        });

        rl_checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment picker = new DatePickerDialogFragment(rl_checkOut,checkOutDate);
                picker.show(getFragmentManager(), "CheckOut Date");
            }
        });

        btnAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    //Check whether startdate > enddate
                    String convertStartDate = checkInDate.getText().toString();
                    String convertEndDate = checkOutDate.getText().toString();

                    // Both texts are parsed as dd-MM-yyyy. A check-in two days after check-out
                    // makes d1 larger, so check-out gets an error and no request is sent. Equal
                    // dates pass, because only a strictly later check-in is rejected.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date d1 = null;
                    Date d2 = null;

                    try {
                        d1 = sdf.parse(convertStartDate);
                        d2 = sdf.parse(convertEndDate);

                        if(d1.getTime() > d2.getTime()){
                            checkOutDate.setError("Please enter a valid date");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    getAvailable(checkInDate.getText().toString(),checkOutDate.getText().toString());
                }
            }
        });
        return rootView;
    }


    /**
     * True only when the outer test on Utils.checkIfEmpty passes for at least one field and both
     * trimmed texts are non-empty. The first empty field gets the error.
     */
    public boolean validate() {
        boolean validate = false;

        if (!Utils.checkIfEmpty(checkInDate) || !Utils.checkIfEmpty(checkOutDate)) {
            if (checkInDate.getText().toString().trim().length() == 0) {
                checkInDate.setError("Please enter a old password");
            } else if (checkOutDate.getText().toString().trim().length() == 0) {
                checkOutDate.setError("Please enter a old password");
            } else {
                validate = true;
            }
        }
        return validate;
    }

    /**
     * The shared dates are set before the request, so they hold the new values even if the call
     * then fails.
     */
    public void getAvailable(final String checkIn,final String checkOut) {

        Constants.StartDate = checkIn;
        Constants.EndDate = checkOut;

        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Room list..");

        ((MainActivity) getActivity()).getServicesAPI().getAvailable(checkIn, checkOut,
                new Callback<RoomTypeViewModelResponseTo>() {

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Utils.toastMessage(getActivity(), "Connection failed... ");
                        Utils.hideProgressBar(getActivity());
                    }

                    @Override
                    public void success(RoomTypeViewModelResponseTo roomTypeViewModelResponseTo, Response response) {

                        try {

                            // The reply list and isRooms=false are stored in shared Constants
                            // before RoomFragment is swapped in with a "RoomFragment" back-stack
                            // entry.
                            Constants.roomTypeViewModels = roomTypeViewModelResponseTo.result;
                            Utils.hideProgressBar(getActivity());

                            Constants.isRooms = false;

                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .addToBackStack("RoomFragment")
                                    .replace(R.id.content_frame, new RoomFragment()).commit();
                        }

                        catch (Exception e) {
                            // An exception, such as a null reply, shows its message and class
                            // name; the finally block below still hides the progress bar.
                            Utils.toastMessage(getActivity(), e.getMessage()+ "  "+ e.getClass().toString(),10000);
                        }

                        finally {
                            Utils.hideProgressBar(getActivity());
                        }
                    }
                });
    }
}
