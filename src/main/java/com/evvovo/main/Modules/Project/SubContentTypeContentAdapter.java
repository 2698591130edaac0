/*
 * Adapter for the content items listed by SubContentTypeContentFragment. Each row shows an item's
 * title and its image, which the shared ImageLoader loads from the media path. Row views are
 * recycled, and a ViewHolder tag keeps their title and image views. The adapter handles no clicks;
 * the owning list's item listener does.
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

public class SubContentTypeContentAdapter extends ArrayAdapter<ContentDTO> {

    private final int LayoutResource;
    Context mapContext;

    ImageLoader imgLoader;
    public SubContentTypeContentAdapter(Context context, int _FAQLayoutResource) {
        super(context, 0);
        mapContext = context;
        LayoutResource = _FAQLayoutResource;
        // One loader serves every row of this adapter, so all images go through the same loader
        // instance.
        imgLoader = new ImageLoader(mapContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Default handler for uncaught exceptions
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));

        final View contentView = getContentView(convertView);

        ViewHolder viewHolder = getViewHolder(contentView);

        ContentDTO contentViewModel = getItem(position);
        viewHolder.TextTitle.setText(contentViewModel.getTitle());
        // Same URL rule as the detail screen: ImageUrl plus "Media/Content/" plus the media path,
        // or an empty path when null; loading_rectangle is the image passed for display while the
        // load runs.
        imgLoader.DisplayImage(Constants.ImageUrl + "Media/Content/" + (contentViewModel.getMediaPath() != null ? contentViewModel.getMediaPath() : ""), viewHolder.TextImage, R.drawable.loading_rectangle,contentViewModel.getTitle());

        return contentView;
    }

    private View getContentView(View convertView) {
        // The view is reused when the item is recycled.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutResource, null);
        }
        return convertView;
    }

    private ViewHolder getViewHolder(View convertView) {
        // The ViewHolder caches the fields of the row layout
        Object tag = convertView.getTag();

        ViewHolder viewHolder;
        // Reused rows keep their holder as the tag; new rows look up tv_title and ivProjectImage
        // once and attach them.
        if (tag != null && tag instanceof ViewHolder) {
            viewHolder = (ViewHolder) tag;
        } else {
            viewHolder = new ViewHolder();
            viewHolder.TextTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.TextImage=(ImageView)convertView.findViewById(R.id.ivProjectImage);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    private static class ViewHolder {
        public TextView TextTitle;
        public ImageView TextImage;
    }
}
