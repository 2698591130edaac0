/*
 * Inflates the album grid, asks the services API for albums of media type 2, and fills the grid
 * when the reply arrives. A tap reads the tapped AlbumTypeViewModel from the adapter and replaces
 * the content frame with AllVideosFragment for that album's ID. That change is put on the back
 * stack, so Back returns to this grid. The click listener is set before the request, so it is
 * ready whenever the reply comes.
 */
package com.evvovo.main.Modules.Gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Modules.GalleryNew.AlbumImageAdapter;
import com.evvovo.main.Modules.GalleryNew.AlbumTypeViewModel;
import com.evvovo.main.Modules.GalleryNew.AllVideosFragment;
import com.evvovo.main.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The video tab: the video albums (media type 2) in a grid; tapping one opens its videos.
 */
public class VideoFragment extends Fragment {

    /**
     * Code 2 selects video albums in getAllImageAlbums.
     */
    private static final int MEDIA_TYPE_VIDEO = 2;
    GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.album_view_activity, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gvAlbum);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumTypeViewModel album = (AlbumTypeViewModel) parent.getItemAtPosition(position);
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("AllVideosFragment")
                        .replace(R.id.content_frame, new AllVideosFragment(album.getID())).commit();
            }
        });
        ((MainActivity) getActivity()).getServicesAPI().getAllImageAlbums(MEDIA_TYPE_VIDEO, new Callback<AlbumViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure the grid keeps its current adapter, empty on first load, and only a
                // toast appears.
                Utils.toastMessage(getActivity(), "Albums Connection failed... ");
            }

            @Override
            public void success(AlbumViewModelResponseTo albumViewModelResponseTo, Response response) {
                // Each reply builds a fresh adapter, so the grid shows exactly the albums of the
                // latest reply.
                AlbumImageAdapter adapter = new AlbumImageAdapter(getActivity(), R.layout.album_grid_item);
                adapter.addAll(albumViewModelResponseTo.getResult());
                gridView.setAdapter(adapter);
            }
        });
        return rootView;
    }
}
