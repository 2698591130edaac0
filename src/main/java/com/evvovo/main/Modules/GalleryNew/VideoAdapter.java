package com.evvovo.main.Modules.GalleryNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evvovo.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of YouTube videos: each cell shows the thumbnail of one video id. The gallery grids reuse
 * it for images by overriding imageUrl.
 */
public class VideoAdapter extends ArrayAdapter<String> {

    public VideoAdapter(Context context, ArrayList<String> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.album_grid_item, parent, false);
        }
        Picasso.with(getContext()).load(imageUrl(getItem(position))).placeholder(R.drawable.loading_sqr)
                .into((ImageView) convertView.findViewById(R.id.ivAlbumImage));
        return convertView;
    }

    protected String imageUrl(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }
}
