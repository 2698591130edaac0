/*
 * Shows each available slot of one chosen date as a single button labelled with its start and end
 * hour and minute, and opens a confirmation popup when that button is tapped. getView reuses or
 * inflates the row through getWorkingView, finds or creates its cached ViewHolder through
 * getViewHolder, and then parses the slot's time strings. The adapter-wide startTime and endTime
 * fields are shared by getView, the click handler and ConfirmBooking. Rows must be added with the
 * inherited ArrayAdapter methods, because the constructor starts with an empty list.
 */
package com.evvovo.main.Modules.Booking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingAvailabilityViewModel;

import java.util.Date;

public class AvailableSlotsAdapter extends ArrayAdapter<BookingAvailabilityViewModel.AvailableSlot> {
    /**
     * The layout inflated for each new row; it must contain a Button with id tv_slots, which
     * getViewHolder looks up.
     */
    private final int taskListLayoutResource;
    Context mapContext;
    /**
     * Shared with the click handler and ConfirmBooking; getView overwrites both fields for every
     * row it binds, so between clicks they hold the last-bound row's times.
     */
    String endTime = "";
    String startTime = "";
    Date selectedDate;
    MainActivity mainActivity;

    public AvailableSlotsAdapter(Context context, MainActivity activity, int _taskListLayoutResource, Date date) {
        // Passing 0 as the resource starts an empty list, and getView inflates its own layout, so
        // this value is never used to build rows.
        super(context, 0);
        this.mapContext = context;
        this.taskListLayoutResource = _taskListLayoutResource;
        selectedDate = date;
        mainActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View workingView = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(workingView);
        BookingAvailabilityViewModel.AvailableSlot entry = getItem(position);
        // Splitting on T makes index 1 the time part, e.g. 2016-05-10T09:30:00 gives 09:30:00; a
        // value without a T throws ArrayIndexOutOfBoundsException.
        String[] startDateTime = entry.getStartTime().split("T");
        String[] endDateTime = entry.getEndTime().split("T");
        // Keeps only hours and minutes, so 09:30:00 becomes 09:30.
        startTime = startDateTime[1].split(":")[0] + ":" + startDateTime[1].split(":")[1];
        endTime = endDateTime[1].split(":")[0] + ":" + endDateTime[1].split(":")[1];
        // The click handler parses this label back (start, a hyphen, end, then two spaces and Book
        // Now), so changing the format breaks that parsing.
        viewHolder.tv_slots.setText(startTime + "-" + endTime + "  Book Now");
        // Date.getMonth is 0-based and getYear counts from 1900, so 10 May 2016 is shown as
        // 10/5/2016.
        final String selectedDateString = selectedDate.getDate() + "/" + (selectedDate.getMonth() + 1) + "/" + (selectedDate.getYear() + 1900);


        viewHolder.tv_slots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splitting 09:30-10:30  Book Now on the hyphen gives 09:30 and 10:30  Book Now;
                // taking the text before the first space then leaves 10:30.
                String[] Date = viewHolder.tv_slots.getText().toString().split("-");
                startTime = Date[0];
                endTime = Date[1].split(" ")[0];
                // The fields are rewritten above before ConfirmBooking is constructed in this
                // expression, so it copies the tapped slot rather than the last-bound row; the
                // entry's raw time with seconds is passed separately.
                mainActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, new ConfirmationPopUpContainerFragment("Booking", "Are you sure you want to make booking on " + selectedDateString + " From : " + startTime + " To : " + endTime, 1, R.drawable.icon_calendar, R.id.text, selectedDate, startDateTime[1], new ConfirmBooking())).commit();
            }
        });

        return workingView;
    }

    /**
     * Popup body for a booking. It copies the adapter's startTime and endTime when it is
     * constructed, so it shows the slot stored at that moment.
     */
    public class ConfirmBooking extends Fragment {
        private final String slotStartTime = startTime;
        private final String slotEndTime = endTime;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.booking_confirmationpopup, null);
            TextView tv = (TextView) layout
                    .findViewById(R.id.tv_msg_content);
            // Shows selectedDate through Date.toString, not the day/month/year string built in
            // getView.
            tv.setText("Are you sure you want to make booking on " + selectedDate + " From : " + slotStartTime + " To : " + slotEndTime);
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

    /**
     * Inflates with a null parent only when the list supplies no recycled view; otherwise
     * convertView is returned as is.
     */
    private View getWorkingView(View convertView) {
        View workingView = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(taskListLayoutResource, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {
        // The holder is cached in the view's tag, so findViewById runs once per inflated row; a
        // tag of any other type is replaced.
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;
        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.tv_slots = (Button) workingView.findViewById(R.id.tv_slots);

            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {

        public Button tv_slots;

    }

}
