/*
 * Shows one content item as a title, a description and an optional image from the server. The item
 * arrives through the constructor. It is kept across re-creation by serializing it to JSON with
 * Gson in onSaveInstanceState and reading it back in onCreate. onAttach must run first to set
 * mainActivity, which onCreateView uses for the action bar title and the database; Initializing
 * then binds the views and fills them.
 */
package com.evvovo.main.Modules.ContentType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DynamicContentDetailedFragment extends Fragment {

    TextView tv_Title, tv_Msg;
    ImageView img_ContentImage;
    View rootView;
    MainActivity mainActivity;
    DatabaseHelper dbHelper;
    ImageLoader imgLoader;

    ContentDTO contentDTO = new ContentDTO();

    public DynamicContentDetailedFragment() {
    }

    @SuppressLint("ValidFragment")
    public DynamicContentDetailedFragment(ContentDTO model) {
        // A null model is allowed; Initializing then leaves the views unfilled.
        contentDTO = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a re-created instance has saved state here; its contentDTO is the empty default.
        if (savedInstanceState != null) {
            contentDTO = new Gson().fromJson(savedInstanceState.getString("contentDTO"), ContentDTO.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("contentDTO", new Gson().toJson(contentDTO));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mainActivity));

        // Passing false leaves attaching the view to the fragment manager.
        rootView = inflater.inflate(R.layout.dynamic_content_detailed_fragment, container, false);
        mainActivity.getSupportActionBar().setTitle("Content Description");
        this.dbHelper = mainActivity.getDatabase();

        Initializing();

        return rootView;
    }


    public void Initializing() {
        this.imgLoader = new ImageLoader(getContext());
        ArrayList<ContentDTO> contentDTOs = new ArrayList<ContentDTO>();
        // Sets a shared static name that both list fragments clear back to an empty string.
        Constants.CurrentClassName = "ContentDescriptionFragment";

        img_ContentImage = (ImageView) rootView.findViewById(R.id.ivcontentImage);
        tv_Title = (TextView) rootView.findViewById(R.id.headerTxt);
        tv_Msg = (TextView) rootView.findViewById(R.id.bodyTxt);

        // Arguments must be set before the view is created, or this call throws;
        // ContentFragmentList always sets them.
        Boolean hasImage = getArguments().getBoolean("HasImage", false);

        // A true flag hides the image view; false leaves it as laid out.
        if (hasImage) {
            img_ContentImage.setVisibility(View.GONE);

        }


        if (contentDTO != null) {
            String imagePath = "";
            if (contentDTO.getMediaPath() != null) {
                imagePath = contentDTO.getMediaPath();
                // For a media path "a.jpg" the URL is Constants.ImageUrl followed by
                // "Media/Content/a.jpg", with loading_rectangle passed alongside and the bare path
                // as the last argument.
                imgLoader.DisplayImage(Constants.ImageUrl + "Media/Content/" + imagePath, img_ContentImage, R.drawable.loading_rectangle, imagePath);
            }
            // An item without a media path loads no image.
            tv_Title.setText(contentDTO.getTitle());
            tv_Msg.setText(contentDTO.getDescription());
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) getActivity();
    }


}
