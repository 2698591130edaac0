package com.evvovo.main.Commons;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView through Picasso. The placeholder shows while loading, when
 * the load fails and when there is no URL; the label becomes the view's content description.
 */
public class ImageLoader {

    protected final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView, int placeholder, String label) {
        imageView.setContentDescription(label);
        Picasso.with(context).load(url == null || url.isEmpty() ? null : url)
                .placeholder(placeholder).error(placeholder).into(imageView);
    }
}
