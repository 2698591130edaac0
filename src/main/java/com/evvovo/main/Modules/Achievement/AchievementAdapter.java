/*
 * Renders achievement rows from ArrayAdapter's own item storage. Each row shows a title, a
 * description and an image loaded by URL. getView reuses a recycled row when one is given and
 * caches that row's child views in a ViewHolder kept as the view's tag. This means findViewById
 * only runs the first time a row view is bound. RefreshNoticeBoardList removes one item and
 * redraws the list.
 */
package com.evvovo.main.Modules.Achievement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

public class AchievementAdapter extends ArrayAdapter<AchievementDTO> {
    int layout;
    Context mContext;
    AchievementFragment achievementFragment;
    Activity mActivity;
    ArrayList<AchievementDTO> achievement = null;
    ImageLoader imgLoader;
    public AchievementAdapter(Context context, int _layout) {
        // getView is overridden, so rows come from getWorkingView rather than from ArrayAdapter's
        // own view creation.
        super(context, 0, _layout);
        mContext = context;
        layout = _layout;
        // The cast requires an Activity context. Any other Context throws ClassCastException here.
        mActivity = (Activity) context;
        imgLoader = new ImageLoader(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Replaces the process-wide default handler for uncaught exceptions, and does so on every
        // row bind.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mContext));
        final View workingView = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(workingView);
        final AchievementDTO entry = getItem(position);


        viewHolder.tvTitle.setText(entry.getTitle());
        viewHolder.tvDescription.setText(entry.getDescription());

        // The image URL is Constants.ImageUrl + "Images/Achievement/" + the item's image path. The
        // title goes as the loader's last argument.
        imgLoader.DisplayImage(Constants.ImageUrl + "Images/Achievement/" + entry.getImageUrl(), viewHolder.ivAchievementImage, R.drawable.loading_sqr, entry.getTitle());

        return workingView;
    }

    private View getWorkingView(final View convertView) {
        View workingView = null;
        // A null convertView means no recycled row is available, so the row layout is inflated
        // fresh.
        if (null == convertView) {
            final LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(final View workingView) {
        final Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A fresh view has no tag, so its children are looked up once and stored on it.
        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.tvTitle = ((TextView) workingView.findViewById(R.id.tvTitle));

            viewHolder.tvDescription = ((TextView) workingView.findViewById(R.id.tvDescription));
            viewHolder.ivAchievementImage = ((ImageView) workingView.findViewById(R.id.ivAchievement));

            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Removes the item at position and redraws. The position must be within the current item
     * count.
     */
    public void RefreshNoticeBoardList(int position) {
        AchievementDTO viewHolder = getItem(position);
        remove(viewHolder);
        notifyDataSetChanged();

    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        public ImageView ivAchievementImage;
        public TextView tvTitle;
        public TextView tvDescription;
    }


}
