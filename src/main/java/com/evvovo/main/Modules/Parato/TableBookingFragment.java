/*
 * Shows a table-booking form prefilled with the stored profile's name, phone and email, collects
 * date, time, party size and comments, and sends the booking through MainActivity's service API.
 * The date comes from DatePickerDialogFragment. The time comes from TimePickerFragment, which
 * reaches back into this fragment through its target-fragment link and writes eTime. On submit,
 * validate() stops at the first empty required field. Only after that, and only with a network
 * connection, is a TableBookingViewModel built and posted, with a progress indicator shown until
 * the Retrofit callback arrives. A reply whose result has a non-empty name leads to a confirmation
 * dialog and then the home screen.
 */
package com.evvovo.main.Modules.Parato;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.DatePickerDialogFragment;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Forms.TableBookingHistoryFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.Calendar;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TableBookingFragment extends Fragment {

    /**
     * Set by TimePickerFragment when its dialog is created: the current hour of day (0 to 23) and
     * minute.
     */
    int hour;
    int minute;
    /**
     * "AM" or "PM" for that same moment; empty until a time dialog has been created.
     */
    String meridiem="";


    int selectedHour;
    int selectedMinute;
    EditText eName;
    EditText ePhone;
    EditText eEmail;
    EditText eCity;
    EditText ePerson;
    EditText eComments;
    /**
     * eTime is filled by TimePickerFragment.onTimeSet; eDate is handed to
     * DatePickerDialogFragment.
     */
    TextView eDate;
    TextView eTime;

    TableBookingViewModel tableBookingViewModel;
    UserViewModel userViewModel;
    FancyButton btnsubmit,btnHistory;
    DatabaseHelper dbHelper;
    LinearLayout v_lLayout;
    View rootView;
    /**
     * Rebuilt on each onResume and kept here, so onPause removes the same instance that was added.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.table_booking_fragment, null);
        Constants.CurrentClassName="";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Book a Table");
        eName = (EditText) rootView.findViewById(R.id.t_etName);
        ePhone = (EditText) rootView.findViewById(R.id.t_etPhone);
        eEmail = (EditText) rootView.findViewById(R.id.t_etEmail);
        eCity = (EditText) rootView.findViewById(R.id.t_etCity);
        eDate = (TextView) rootView.findViewById(R.id.t_etDate);
        eTime = (TextView) rootView.findViewById(R.id.t_etTime);
        eComments = (EditText) rootView.findViewById(R.id.t_etComment);
        ePerson = (EditText) rootView.findViewById(R.id.t_etPerson);
        v_lLayout = (LinearLayout) rootView.findViewById(R.id.t_lLayout);
        btnsubmit = (FancyButton) rootView.findViewById(R.id.t_btnSubmit);
        btnHistory = (FancyButton) rootView.findViewById(R.id.booking_history);
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        ((MainActivity) getActivity()).handleActionBarMenu(false,false,false,false, false);


        if (((MainActivity) getActivity()).Filter!=null)
            ((MainActivity) getActivity()).Filter.setVisibility(View.GONE);
        DatabaseHelper adapter = (((MainActivity) getActivity()).getDatabase());
        userViewModel = new UserViewModel();
        // If getProfileInfo throws, the fresh UserViewModel created just above stays in place, and
        // the three fields are filled from its defaults instead of the stored profile.
        try {
            userViewModel = adapter.getProfileInfo(1L);

        }catch (Exception ex)
        {
            ex.getMessage();
        }
        eName.setText( userViewModel.getName());
        ePhone.setText(userViewModel.getPhoneNumber());
        eEmail.setText(userViewModel.getEmailID());

        eDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
                // The picker receives both the layout and eDate. validate() later refuses an empty
                // eDate, so a booking needs a date set through this picker.
                android.support.v4.app.DialogFragment picker = new com.evvovo.main.Commons.DatePickerDialogFragment(v_lLayout, eDate);
                com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
                picker.show(getFragmentManager(), "Visit Date");
                eDate.clearFocus();
            }
        });


        // Party size accepts only typed edits that leave a whole number from 1 to 999.
        ePerson.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "999")});


        // Hides the soft keyboard whether eDate gains or loses focus.
        eDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
                if (hasFocus) {
                    com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());

                } else {
                    com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
                }

            }
        });

        // Checked only once, at creation; later focus on eTime isn't watched here.
        if(eTime.hasFocus())
        {
            com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
        }


        eTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
                // Shows TimePickerFragment, whose onTimeSet writes the chosen time into eTime.
                fromShowTimePickerDialog(v);
                com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
                TimePickerFromTimeSelecter();

            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tableBooking();

            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new TableBookingHistoryFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // Added on top of this fragment with a back-stack entry, so Back returns here and
                // backStackListener restores the title.
                fragmentManager.beginTransaction().addToBackStack("TableBookingHistoryFragment").add(R.id.content_frame, fragment).commit();

            }
        });

        return rootView;
    }


// filter min and max

    public class InputFilterMinMax implements InputFilter {

        /**
         * The bounds are inclusive and may be given in either order; isInRange handles both.
         */
        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Text that isn't an integer makes this constructor throw NumberFormatException.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the text as it would read after the edit. Examples:
                // "99" plus "9" tests 999 and is kept; one more "9" tests 9999 and is dropped; "0"
                // into empty text tests 0 and is dropped.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
                // Returning null lets the edit through unchanged.
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning "" drops the inserted text. Text that fails to parse also ends here, such
            // as a value beyond int range or an empty field. A deletion inserts nothing, so it
            // always goes through: removing the 1 from 100 leaves 00.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Inclusive check in either order: (1, 999, 5) and (999, 1, 5) are both true, and (1,
            // 999, 1000) is false.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
// Filter ends

    //adding onResume method to get the Current Fragment ActionBar title when we go back to the fragment
    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Setting the title here restores it when returning from another screen that changed it.
        activity.getSupportActionBar().setTitle("Book a Table");
        Constants.CurrentClassName="";
        // A new listener is made on each resume and stored in the field, so the removal in onPause
        // matches this add.
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Book a Table");
                            Constants.CurrentClassName="";

                        } catch (Exception ex) {
                            // Do nothing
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

    /**
     * Checks required fields in form order and stops at the first empty one, focusing it and
     * setting its error. Whitespace-only text counts as empty. Email and city are not checked.
     * Returns true only when name, phone, date, time, persons and comments all have text.
     */
    public boolean validate()
    {
        boolean valid = false;

        if (eName.getText().toString().trim().length() == 0) {
            eName.requestFocus();
            eName.setError("Please Enter the Name");
        }
        else if (ePhone.getText().toString().trim().length() == 0) {
            ePhone.requestFocus();
            ePhone.setError("Please enter a Mobile Number");
        }

        else if (eDate.getText().toString().trim().length() == 0) {
            eDate.requestFocus();
            eDate.setError("Please select Date");
            // The date and time errors also show a toast; the other fields rely on setError alone.
            Toast.makeText(getActivity(), "Please select Date", Toast.LENGTH_LONG).show();
        } else if (eTime.getText().toString().trim().length() == 0) {
            eTime.requestFocus();
            eTime.setError("Please select Time");
            Toast.makeText(getActivity(), "Please enter a Time", Toast.LENGTH_LONG).show();
        }
        else if(ePerson.getText().toString().trim().length() == 0)
        {
            ePerson.requestFocus();
            ePerson.setError("Please enter a Number of Persons");
        }
        else if(eComments.getText().toString().trim().length() == 0)
        {
            eComments.requestFocus();
            eComments.setError("Please enter a Comments");

        }
        else {
            valid = true;
        }
        return valid;
    }
    public void fromShowTimePickerDialog(View v) {
        com.evvovo.main.Commons.Utils.hideKeyboard(getActivity());
        android.support.v4.app.DialogFragment newFragment = new TimePickerFragment();
        // Makes this fragment the dialog's target, so TimePickerFragment can cast
        // getTargetFragment() back to TableBookingFragment.
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "timePicker");
    }

    /**
     * Static so the framework can recreate it. It writes the target fragment's fields and eTime.
     */
    @SuppressLint("ValidFragment")
    public static class TimePickerFragment extends android.support.v4.app.DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Seeds the dialog with the current time and copies it into the owner's fields.
            // Calendar.AM_PM is 0 for AM and 1 for PM.
            final Calendar calendar = Calendar.getInstance();
            TableBookingFragment owner = (TableBookingFragment) getTargetFragment();

            owner.hour = calendar.get(Calendar.HOUR_OF_DAY);
            owner.minute = calendar.get(Calendar.MINUTE);

            if (calendar.get(Calendar.AM_PM) == 0 )
                owner.meridiem = "AM";
            else if (calendar.get(Calendar.AM_PM) == 1 )
                owner.meridiem = "PM";

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, owner.hour, owner.minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Writes the choice as zero-padded 24-hour HH:mm whatever the dialog's mode, so 9:05 PM
         * becomes "21:05".
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            Calendar calendar = Calendar.getInstance();
            ((TableBookingFragment) getTargetFragment()).eTime.setText(pad(hourOfDay)+":"+pad(minute));
        }



    }

    public void TimePickerFromTimeSelecter() {
        final Calendar mcurrentTime = Calendar.getInstance();
        Calendar datetime = Calendar.getInstance();
        datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
        datetime.set(Calendar.MINUTE, selectedMinute);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                eTime.setText(pad(selectedHour)+":"+ pad(selectedMinute));
            }
        }, selectedHour, selectedMinute, false);//No 24 hour time

    }

    /**
     * Makes a two-digit form for hours and minutes: 7 gives "07", and 12 stays "12".
     */
    public static String pad(int c) {
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    /**
     * Does nothing unless validate() passes; without a network connection it only shows a toast.
     */
    public void tableBooking()
    {
        if (validate()) {

            if (Utils.isNetworkAvailable(getActivity())) {
                tableBookingViewModel = new TableBookingViewModel();
                tableBookingViewModel.setName(eName.getText().toString());
                tableBookingViewModel.setPhoneNumber(ePhone.getText().toString());
                tableBookingViewModel.setEmailId(eEmail.getText().toString());
                tableBookingViewModel.setRemarks(eComments.getText().toString());
                tableBookingViewModel.setNumberOfPerson(Integer.valueOf(ePerson.getText().toString()));
                tableBookingViewModel.setDate(eDate.getText().toString());
                tableBookingViewModel.setFormName("Table Booking");
                // Every new booking goes out with status "Requested" and submission ID 0L.
                tableBookingViewModel.setStatus("Requested");
                tableBookingViewModel.setSubmissionID(0L);
                tableBookingViewModel.setTime(eTime.getText().toString());

                Gson gson = new Gson();
                String jSonString = gson.toJson(tableBookingViewModel);
                // The progress indicator is dismissed in the failure callback and, through
                // finally, on every success path.
                com.evvovo.main.Commons.Utils.showProgress(getActivity(), "Please wait", "Booking your table");

                (((MainActivity) getActivity()).getServicesAPI()).tableBooking(tableBookingViewModel, new Callback<TableBookingViewModelResponseTo>() {
                    @Override
                    public void failure(RetrofitError error) {

                        Utils.toastMessage(getActivity(), "Connection failed... ");
                        Utils.dismissProgress(getActivity());

                    }

                    @Override
                    public void success(TableBookingViewModelResponseTo tableBookingViewModelResponseTo, Response registeredResponse) {
                        try {
                            Utils.dismissProgress(getActivity());

                            // A non-empty name in the returned result is the only success test.
                            // With an empty name, the progress is dismissed and nothing else is
                            // shown. A null result or name throws and lands in the catch below.
                            if (    !tableBookingViewModelResponseTo.getResult().getName().equals("")    ) {

                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Table Book")
                                        .setMessage("Your request is received.we will contact you shortly!")
                                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                Fragment fragment =new HomeScreenFragment();
                                                FragmentManager fragmentManager = getFragmentManager();
                                                // After OK, the home screen replaces the current
                                                // content and gets its own back-stack entry.
                                                fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, fragment).commit();
                                            }

                                        }).setIcon(android.R.drawable.ic_menu_my_calendar)
                                        .show();
                            }
                        } catch (Exception ex) {
                            // Shows the exception's message and class in a toast, with 10000
                            // passed as the duration argument.
                            Utils.toastMessage(getActivity(),ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                        } finally {
                            Utils.dismissProgress(getActivity());
                        }
                    }
                });
            } else {
                Toast.makeText(getContext(), "Network not available!", Toast.LENGTH_SHORT).show();
            }
        }

    }



}
