/*
 * Inflates the album grid inside a pull-to-refresh layout and calls loadImages both on creation
 * and on each refresh. loadImages requests the album's images from the services API, builds a full
 * URL for each from Constants.ImageUrl and the item's FilePath, and hands the list to showImages.
 * showImages stops the refresh spinner and puts a new VideoAdapter on the grid. A subclass can
 * override loadImages to take URLs from elsewhere and still reuse showImages.
 */
package com.evvovo.main.Modules.GalleryNew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The images of one album (argument int "AlbumID") in a grid, loaded from the server on every
 * view creation and on pull to refresh.
 */
public class GalleryFragment extends Fragment {

    GridView gridView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.album_view_activity, container, false);
        // Not empty, so Back returns to the album list.
        Constants.CurrentClassName = "GalleryFragment";
        gridView = (GridView) rootView.findViewById(R.id.gvAlbum);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImages();
            }
        });
        loadImages();
        return rootView;
    }

    /**
     * Reads the "AlbumID" argument; Bundle.getInt gives 0 when it is missing.
     */
    protected void loadImages() {
        ((MainActivity) getActivity()).getServicesAPI().getAllAlbumImages(getArguments().getInt("AlbumID"), new Callback<ImageViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                // Stops the spinner here as well, so a failed pull-to-refresh does not keep
                // spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.toastMessage(getActivity(), "Albums Connection failed... ");
            }

            @Override
            public void success(ImageViewModelResponseTo imageViewModelResponseTo, Response response) {
                ArrayList<String> urls = new ArrayList<>();
                for (ImageViewModel image : imageViewModelResponseTo.getResult()) {
                    // For example, FilePath "a.jpg" gives Constants.ImageUrl +
                    // "Images/Gallery/a.jpg".
                    urls.add(Constants.ImageUrl + "Images/Gallery/" + image.getFilePath());
                }
                showImages(urls);
            }
        });
    }

    /**
     * Replaces the grid's images with the given image URLs.
     */
    protected void showImages(ArrayList<String> urls) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The anonymous subclass returns each URL unchanged, because the list already holds full
        // URLs.
        gridView.setAdapter(new VideoAdapter(getActivity(), urls) {
            @Override
            protected String imageUrl(String url) {
                return url;
            }
        });
    }
}
