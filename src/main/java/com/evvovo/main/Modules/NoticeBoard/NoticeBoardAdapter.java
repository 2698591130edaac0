/*
 * Binds NoticeBoardDTO items to list rows that show a title and a remote image. It reuses recycled
 * rows and keeps their two child views in a holder stored as the row's tag. Each bind builds the
 * image address from Constants.ImageUrl, the fixed folder "Images/Notice/" and the item's image
 * path, then hands it to ImageLoader with a loading placeholder. The adapter can also drop one
 * item by position and redraw.
 */
package com.evvovo.main.Modules.NoticeBoard;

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
import com.evvovo.main.ViewModel.NoticeBoardDTO;

import java.util.ArrayList;

public class NoticeBoardAdapter extends ArrayAdapter<NoticeBoardDTO> {

    Context mContext;
    int layout;
    Activity mActivity;
    ArrayList<NoticeBoardDTO> noticeBoard;
    NoticeBoardFragment noticeBoardFragment;
    /**
     * One loader per adapter, created with the adapter's context and used for every row's image.
     */
    ImageLoader imgLoader;

    public NoticeBoardAdapter(Context context, int _layout) {
        super(context, 0, _layout);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        mContext = context;
        layout = _layout;
        // Because of this cast the context passed in must be an Activity, or construction throws
        // ClassCastException.
        mActivity = (Activity) context;
        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        NoticeBoardDTO entry = getItem(position);
        viewHolder.tvtitle.setText(entry.getTitle());
        // For example, an image path of a.jpg loads Constants.ImageUrl followed by
        // Images/Notice/a.jpg, and the title is passed along with it.
        imgLoader.DisplayImage(Constants.ImageUrl + "Images/Notice/" + entry.getImagePath(), viewHolder.ivNoticeBoarditemImage, R.drawable.loading_sqr, entry.getTitle());
        return view;
    }


    private View getWorkingView(View convertView) {
        View workingView;
        // No recycled view available, inflate a new one
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);

        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {
        Object tag = workingView.getTag();
        ViewHolder viewHolder;
        // View has no holder attached yet
        if ((tag == null) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.tvtitle = (TextView) workingView.findViewById(R.id.tv_title);
            viewHolder.ivNoticeBoarditemImage = (ImageView) workingView.findViewById(R.id.ivNoticeBoardItemImage);
            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    private static class ViewHolder {
        public TextView tvtitle;
        public ImageView ivNoticeBoarditemImage;
    }

    /**
     * Removes the item now at position, so every later item shifts down by one. Position must be
     * below the current count.
     */
    public void RefreshNoticeBoardList(int position) {
        remove(getItem(position));
        notifyDataSetChanged();
    }
}
