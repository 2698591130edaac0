/*
 * Binds each AlbumTypeViewModel to a view inflated from the layout passed to the constructor, so
 * one adapter serves both a grid cell and a list row. getView reuses a recycled view when one is
 * offered and keeps its title and image views in a ViewHolder stored as the view's tag. It then
 * sets the album name and has Picasso load the cover image, showing a placeholder until the image
 * arrives.
 */
package com.evvovo.main.Modules.GalleryNew;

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
import com.squareup.picasso.Picasso;

public class AlbumImageAdapter extends ArrayAdapter<AlbumTypeViewModel>
{
    Context mapContext;
    private final int FAQLayoutResource;
    ImageLoader imgLoader;

    public AlbumImageAdapter(Context context, int _FAQLayoutResource)
    {
        // Passes 0 as the resource id because getView inflates the layout itself and
        // ArrayAdapter's default view creation is never reached.
        super(context, 0);
        this.mapContext = context;
        this.FAQLayoutResource = _FAQLayoutResource;
        this.imgLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	    // Installs an UnCaughtException handler as the process-wide default on every bind.
	    Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));

        View view;
        ViewHolder viewHolder;

        view = getFaqView(convertView);
        viewHolder = getViewHolder(view);

        AlbumTypeViewModel albumTypeViewModel = getItem(position);

        viewHolder.AlbumTitle.setText(albumTypeViewModel.getName());
        // The cover URL is Constants.ImageUrl, then Images/Gallery/, then the item's image path.
        // Picasso cancels any earlier load aimed at the same recycled ImageView.
        Picasso.with(getContext()).load(Constants.ImageUrl + "Images/Gallery/"+albumTypeViewModel.getImagePath()).placeholder(R.drawable.loading_sqr).into(viewHolder.AlbumImage);

        return view;
    }

    private View getFaqView(View convertView)
    {
        View faqView;

        // A null convertView means no recycled view is available, so a new one is inflated without
        // a parent.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            faqView = inflater.inflate(FAQLayoutResource, null);
        }
        else
        {
            faqView = convertView;
        }

        return faqView;
    }

    private ViewHolder getViewHolder(View faqView)
    {
        ViewHolder viewHolder;

        Object tag = faqView.getTag();
        // A view without a ViewHolder tag has its children looked up once and the holder attached
        // to it. Later binds of that recycled view then skip findViewById.
        if (tag == null || !(tag instanceof ViewHolder))
        {
            viewHolder = new ViewHolder();
            viewHolder.AlbumTitle= (TextView) faqView.findViewById(R.id.title);
            viewHolder.AlbumImage = (ImageView) faqView.findViewById(R.id.ivAlbumImage);

            faqView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    private static class ViewHolder
    {
        public TextView AlbumTitle;
        public ImageView AlbumImage;
    }
}
