/*
 * Builds its whole grid in code: a bar with the month arrows around a title, a weekday row, and
 * six rows of seven day cells kept in order in a list. updateCalendar walks those cells starting
 * from the Sunday on or before the 1st and tags each cell with its date. The shared listeners read
 * the date back from that tag.
 */
package com.evvovo.main.Modules.Booking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * A month view: a header with the previous/next month arrows, the weekday names and six weeks of
 * days. Days in the event set are highlighted; a press or long press reports the day at midnight.
 */
public class CalendarView extends LinearLayout {

    public interface EventHandler {
        void onDayLongPress(Date date);

        void onDayPress(Date date);
    }

    /**
     * Set to day 1 in the constructor; only its year and month are read when the grid is drawn.
     */
    private final Calendar month = Calendar.getInstance();
    private final ArrayList<TextView> days = new ArrayList<>();
    private final TextView header;
    private HashSet<Date> events = new HashSet<>();
    private EventHandler eventHandler;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout bar = addRow();
        addMonthButton(bar, "<", -1);
        header = addCell(bar);
        addMonthButton(bar, ">", 1);
        // getShortWeekdays is indexed by the Calendar weekday constants, so the loop reads exactly
        // the SUNDAY to SATURDAY entries.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout names = addRow();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            addCell(names).setText(weekdays[d]);
        }
        OnClickListener press = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.onDayPress((Date) v.getTag());
                }
            }
        };
        OnLongClickListener longPress = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (eventHandler != null) {
                    eventHandler.onDayLongPress((Date) v.getTag());
                }
                // Returning true consumes the long press, so a plain click does not also fire.
                return true;
            }
        };
        // Six weeks fit any month: at most 6 leading days plus 31 days is 37, within 42 cells.
        for (int week = 0; week < 6; week++) {
            LinearLayout row = addRow();
            for (int d = 0; d < 7; d++) {
                TextView day = addCell(row);
                day.setOnClickListener(press);
                day.setOnLongClickListener(longPress);
                days.add(day);
            }
        }
        updateCalendar(events);
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Shows the current month with the given days (midnight dates) highlighted.
     */
    public void updateCalendar(HashSet<Date> events) {
        // Must not be null. An event matches only when it equals a cell date to the millisecond,
        // so entries must be midnight in the default time zone, as the cells are.
        this.events = events;
        header.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        Calendar cell = Calendar.getInstance();
        // clear() zeroes the time fields, so every cell date is midnight and can equal the event
        // dates.
        cell.clear();
        cell.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        // Steps back to the Sunday on or before the 1st: a 1st falling on Wednesday (4) moves back
        // 3 days to SUNDAY (1).
        cell.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cell.get(Calendar.DAY_OF_WEEK));
        for (TextView day : days) {
            Date date = cell.getTime();
            boolean event = events.contains(date);
            day.setTag(date);
            day.setText(String.valueOf(cell.get(Calendar.DAY_OF_MONTH)));
            // Days from the neighbouring months are greyed.
            day.setTextColor(cell.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? 0xFF212121 : 0xFFBDBDBD);
            day.setTypeface(null, event ? Typeface.BOLD : Typeface.NORMAL);
            day.setBackgroundColor(event ? 0xFFC8E6C9 : Color.TRANSPARENT);
            cell.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void addMonthButton(LinearLayout bar, String text, final int step) {
        TextView button = addCell(bar);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar carries the year, so stepping back from January shows December of the
                // year before.
                month.add(Calendar.MONTH, step);
                updateCalendar(events);
            }
        });
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        // 8 dp of vertical padding in pixels; at density 2.0 this is 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 splits a row evenly: seven cells per week row, three in the
        // header bar.
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
