/*
 * Shows only the first content item of one named type, in the same layout as the detail screen,
 * and fetches it from the server each time the view is created. onAttach sets mainActivity.
 * onCreateView then reads the type name from the arguments and inflates the layout. Initializing
 * binds the views and the image loader, and only then does getAllContent start. Nothing is read
 * from the local database here, and no refresh listener is set.
 */
package com.evvovo.main.Modules.ContentType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("ValidFragment")
public class SingleTypeContentFragment extends Fragment {


    String inputString = "";

    TextView tv_Title, tv_Msg;
    ImageView img_ContentImage;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View rootView;
    MainActivity mainActivity;
    DatabaseHelper dbHelper;
    ImageLoader imgLoader;

    ArrayList<ContentDTO> contentDTOs = new ArrayList<ContentDTO>();
    ContentDTO contentDTO = new ContentDTO();

    public SingleTypeContentFragment() {
    }

    /**
     * Stores the name in the arguments so that a re-created instance, built by the no-argument
     * constructor, still knows which type to fetch.
     */
    @SuppressLint("ValidFragment")
    public SingleTypeContentFragment(String ContentTypeName) {
        this.inputString = ContentTypeName;
        Bundle args = new Bundle();
        args.putString("inputString", inputString);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            inputString = getArguments().getString("inputString", inputString);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        Constants.CurrentClassName = "";
        rootView = inflater.inflate(R.layout.dynamic_content_detailed_fragment, null);
        Utils.hideProgressBar();
        // Initializing must run before getAllContent, because the success callback writes into the
        // views and uses the imgLoader that Initializing sets.
        Initializing();

        getAllContent(this.inputString);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws.
        this.mainActivity = (MainActivity) getActivity();
    }

    public void getAllContent(String ContentTypeName) {
        // On failure the progress bar is hidden and the screen keeps its empty views, with no
        // message shown.
        Utils.showProgressBar(mainActivity, "", "");
        this.mainActivity.getServicesAPI().getAllContent(ContentTypeName, new Callback<ContentDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(mainActivity);

            }

            @Override
            public void success(ContentDTOResponseTo contentDTOResponseTo, Response registeredResponse) {
                // A null result or any other exception in this block is caught and dropped; the
                // finally block still hides the progress bar.
                try {
                    ArrayList<ContentDTO> contentDTO = contentDTOResponseTo.result;
                    Utils.hideProgressBar(mainActivity);

                    // Items after the first are ignored: a result of three items shows only index
                    // 0.
                    if (contentDTO.size() > 0 && contentDTO.get(0) != null) {
                    	String imagePath = "";
                        if (contentDTO.get(0).getMediaPath() != null) {
                        	imagePath = contentDTO.get(0).getMediaPath();
                        }
                        // For a null media path the URL ends in "Media/Content/", and the
                        // last argument is "".
                        imgLoader.DisplayImage(Constants.ImageUrl + "Media/Content/" + imagePath, img_ContentImage, R.drawable.loading_rectangle, imagePath);
                        tv_Title.setText(contentDTO.get(0).getTitle());
                        tv_Msg.setText(contentDTO.get(0).getDescription());
                    }

                } catch (Exception ex) {

                } finally {
                    Utils.hideProgressBar(mainActivity);

                }
            }
        });
    }

    /**
     * Looks the views up in rootView, so onCreateView must have inflated the layout first.
     */
    public void Initializing() {
        this.imgLoader = new ImageLoader(getContext());
        ArrayList<ContentDTO> contentDTOs = new ArrayList<ContentDTO>();

        img_ContentImage = (ImageView) rootView.findViewById(R.id.ivcontentImage);
        tv_Title = (TextView) rootView.findViewById(R.id.headerTxt);
        tv_Msg = (TextView) rootView.findViewById(R.id.bodyTxt);

    }


}
