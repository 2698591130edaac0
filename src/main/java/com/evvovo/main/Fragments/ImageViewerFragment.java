package com.evvovo.main.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

/**
 * One image across the whole screen. Argument "Value" is the image: a full URL, or an achievement
 * image path; the optional "Value1" is its title, shown in the header.
 */
public class ImageViewerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not empty, so Back returns to the screen that opened the image.
        Constants.CurrentClassName = "ImageViewerFragment";
        String image = getArguments().getString("Value");
        String title = getArguments().getString("Value1", "");
        if (image == null || !image.startsWith("http")) {
            image = Constants.ImageUrl + "Images/Achievement/" + image;
        }
        MainActivity activity = (MainActivity) getActivity();
        if (title.length() != 0 && activity.actionBarHeaderTextView != null) {
            activity.actionBarHeaderTextView.setText(title);
        }
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        new ImageLoader(activity).DisplayImage(image, imageView, R.drawable.loading_rectangle, title);
        return imageView;
    }
}
