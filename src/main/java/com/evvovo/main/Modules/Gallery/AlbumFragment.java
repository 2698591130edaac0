/*
 * Shows the album grid and opens an album's gallery when a cell is tapped. The album data lives in
 * the shared AppConstants.responseViewModel. If that field is already set, onCreateView wraps it
 * in a one-element list for AlbumAdapter. Otherwise GetAllImages fetches and parses the data in
 * the background, and its onPostExecute stores it in that field and sets the adapter. Tapping a
 * cell writes the model and the tapped position to AppConstants before the content is replaced
 * with GalleryFragment.
 */
package com.evvovo.main.Modules.Gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The lint check for fragments with non-default constructors is silenced because of the
 * MediaTypeViewModel constructor below.
 */
@SuppressLint("ValidFragment")
public class AlbumFragment extends Fragment {

    private GridView albums_view;
    /**
     * One-element wrapper list that AlbumAdapter reads through get(0). It is assigned together
     * with the adapter, so it is set whenever a grid cell exists to be tapped.
     */
    ArrayList<ResponseViewModel> viewModels ;
    ArrayList<com.evvovo.main.Modules.GalleryNew.AlbumViewModel> values;

    ImageLoader imgLoader;

    /**
     * No-argument constructor, which the framework uses when it recreates the fragment; on that
     * path mediaTypeViewModel stays null.
     */
    public AlbumFragment() {
    }

    MediaTypeViewModel mediaTypeViewModel;

    public AlbumFragment(MediaTypeViewModel mediatypeViewModel)
    {
        mediaTypeViewModel = mediatypeViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        Constants.CurrentClassName = "AlbumFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Album");
        View albumrootView = inflater.inflate(R.layout.album_view_activity, null);;
        albums_view = (GridView) albumrootView.findViewById(R.id.gvAlbum);
        imgLoader = new ImageLoader(getActivity());
        // Tapping an album stores the whole model and the tapped index in AppConstants, then swaps
        // in GalleryFragment with a back-stack entry so that Back returns to this grid.
        albums_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                AppConstants.responseViewModel = viewModels.get(0);
                AppConstants.SelectedAlbum = position;
                Fragment fragment = new GalleryFragment();
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.content_frame, fragment).commit();
            }



        });



        // A set shared model skips the network. Otherwise data is fetched only when a connection
        // is available, and the no-network screen is shown when it is not.
        if(AppConstants.responseViewModel == null)
        {
            if(Utils.isNetworkAvailable(getActivity())) {
                GetAllImages fetchImages = new GetAllImages(getActivity());
                fetchImages.execute();
            }
            else
            {
                Utils.showNoNetworkFragmentMainActivity((MainActivity)getActivity());
            }
        }
        else
        {
            viewModels = new ArrayList<ResponseViewModel>();
            viewModels.add(AppConstants.responseViewModel);
            albums_view.setAdapter(new AlbumAdapter(getActivity(), viewModels));
        }
        return albumrootView;
    }

    /**
     * Runs the album list GET on a background thread and reports the outcome as the string
     * "success" or "error", which onPostExecute switches on.
     */
    public class GetAllImages extends AsyncTask<String, Integer, String> {

        String FinalResponse = null;
        Context context;
        ResponseViewModel responseViewModel;

        public GetAllImages(Context _context)
        {
            context = _context;
        }

        @Override
        protected String doInBackground(String... loginData) {

            HttpURLConnection con = null;
            BufferedReader in = null;
            try {
                String url = "http://gallery-service.example/Album/GetAllAlbumList";
                URL obj = new URL(url);

                con = (HttpURLConnection) obj.openConnection();

                con.setRequestMethod("GET");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                int responseCode = con.getResponseCode();
                System.out.println("\nSending 'GET' request to URL : " + url);
                System.out.println("Response Code : " + responseCode);

                in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));

                String inputLine;
                StringBuffer response = new StringBuffer();
                // Lines are joined without separators, which leaves a JSON payload intact because
                // line breaks between JSON tokens carry no meaning.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                FinalResponse = response.toString();

                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();

                // Parses the whole body as a single ResponseViewModel; malformed JSON throws
                // inside the try and yields "error".
                Type listType = new TypeToken<ResponseViewModel>() {}.getType();
                responseViewModel = gson.fromJson(FinalResponse, listType);
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            } finally {
                // Runs on both outcomes, closing the reader and disconnecting; closing a reader
                // that is already closed has no further effect.
                if (in != null) {
                    try { in.close(); } catch (IOException ignored) { }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
            return "success";

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(final String result) {
            // On success the parsed model is cached in AppConstants so later visits reuse it, then
            // it is bound to the grid. On error the grid is left without an adapter.
            switch (result){
                case "success":
                    viewModels = new ArrayList<ResponseViewModel>();
                    viewModels.add(responseViewModel);

                    AppConstants.responseViewModel = responseViewModel;
                    albums_view.setAdapter(new AlbumAdapter(context, viewModels));
                    break;
                case "error":

                    break;
            }
        }

    }

}
