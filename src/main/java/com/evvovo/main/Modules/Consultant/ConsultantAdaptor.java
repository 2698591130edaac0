/*
 * Array adapter that draws consultant rows, each with a name and an image, and reuses recycled row
 * views through a ViewHolder stored in the view's tag. getView takes the name and image for a row
 * from the consultant list read from the activity's database at that row's position. That list
 * must therefore have an entry at every position the adapter shows, and the context must be
 * MainActivity.
 */
package com.evvovo.main.Modules.Consultant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.R;

import java.util.ArrayList;

public class ConsultantAdaptor extends ArrayAdapter<BranchConsultantDTO> {
    private final int taskListLayoutResource;
    Context mapContext;
    ImageLoader imgLoader;
    DatabaseHelper dbHelpher;

    public ConsultantAdaptor(Context context, int _taskListLayoutResource) {
        // Resource 0 is passed to the superclass because getView inflates rows itself from
        // taskListLayoutResource.
        super(context, 0);
        this.mapContext = context;
        this.taskListLayoutResource = _taskListLayoutResource;
        imgLoader = new ImageLoader(context);

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View workingView = getWorkingView(convertView);

        ViewHolder viewHolder = getViewHolder(workingView);

        BranchConsultantDTO item = this.getItem(position);
        dbHelpher = ((MainActivity) getContext()).getDatabase();
        // The whole consultant list is read from the database again for every row drawn.
        ArrayList<BranchConsultantDTO> modelList = dbHelpher.getConsultantList();
        viewHolder.categoryName.setText(modelList.get(position).getName());

        // The image URL is Constants.ImageUrl followed by "Images/Category/" and the consultant's
        // image name; default_profile is the fallback drawable.
        imgLoader.DisplayImage(com.evvovo.main.Helpers.Constants.ImageUrl + "Images/Category/" + modelList.get(position).getImageUrl(), viewHolder.categoryIcon, R.drawable.default_profile, modelList.get(position).getName());

        return workingView;
    }

    private View getWorkingView(View convertView) {
        View workingView = null;
        if (null == convertView) {
            // If we weren't given a view, inflate one

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(taskListLayoutResource, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {
        // The viewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A missing tag or a tag of another type means the view is fresh, so its child views are
        // looked up once and cached in the tag.
        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.categoryName = (TextView) workingView.findViewById(R.id.tv_consultant);
            viewHolder.categoryIcon = (ImageView) workingView.findViewById(R.id.iv_consultant_Image);

            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    private static class ViewHolder {
        public TextView categoryName;
        public ImageView categoryIcon;
    }
}
