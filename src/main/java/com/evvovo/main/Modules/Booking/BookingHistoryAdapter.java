/*
 * Renders each BookingViewModel as a row with its date, time range and status, and opens a cancel
 * popup from the row's button. getView recycles the row through getBookingView and getViewHolder,
 * parses the booking's date and time strings, and sets the cancel button's visibility on every
 * bind. The click listener captures the booking and its parsed values as final locals, so each
 * row's button acts on its own booking. CancelBooking is passed as the popup's body to
 * CancelPopUpContainerFragment along with the booking ID.
 */
package com.evvovo.main.Modules.Booking;

import android.annotation.SuppressLint;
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
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingViewModel;

import java.util.Calendar;

public class BookingHistoryAdapter extends ArrayAdapter<BookingViewModel> {
    private final int BookingLayoutResource;
    Context mapContext;
    MainActivity mainActivity;


    public BookingHistoryAdapter(Context context, MainActivity activity, int _BookingLayoutResource) {
        // Starts with an empty list; the caller fills it through addAll.
        super(context, 0);
        this.mapContext = context;
        this.BookingLayoutResource = _BookingLayoutResource;
        mainActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Installs a new process-wide default handler on every row bind, replacing whichever
        // handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));
        View workingView = getBookingView(convertView);
        final ViewHolder viewHolder = getViewHolder(workingView);
        final BookingViewModel bookingViewModel = getItem(position);
        String date = bookingViewModel.getDate();
        // Expects a date like 2016-05-10T00:00:00: the parts are year, month, and day plus time,
        // so day 10 comes from 10T00:00:00; the month stays 1-based as written, and a non-numeric
        // part throws NumberFormatException.
        String[] dateValue = date.split("-");
        final int year = Integer.parseInt(dateValue[0]);
        final int month = Integer.parseInt(dateValue[1]);
        final int day = Integer.parseInt(dateValue[2].split("T")[0]);
        Calendar.getInstance();
        // Cuts the start time down to HH:mm, e.g. 14:05:00 becomes 14:05, before
        // Utils.getTimeString formats it for display.
        final String fromTime = Utils.getTimeString(bookingViewModel.getRequestStartTime().split("T")[1].split(":")[0] + ":" + bookingViewModel.getRequestStartTime().split("T")[1].split(":")[1]);
        final String toTime = Utils.getTimeString(bookingViewModel.getRequestEndTime().split("T")[1].split(":")[0] + ":" + bookingViewModel.getRequestEndTime().split("T")[1].split(":")[1]);
        viewHolder.SelectedDateTime.setText(day + "/" + (month) + "/" + (year) + " " + fromTime + "-" + toTime);
        // A null status shows as the bare Status : prefix.
        viewHolder.BookingStatus.setText("Status :" + ((bookingViewModel.getStatus() != null) ? bookingViewModel.getStatus() : ""));
        // Compares the whole label, so only the exact uppercase REJECTED status hides the button.
        if (viewHolder.BookingStatus.getText().toString().equals("Status :REJECTED")) {
            viewHolder.btn_Cancel.setVisibility(View.GONE);
        } else {
            // Recycled rows may have had the button hidden
            viewHolder.btn_Cancel.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each bind, so a recycled row never keeps the previous
        // booking's ID.
        viewHolder.btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the popup message from the captured date and times and hands the booking
                // ID to the popup container.
                mainActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, new CancelPopUpContainerFragment("Booking", "Are you sure you want to cancel booking on Date :" + day + "/" + month + "/" + year + "From:" + fromTime + " To:" + toTime, 1, R.drawable.icon_calendar, R.id.text, bookingViewModel.getID(), new CancelBooking())).commit();
            }
        });

        return workingView;
    }

    /**
     * Inflates with a null parent only when no recycled view is supplied; otherwise the recycled
     * row is reused.
     */
    private View getBookingView(View convertView) {
        View bookingHistoryView = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bookingHistoryView = inflater.inflate(BookingLayoutResource, null);
        } else {
            bookingHistoryView = convertView;
        }
        return bookingHistoryView;
    }

    private ViewHolder getViewHolder(View faqView) {
        // The holder is cached in the tag, so the three findViewById lookups run once per inflated
        // row.
        Object tag = faqView.getTag();
        ViewHolder viewHolder = null;
        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.SelectedDateTime = (TextView) faqView.findViewById(R.id.tv_booking_date_time);
            viewHolder.BookingStatus = (TextView) faqView.findViewById(R.id.tv_booking_status);
            viewHolder.btn_Cancel = (Button) faqView.findViewById(R.id.btn_cancel);
            faqView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    /**
     * Static, so it can be created without an adapter instance.
     */
    @SuppressLint("ValidFragment")
    public static class CancelBooking extends Fragment {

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


    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {

        public TextView SelectedDateTime;
        public TextView BookingStatus;
        public Button btn_Cancel;

    }

}
