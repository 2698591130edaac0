/*
 * Lists booking history rows, showing room type, price, start date and end date for each
 * RoomBookingviewmodel item. getView reuses a recycled row when one is given and caches its four
 * TextViews in a ViewHolder stored as the row's tag, so findViewById runs once per inflated row.
 * RefreshNoticeBoardList removes one item by position and redraws the list.
 */
package com.evvovo.main.Modules.RoomsBooking;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.NoticeBoard.NoticeBoardFragment;
import com.evvovo.main.R;

import java.util.ArrayList;

/**
 * Adapter for the booking history list. Rows are read from the adapter's own items by
 * position.
 */
public class HistoryAdapter extends ArrayAdapter<RoomBookingviewmodel> {

    NoticeBoardFragment noticeBoardFragment;
    Context mContext;
    Activity mActivity;
    ImageLoader imgLoader;
    ArrayList<RoomBookingviewmodel> roomBookingviewmodels;
    String StartDate, EndDate;

    int layout;

    public HistoryAdapter(Context context, int _layout) {
        // This ArrayAdapter constructor starts with an empty item list, so rows appear only after
        // items are added through ArrayAdapter methods; getView inflates from the layout field
        // instead.
        super(context, 0, _layout);
        // Replaces the process-wide default uncaught-exception handler each time an adapter is
        // built.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
                context));
        mContext = context;
        layout = _layout;
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        ViewHolder viewHolder = getViewHolder(view);

        // The shared list is re-read on every row; the entry itself comes from the adapter's items.
        roomBookingviewmodels = Constants.roomBookingviewmodels;
        RoomBookingviewmodel entry = getItem(position);

        viewHolder.tvType.setText(entry.getRoomTypeName());
        viewHolder.tvPrice.setText(entry.getPrice());

        viewHolder.tvStart.setText(entry.getStartDateString());
        viewHolder.tvEnd.setText(entry.getEndDateString());

        return view;
    }

    /**
     * Uses the recycled row when present, otherwise inflates the layout passed to the constructor,
     * with no parent.
     */
    private View getWorkingView(View convertView) {
        View workingView = null;

        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    /**
     * A row without a ViewHolder tag gets its four TextViews looked up once and stored in the tag;
     * later calls read them straight from the tag.
     */
    private ViewHolder getViewHolder(View workingView) {
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.tvType = (TextView) workingView
                    .findViewById(R.id.tv_roomType);
            viewHolder.tvStart = (TextView) workingView
                    .findViewById(R.id.tv_startDate);

            viewHolder.tvPrice = (TextView) workingView.findViewById(R.id.tv_price);
            viewHolder.tvEnd = (TextView) workingView
                    .findViewById(R.id.tv_endDate);

            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * The position must be inside the current item range for getItem to succeed; the item is
     * removed and the list redrawn.
     */
    public void RefreshNoticeBoardList(int position) {
        remove(getItem(position));
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView tvType;
        public TextView tvStart;
        public TextView tvEnd;
        public TextView tvPrice;
    }
}
