/*
 * Shows a booking calendar for one room type and turns a tapped day into a booking request.
 * onCreateView restores the room type from the arguments if needed, marks today on the
 * CalendarView and installs a press handler that accepts only days from now up to a fixed last
 * day. A confirmed day is formatted, kept in the Date field and passed to bookRooms. bookRooms
 * sends a RoomBookingviewmodel through MainActivity's services API, using the user read by
 * getUser; a saved booking then gets a dialog that leads to HomeScreenFragment. onResume and
 * onPause add and remove a back-stack listener that keeps the title and Constants.CurrentClassName
 * set.
 */
package com.evvovo.main.Modules.Parato;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.CalendarView;
import com.evvovo.main.Modules.RoomsBooking.RoomBookingViewModelResponseTo;
import com.evvovo.main.Modules.RoomsBooking.RoomBookingviewmodel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.RoomTypeViewModel;
import com.evvovo.main.ViewModel.UserViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoomCalendarFragment extends Fragment {

    /**
     * Inflated layout, found into for the calendar and returned by onCreateView.
     */
    View rootView;
    /**
     * Room type being booked; its ID becomes the booking's room type ID in bookRooms, so it must
     * be set before any day is confirmed.
     */
    RoomTypeViewModel roomTypeViewModel;
    /**
     * Only this constructor sets roomTypeViewModel, and bookRooms reads it. It is also kept in the
     * arguments, so it is read back when Android recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public RoomCalendarFragment(RoomTypeViewModel roomTypeViewModel) {
        this.roomTypeViewModel = roomTypeViewModel;
        Bundle args = new Bundle();
        args.putString("roomTypeViewModel", new Gson().toJson(roomTypeViewModel));
        setArguments(args);
    }

    /**
     * Android uses this no-argument constructor when it recreates the fragment; roomTypeViewModel
     * is then null until onCreateView reads it back from the arguments.
     */
    public RoomCalendarFragment() {}


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The JSON is parsed only when a recreated instance lacks the room type and arguments
        // exist; with the other constructor the field is already set.
        if (roomTypeViewModel == null && getArguments() != null) {
            roomTypeViewModel = new Gson().fromJson(getArguments().getString("roomTypeViewModel"), RoomTypeViewModel.class);
        }

        rootView = inflater.inflate(R.layout.room_calendar_fragment, null);
        cv_bookingCalendar = (CalendarView)  rootView.findViewById(R.id.cv_bookingcalendar);
        // calendar holds the current moment, and onDayPress later uses its time as the lower
        // bound, so a past day is refused.
        Calendar calendar = Calendar.getInstance();
        int YEAR = calendar.get(Calendar.YEAR);
        int MONTH = calendar.get(Calendar.MONTH);
        int DAY = calendar.get(Calendar.DAY_OF_MONTH);
        // Here the title depends on Constants.isMalaysian, while onResume later sets "Party Hall"
        // in both cases.
        if (!Constants.isMalaysian)
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Rooms");
        else
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Party Hall");

        HashSet<Date> events = new HashSet<>();
        // The deprecated Date constructor counts years from 1900, hence YEAR - 1900; the result is
        // midnight of today, the only event handed to the calendar.
        events.add(new Date(YEAR - 1900, MONTH, DAY));

        // Without a network the calendar gets no events and the no-network screen is shown through
        // MainActivity, yet the press handler below is still installed.
        if (Utils.isNetworkAvailable(getActivity()))
            cv_bookingCalendar.updateCalendar(events);
        else
            Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));

        // Latest date that can be booked.
        final Calendar calendarSet = Calendar.getInstance();
        // Calendar.set changes only year, month and day, so the bound keeps the present time of
        // day; any later day gets the "before days" toast.
        calendarSet.set(2016, Calendar.DECEMBER, 31);
        //assign event handler
        cv_bookingCalendar.setEventHandler(new CalendarView.EventHandler()
        {
            @Override
            public void onDayLongPress(Date date)
            {
                // Long presses book nothing; only onDayPress opens the confirmation dialog.
                SimpleDateFormat.getDateInstance();
            }

            @Override
            public void onDayPress(Date date) {

                // Show Dialog box.

                if (!date.before(calendar.getTime())) {
                    // Reached only for a day not before the current moment; this second check caps
                    // it at calendarSet, and a day equal to either bound passes.
                    if (!date.after(calendarSet.getTime())) {
                        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yyyy");
                        // The formatted day goes into the Date field, which the Yes handler reads
                        // when clicked; dd-MM-yyyy turns the fifth of March into 05-03 followed by
                        // the four-digit year.
                        Date = dfDate.format(date);
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Party Hall Booking")
                                .setMessage(getContext().getString(R.string.book_history_submit) + " " + Date + "?")
                                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which){
                                        // The button labelled "Yes" is registered as the negative
                                        // button and is the one that sends the booking; "No" only
                                        // closes the dialog.
                                        bookRooms(Date);
                                    }
                                })
                                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_menu_my_calendar)
                                .show();
                    } else {
                        // Shown for days after calendarSet.
                        Toast.makeText(getActivity(),"Can't book,Choose only before days",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Shown for days before the current moment.
                    Toast.makeText(getActivity(),"Can't book,Choose only upcoming days",Toast.LENGTH_SHORT).show();
                }

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        if (!Constants.isMalaysian)
            actionBar.setTitle("Party Hall");
        else
            actionBar.setTitle("Party Hall");
        // Marks this fragment as current in the shared Constants.CurrentClassName, which the
        // back-stack listener sets again after each change.
        Constants.CurrentClassName ="RoomCalendarFragment";

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // A listener is added on each resume and removed on pause. It resets the title and current
        // class name when the back stack changes, and swallows exceptions such as those from a null
        // activity after detach.
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                        final AppCompatActivity activity = (AppCompatActivity) getActivity();
                        final ActionBar actionBar = activity.getSupportActionBar();
                        if (!Constants.isMalaysian)
                            actionBar.setTitle("Party Hall");
                        else
                            actionBar.setTitle("Party Hall");
                            Constants.CurrentClassName ="RoomCalendarFragment";
                            }catch (Exception ex){}
                    }
                };
        fragmentManager.addOnBackStackChangedListener(backStackListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same listener instance added in onResume, so repeated resume and pause
        // cycles do not pile up listeners.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    /**
     * Listener from the latest onResume, kept so onPause can remove it.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    private CalendarView cv_bookingCalendar;

    /**
     * Day picked by the latest press that passed both bounds, as dd-MM-yyyy, read by the Yes
     * handler.
     */
    String Date;

    /**
     * Builds a one-day booking, since start and end get the same dd-MM-yyyy string, with status ID
     * 0, and posts it through the services API while a progress bar shows. Only a result with a
     * non-zero ID gets the confirmation dialog; a zero ID just hides the progress bar.
     */
    public void bookRooms(String Date)
    {
        RoomBookingviewmodel roomBookingviewmodel = new RoomBookingviewmodel();
        roomBookingviewmodel.setStartDateTimeString(Date);
        roomBookingviewmodel.setEndDateTimeString(Date);
        // getUser falls back to an empty UserViewModel when the profile read throws, and that
        // object's ID is sent as is.
        roomBookingviewmodel.setUserId(getUser().getID());
        roomBookingviewmodel.setRoomTypeID(roomTypeViewModel.getID());
        roomBookingviewmodel.setStatusID(0L);

        Gson gson = new Gson();
        gson.toJson(roomBookingviewmodel);
        Utils.showProgressBar(getActivity(), "Please wait", "Booking is process");
        ((MainActivity) getActivity()).getServicesAPI().bookRooms(roomBookingviewmodel,new Callback<RoomBookingViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                // On a network or HTTP failure the progress bar is hidden and no retry is made.
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(RoomBookingViewModelResponseTo roomBookingViewModelResponseTo, Response registeredResponse) {
                try {

                    // A null result makes getID throw; the catch below then shows the exception
                    // text with duration 10000 instead of the dialog.
                    RoomBookingviewmodel roomBookingviewmodel1 = roomBookingViewModelResponseTo.result;
                    if (roomBookingviewmodel1.getID() != 0L) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Party Hall Booking")
                                .setMessage("Your Booking was requested successfully. You will be notified when it is approved!")
                                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.cancel();
                                        // OK replaces content_frame with a new HomeScreenFragment
                                        // and records the step on the back stack, so Back shows
                                        // this calendar again.
                                        getActivity().getSupportFragmentManager()
                                                .beginTransaction()
                                                .addToBackStack("HomeScreenFragment")
                                                .replace(R.id.content_frame, new HomeScreenFragment())
                                                .commit();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_menu_my_calendar)
                                .show();
                    }
                    Utils.hideProgressBar(getActivity());
                } catch (Exception e) {
                    //Toast for exception...
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally
                {
                    // finally hides the progress bar on every path, so with no exception the hide
                    // call runs twice.
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
    }
    /**
     * Reads the stored profile with key 1L from MainActivity's database; if that throws, the
     * exception is dropped and a new empty UserViewModel is returned.
     */
    public UserViewModel getUser(){
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1L);
        }catch (Exception e)
        {
            e.getMessage();
        }
        return userViewModel;
    }
}
