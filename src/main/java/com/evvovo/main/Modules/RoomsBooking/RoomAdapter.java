/*
 * Fills list rows that describe room types, each showing a type's title, price, description and a
 * count of its rooms. The adapter's own item list sets how many rows there are, but getView reads
 * each row's data by position from the shared Constants.roomTypeViewModels, so the two lists must
 * stay the same length and order. Views are recycled through a ViewHolder kept in each row's tag.
 * The flags Constants.isRooms and Constants.isMalaysian decide which parts of a row are visible.
 */
package com.evvovo.main.Modules.RoomsBooking;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.NoticeBoard.NoticeBoardFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.RoomTypeViewModel;

import java.util.ArrayList;

public class RoomAdapter extends ArrayAdapter<RoomTypeViewModel>
{
    Context mContext;
    int layout;
    Activity mActivity;
    ImageLoader imgLoader;
    ArrayList<RoomTypeViewModel> roomTypeViewModels;
    NoticeBoardFragment noticeBoardFragment;

    public RoomAdapter(Context context, int _layout)
    {
        super(context,0,_layout);
        // Replaces the default uncaught-exception handler for every thread in the process, and
        // does so again each time an adapter is built.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));

        mContext = context;
        layout = _layout;
        // This cast throws ClassCastException unless the context passed in is an Activity.
        mActivity = (Activity) context;
        imgLoader = new ImageLoader(mContext);
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = getWorkingView(convertView);

        final ViewHolder viewHolder = getViewHolder(view);

        // position indexes this shared list, not the adapter's own items, so a shared list shorter
        // than getCount() makes get() throw.
        roomTypeViewModels= Constants.roomTypeViewModels;

        final RoomTypeViewModel entry = roomTypeViewModels.get(position);


        int rooms = entry.getRoomList().size();

        viewHolder.tvType.setText(entry.getTitle());
        // When isRooms is set, the price and the dollar sign are hidden rather than filled.
        if (Constants.isRooms){
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.img_dollar.setVisibility(View.GONE);
        }
        else {
            viewHolder.tvPrice.setText(entry.getPrice());
        }
        viewHolder.tvDescription.setText(entry.getDescription());

        if (Constants.isMalaysian){
            viewHolder.rl_availability.setVisibility(View.GONE);
        }
        else {
            viewHolder.rl_availability.setVisibility(View.VISIBLE);
        }

        // Example: a type with three rooms shows "3 Rooms Available"; an empty room list shows
        // "Rooms Not Available".
        if(rooms ==0)
        viewHolder.tvAvailable.setText("Rooms Not Available");
        else
        viewHolder.tvAvailable.setText(rooms+" Rooms Available");


        return view;
    }


    private View getWorkingView(View convertView)
    {
        View workingView = null;
        // A null convertView means there is no row to reuse, so a new one is inflated from the
        // layout id given to the constructor; otherwise the recycled view is returned as it is.
        if(null == convertView)
        {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);

        }
        else
            workingView = convertView;

        return  workingView;
    }

    private ViewHolder getViewHolder(View workingView)
    {

        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A freshly inflated view has no tag yet, so the child lookups run once per inflated row
        // and are cached in the tag; recycled rows reuse them.
        if(null == tag || !(tag instanceof ViewHolder))
        {
            viewHolder = new ViewHolder();

            viewHolder.tvType = (TextView) workingView.findViewById(R.id.tv_roomType);
            viewHolder.tvDescription = (TextView) workingView.findViewById(R.id.tv_description);
            viewHolder.tvPrice = (TextView) workingView.findViewById(R.id.tv_price);
            viewHolder.tvAvailable = (TextView) workingView.findViewById(R.id.tv_roomAvail);
            // img_dollar is looked up and cast as a TextView.
            viewHolder.img_dollar = (TextView) workingView.findViewById(R.id.img_dollar);
            viewHolder.rl_availability = (RelativeLayout) workingView.findViewById(R.id.rl_availability);

            workingView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (ViewHolder) tag;
        }
        return  viewHolder;
    }

    /**
     * Holds the child views of one row so getView can fill them without searching the view tree
     * again.
     */
    private static class ViewHolder
    {
        public TextView tvType;
        public TextView tvDescription,img_dollar;
        public TextView tvPrice,tvAvailable;
        public RelativeLayout rl_availability;
    }

    /**
     * This removes the item from the adapter's own list and from the shared list that getView
     * reads rows from.
     */
    public void RefreshNoticeBoardList(int delPosition) {

        remove(getItem(delPosition));
        Constants.roomTypeViewModels.remove(delPosition);
        notifyDataSetChanged();
    }

}
