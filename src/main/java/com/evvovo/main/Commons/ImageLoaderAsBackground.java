/*
 * Shows a URL's image as a view's background through Picasso. Each call sets the placeholder as
 * the background and cancels the view's earlier pending target. Given a URL, it registers a new
 * target whose loaded bitmap replaces the background, while a failed load leaves the placeholder
 * in place.
 */
package com.evvovo.main.Commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

/**
 * Like ImageLoader, but the image becomes the view's background.
 */
public class ImageLoaderAsBackground extends ImageLoader {

    // Picasso keeps targets weakly; one live target per view, replaced on reuse.
    private final Map<ImageView, Target> targets = new HashMap<ImageView, Target>();

    public ImageLoaderAsBackground(Context context) {
        super(context);
    }

    @Override
    public void DisplayImage(String url, final ImageView imageView, int placeholder, String label) {
        imageView.setContentDescription(label);
        imageView.setBackgroundResource(placeholder);
        // Cancelling the earlier target stops an older, slower load from replacing the image asked
        // for now when a view is reused for another item.
        Target old = targets.remove(imageView);
        if (old != null) {
            Picasso.with(context).cancelRequest(old);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is wrapped with the view's resources so the drawable is scaled for
                // the screen density.
                imageView.setBackground(new BitmapDrawable(imageView.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        targets.put(imageView, target);
        Picasso.with(context).load(url).into(target);
    }
}
