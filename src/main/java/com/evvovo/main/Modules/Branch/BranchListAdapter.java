/*
 * Renders branches as list rows with the branch name and the first address line. It reuses
 * recycled row views and caches their TextViews in a ViewHolder stored as the view tag.
 */
package com.evvovo.main.Modules.Branch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Modules.Achievement.AchievementDTO;
import com.evvovo.main.Modules.Achievement.AchievementFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BranchDTO;

import java.util.ArrayList;

public class BranchListAdapter extends ArrayAdapter<BranchDTO> {


    Context mContext;
    int layout;
    Activity mActivity;
    ImageLoader imgLoader;
    ArrayList<AchievementDTO> achievement;
    AchievementFragment achievementFragment;




    /**
     * The context must be an Activity, since it is cast to one. The layout ID is kept for
     * inflating new rows.
     */
    public BranchListAdapter(Context context, int _layout) {
        super(context, 0, _layout);
        mContext=context;
        layout=_layout;
        mActivity=(Activity) context;
        imgLoader = new ImageLoader(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Replaces the process-wide default uncaught-exception handler each time a row is drawn.
        Thread.setDefaultUncaughtExceptionHandler(
                new UnCaughtException(mContext)
        );

        View view = getWorkingView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        BranchDTO entry = getItem(position);

        viewHolder.tv_BranchName.setText(entry.getName());
        // Each entry needs a non-null address, because only its first line is read here.
        viewHolder.tv_Address.setText(entry.getAddress().getAddressLine1());


        return view;

    }

    private View getWorkingView(View convertView) {

        View workingView = null;

        // convertView is a recycled row offered by the ListView, and a new row is inflated only
        // when none is offered.
        if (null == convertView) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = vi.inflate(layout, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A view whose tag is missing or of another type gets a new holder, so the findViewById
        // lookups run once per inflated row.
        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.tv_BranchName = (TextView) workingView.findViewById(R.id.tv_BranchName);
            viewHolder.tv_Address = (TextView) workingView.findViewById(R.id.tv_Address);
            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    private static class ViewHolder {
        public TextView tv_Address;
        public TextView tv_BranchName;

    }


    /**
     * Removes the item at position, which must lie within the current item range, then redraws the
     * list.
     */
    public void RefreshNoticeBoardList(int position) {

        remove(getItem(position));

        notifyDataSetChanged();

    }

}
