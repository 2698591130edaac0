/*
 * Binds content items to list rows, each showing a title and an image fetched by URL. getView gets
 * a row from getWorkingView, which reuses the recycled view or inflates the layout. getViewHolder
 * then caches the row's child views in its tag, so later bindings of the same row skip
 * findViewById.
 */
package com.evvovo.main.Modules.History;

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
import com.evvovo.main.ViewModel.ContentDTO;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter<ContentDTO> {
	int layout;
	Context mContext;
	Activity mActivity;

	public HistoryAdapter(Context context, int _layout) {
		super(context, 0, _layout);
		// Each construction replaces the process-wide default uncaught exception handler.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
		mContext = context;
		layout = _layout;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		mActivity = (Activity) context;
		imgLoader = new ImageLoader(mContext);
	}

	ImageLoader imgLoader;
	ArrayList<ContentDTO> contentDTOs;


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View workingView = getWorkingView(convertView);
		ViewHolder viewHolder = getViewHolder(workingView);
		ContentDTO entry = getItem(position);

		viewHolder.tvtitle.setText(entry.getTitle());
		imgLoader.DisplayImage(Constants.ImageUrl+"Media/Content/"+(entry.getMediaPath() != null ? entry.getMediaPath() : ""), viewHolder.ivHistoryItemImage,R.drawable.loading_rectangle,entry.getTitle());
		return workingView;
	}

	private View getWorkingView(View convertView) {
		View workingView = null;
		if (null == convertView) {
			Context context = getContext();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so layout attributes on the row's root view are not applied
			// against the list.
			workingView = inflater.inflate(layout, null);
		} else {
			workingView = convertView;
		}
		return workingView;
	}

	private ViewHolder getViewHolder(View workingView) {
		Object tag = workingView.getTag();
		ViewHolder viewHolder = null;

		// A missing tag, or one of another type, means this view was never bound here, so a fresh
		// holder is built and stored on it.
		if (null == tag || !(tag instanceof ViewHolder)) {
			viewHolder = new ViewHolder();
			viewHolder.tvtitle= (TextView) workingView.findViewById(R.id.tv_Historytitle);
			viewHolder.ivHistoryItemImage = (ImageView) workingView.findViewById(R.id.ivHistoryItemImage);
			workingView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) tag;
		}

		return viewHolder;
	}

	private static class ViewHolder {
		public TextView tvtitle;
		public ImageView ivHistoryItemImage;
	}

	/**
	 * Removes the item at index i and redraws the list; i must be within the adapter's current
	 * size or getItem throws.
	 */
	public void RefreshNoticeBoardList(int i) {
		remove(getItem(i));
		notifyDataSetChanged();

	}

}
