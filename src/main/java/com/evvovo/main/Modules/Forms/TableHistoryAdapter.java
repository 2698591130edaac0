/*
 * Renders one row per booking submission. Each row shows the booked date, taken as the submitted
 * date text before "T", and the status, date and time from field values 7, 3 and 4. Each of those
 * three is written only when that entry's field name is "Status", "Date" or "Time". getWorkingView
 * reuses recycled row views, and getViewHolder caches the row's text views in the view's tag.
 */
package com.evvovo.main.Modules.Forms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.R;

import java.text.SimpleDateFormat;

public class TableHistoryAdapter extends ArrayAdapter<FormSubmissionViewModel>{

    private final int taskListLayoutResource;
    Context mapContext;

    public TableHistoryAdapter( Context context, int _taskListLayoutResource) {

        // Passes 0 as the layout because getView is overridden and inflates taskListLayoutResource
        // itself.
        super(context, 0);

        mapContext = context;

        taskListLayoutResource = _taskListLayoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = getWorkingView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        final FormSubmissionViewModel entry = this.getItem(position);

        // Without a "T", split returns the whole submitted date as parts[0].
        String[] parts = entry.getSubmittedDate().split("T");
        viewHolder.BookedDate.setText(parts[0]);

        // When the field name at an index does not match, that text view is left unchanged rather
        // than cleared.
        if(entry.getFormFieldValueList().get(7).getFieldName().equals("Status")) {
            viewHolder.status.setText(entry.getFormFieldValueList().get(7).getValue());
        }
        if(entry.getFormFieldValueList().get(3).getFieldName().equals("Date")) {
            viewHolder.Date.setText(entry.getFormFieldValueList().get(3).getValue());
        }
        if(entry.getFormFieldValueList().get(4).getFieldName().equals("Time")) {
            viewHolder.Time.setText(entry.getFormFieldValueList().get(4).getValue());
        }
        new SimpleDateFormat("dd/MM/yyyy");

        return view;
    }

    private View getWorkingView(View convertView) {
        View workingView = null;

        // Inflates only when no recycled view is offered; otherwise the old row view is reused as
        // is.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(this.taskListLayoutResource, null);
        }
        else {

            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {

        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A holder is built and attached when the tag is missing or of another type; otherwise the
        // cached one spares the findViewById lookups on each bind.
        if ((tag == null) || !(tag instanceof ViewHolder)) {

            viewHolder = new ViewHolder();

            viewHolder.status = (TextView) workingView.findViewById(R.id.tv_status);
            viewHolder.Date = (TextView) workingView.findViewById(R.id.txt_date);
            viewHolder.Time = (TextView) workingView.findViewById(R.id.txt_time);
            viewHolder.BookedDate = (TextView) workingView.findViewById(R.id.tv_BookedDate_value);

            workingView.setTag(viewHolder);
        }
        else {

            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    /**
     * Holds the four text views of one row so they are looked up only once per inflated view.
     */
    private static class ViewHolder {

        public TextView status,Date,Time,BookedDate;

    }

}
