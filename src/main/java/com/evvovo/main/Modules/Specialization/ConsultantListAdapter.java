/*
 * Shows consultants in a list, each row with name, phone number and picture. It recycles rows and
 * caches their views in a ViewHolder tag, as in BranchAdapter. Pictures go through one ImageLoader
 * made when the adapter is built. Each load passes the image URL, the target view, the
 * default_profile drawable and the consultant's name.
 */
package com.evvovo.main.Modules.Specialization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.RoundedImageView;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.R;

/**@Description: Adapter binding consultant data to the consultant list.
 */

public class ConsultantListAdapter extends ArrayAdapter<BranchConsultantDTO> {

    Context mapContext;
    private final int taskListLayoutResource;
    DatabaseHelper dbHelpher;
    ImageLoader imgLoader;
    public ConsultantListAdapter(Context context, int _taskListLayoutResource){
        super(context, 0);
        mapContext = context;
        taskListLayoutResource = _taskListLayoutResource;
        // One loader is shared by every row of this adapter, not made per bind.
        imgLoader = new ImageLoader(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = getWorkingView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        final BranchConsultantDTO entry = getItem(position);
        viewHolder.consultantName.setText(entry.getName());
        viewHolder.consultantNumber.setText(entry.getPhoneNumber());
        // Called on every bind, including recycled rows, so the image view is handed this row's
        // URL each time.
        imgLoader.DisplayImage(entry.getImageUrl(), viewHolder.consultantImage, R.drawable.default_profile,entry.getName());
        return view;
    }

    private View getWorkingView(View convertView){

        View workingView = null;
        if(null == convertView)
        {
            final Context context = getContext();
            final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's layout parameters are not resolved against
            // the list.
            workingView = inflater.inflate(taskListLayoutResource, null);
        } else
            workingView = convertView;
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView){

        final Object tag = workingView.getTag();
        ViewHolder viewHolder = null;
        // A row without a ViewHolder tag gets its three views looked up once. Later binds of that
        // recycled row reuse the holder.
        if(null == tag || !(tag instanceof ViewHolder))
        {
            viewHolder = new ViewHolder();

            viewHolder.consultantName = (TextView) workingView.findViewById(R.id.tv_consultant_name);
            viewHolder.consultantNumber = (TextView) workingView.findViewById(R.id.tv_consultant_number);
            // The view with id iv_consultant in the row layout must be a RoundedImageView, or this
            // cast throws.
            viewHolder.consultantImage = (RoundedImageView) workingView.findViewById(R.id.iv_consultant);

            workingView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) tag;
        return viewHolder;
    }

    private static class ViewHolder {
        public TextView consultantName;
        public TextView consultantNumber;
        public RoundedImageView consultantImage;
    }


}
