/*
 * Binds a list of content items to rows of a list view, putting each item's title and description
 * into two text views of the given row layout. getView reuses a recycled row when one is given and
 * keeps that row's two text views in a holder stored as the row's tag, so the view lookups run
 * once per inflated row.
 */
package com.evvovo.main.Modules.ContentType;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;

import java.util.ArrayList;

public class ContentAdapter extends ArrayAdapter<ContentDTO> {

    Context mContext;
    int layout;
    Activity mActivity;
    ArrayList<ContentDTO> contentDTOs;
    ImageLoader imgLoader;

    public ContentAdapter(Context context, int _layout) {
        super(context, 0, _layout);
        // Sets the default handler for uncaught exceptions of every thread in the process,
        // replacing whatever was set before; each new adapter sets it again.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        mContext = context;
        this.layout = _layout;
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);

        final ViewHolder viewHolder = getViewHolder(view);

        ContentDTO entry = getItem(position);
        viewHolder.tvtitle.setText(entry.getTitle());
        viewHolder.tvDescription.setText(entry.getDescription());
        
        return view;
    }

    //#region ViewHelpers
    private View getWorkingView(View convertView) {
        View workingView = convertView;

        if (null == workingView) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(this.layout, null);
        }

        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A row whose tag is missing or of another type gets a new holder, which then replaces
        // that tag.
        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.tvtitle = (TextView) workingView.findViewById(R.id.title);
            viewHolder.tvDescription = (TextView) workingView.findViewById(R.id.description);

            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Removes the item at the given position from the adapter's own list and redraws the rows.
     */
    public void RefreshNoticeBoardList(int position) {
        remove(getItem(position));
        this.notifyDataSetChanged();
    }


    private static class ViewHolder {
        public TextView tvtitle;
        public TextView tvDescription;
    }
}
