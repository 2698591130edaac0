/*
 * Shows a date picker limited to the span from now to one year ahead and writes the chosen date,
 * formatted by Utils.roomDateFormat, into the text field given to the constructor. onCreateDialog
 * builds the dialog starting on today, and onDateSet, called back when the user confirms, fills
 * that field.
 */
package com.evvovo.main.Commons;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * One year of 365 days in milliseconds: 365 × 86,400,000 = 31,536,000,000.
     */
    long futureLimitInMs = 31536000000L;
    LinearLayout btnView1;
    RelativeLayout btnView;
    EditText textView;
    TextView textView_date;

    public DatePickerDialogFragment() {
        super();
    }

    /**
     * Each argument constructor sets only one of textView and textView_date; the default
     * constructor sets neither, so onDateSet then writes nothing.
     */
    @SuppressLint("ValidFragment")
    public DatePickerDialogFragment(LinearLayout _btnView, EditText _text) {
        super();
        this.btnView1 = _btnView;
        this.textView = _text;
    }

    @SuppressLint("ValidFragment")
    public DatePickerDialogFragment(LinearLayout _btnView, TextView _text) {
        super();
        this.btnView1 = _btnView;
        this.textView_date = _text;
    }

    @SuppressLint("ValidFragment")
    public DatePickerDialogFragment(RelativeLayout _btnView, EditText _text) {
        super();
        this.btnView = _btnView;
        this.textView = _text;
    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Utils.hideKeyboard(getActivity());
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // Subtracting one second keeps today selectable while blocking every earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.set(2016, 12, 31);

        // Latest selectable moment is now plus futureLimitInMs, about one year ahead.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + futureLimitInMs);

        return datePickerDialog;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Utils.hideKeyboard(getActivity());
        final Calendar c = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so monthOfYear is passed on unchanged.
        c.set(year, monthOfYear, dayOfMonth);

        if (textView != null)
            textView.setText(Utils.roomDateFormat.format(c.getTime()));
        if (textView_date != null)
            textView_date.setText(Utils.roomDateFormat.format(c.getTime()));
    }

}
