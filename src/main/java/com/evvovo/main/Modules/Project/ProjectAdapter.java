/*
 * Lists project content items, each row showing a title and an image loaded from the server. Row
 * views are reused and their child views are cached in a ViewHolder kept in the view tag, so
 * lookups run once per inflated row. The image URL is built from the shared image base URL, a
 * fixed "Media/Content/" folder and the item's media path. The title is passed to the loader
 * alongside the URL.
 */
package com.evvovo.main.Modules.Project;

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

/**
 * ProjectAdapter
 * used to list project images with titles
 */

public class ProjectAdapter extends ArrayAdapter<ContentDTO> {

    Context mapContext;
    ImageLoader imgLoader;
    private final int LayoutResource;

    /**
     * Passes 0 as the base resource. Rows are inflated from LayoutResource in getContentView, so
     * the base adapter's own inflation is never used.
     */
    public ProjectAdapter(Context context, int _FAQLayoutResource) {
        super(context, 0);
        this.mapContext = context;
        LayoutResource = _FAQLayoutResource;
        imgLoader = new ImageLoader(mapContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs on every row bind and replaces the process-wide default handler with a new instance
        // each time.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));

        View view = getContentView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        ContentDTO contentViewModel = this.getItem(position);

        viewHolder.TextTitle.setText(contentViewModel.getTitle());
        // For a media path "a.jpg" the URL is ImageUrl + "Media/Content/a.jpg". A null path leaves
        // the URL ending at "Media/Content/". The loading_rectangle drawable is handed in with the
        // URL as the placeholder resource.
        imgLoader.DisplayImage(Constants.ImageUrl + "Media/Content/" + (contentViewModel.getMediaPath() != null ? contentViewModel.getMediaPath() : ""), viewHolder.TextImage, R.drawable.loading_rectangle, contentViewModel.getTitle());

        return view;
    }

    /**is equal null else working view inflate **/
    private View getContentView(View contentView) {
        View workingView = null;

        if (null == contentView) {
            Context context = getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            workingView = inflater.inflate(LayoutResource, null);
        } else {
            workingView = contentView;
        }

        return workingView;
    }

    /**is equal default get details and show viewholder class value **/
    private ViewHolder getViewHolder(View workingView) {

        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A missing tag, or a tag of another type, makes a new holder, which then replaces that
        // tag.
        if (null == tag || !(tag instanceof ViewHolder)) {

            viewHolder = new ViewHolder();

            viewHolder.TextTitle = (TextView) workingView.findViewById(R.id.tv_title);
            viewHolder.TextImage = (ImageView) workingView.findViewById(R.id.ivProjectImage);
            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    private static class ViewHolder {
        public TextView TextTitle;
        public ImageView TextImage;
    }


}
