package com.evvovo.main.Modules.Parato;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.RoomsBooking.RoomBookingviewmodel;
import com.evvovo.main.R;

import java.util.ArrayList;

/**
 * Each row shows a booking's start date and status.
 */
public class HallBookingAdapter extends ArrayAdapter<RoomBookingviewmodel> {

    Context mContext;
    int layout;
    Activity mActivity;
    ArrayList<RoomBookingviewmodel> roomBookingviewmodels;
    public HallBookingAdapter(Context context, int _layout) {
        super(context, 0,_layout);
        // Replaces the process-wide default handler for uncaught exceptions whenever an adapter is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        this.mContext = context;
        this.layout = _layout;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.mActivity =(Activity)mContext;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //create a temp view, you will use this view to get holders from
        View workingView = getWorkingView( convertView );
        //get the viewholder using the working view
        HallBookingAdapter.ViewHolder viewHolder = getViewHolder(workingView);


        // Rows are read by position from the shared Constants.roomBookingviewmodels, not from this
        // adapter's items. That list must therefore have at least getCount() entries.
        roomBookingviewmodels = Constants.roomBookingviewmodels;
        RoomBookingviewmodel entry = roomBookingviewmodels.get(position);

        //fill view using data from viewHolder
        viewHolder.tvStart.setText(entry.getStartDateString());
        viewHolder.tvStatus.setText(entry.getStatusName());

        return workingView;
    }

    private View getWorkingView(View convertView)
    {
        //temp view for method level scope
        View workingView = null;
        if(null == convertView)
        {
            //if convertView is null then inflate the appropriate layout file
            LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters on the item layout's root are not
            // applied.
            workingView = inflater.inflate(layout, null);
        }
        else
        {
            workingView = convertView;
        }
        return workingView;
    } //end getWorkingView

    /**
     * Hold a reference to the parent view's elements in an attached instance of the ViewHolder class.
     * @param workingView The working view for this item at the 'position'
     * @return The ViewHolder instance for this view
     */
    private ViewHolder getViewHolder(View workingView)
    {
        Object tag = workingView.getTag();
        HallBookingAdapter.ViewHolder viewHolder = null;

        // A recycled view carries its holder in the tag, so the findViewById lookups run only once
        // per inflated row.
        if(tag != null && tag instanceof ViewHolder)
        {
            viewHolder = (ViewHolder) tag;
        }
        else
        {
            //inflate the holding
            viewHolder = new HallBookingAdapter.ViewHolder();
            viewHolder.tvStart = (TextView) workingView.findViewById(R.id.tv_booking_date);
            viewHolder.tvStatus = (TextView) workingView.findViewById(R.id.tv_booking_status);
            workingView.setTag(viewHolder);
        }
        return viewHolder;
    } //end getViewHolder
    /**
     * Local ViewHolder class
     */
    private static class ViewHolder
    {
        public TextView tvStart,tvStatus;
    } //end class ViewHolder

    /**
     * Removes the entry from this adapter's items and from the shared list that getView reads.
     */
    public void RefreshNoticeBoardList(int position) {
        final RoomBookingviewmodel entry = getItem(position);
        remove(entry);
        Constants.roomBookingviewmodels.remove(entry);
        notifyDataSetChanged();
    }
}
