/*
 * Shows the app version and the first content item the service returns for inputString.
 * onCreateView first reads inputString back from the arguments. It then inflates the layout, binds
 * the views through Initializing and the lookups after it, and fills the version line. Next it
 * either requests the content or shows the no-network screen. The Retrofit callback hides the
 * shared progress bar and writes that item's image, title and description into the views.
 * getAllContent depends on mainActivity, which onAttach sets before onCreateView runs.
 * Constants.CurrentClassName is global state that this fragment overwrites.
 */
package com.evvovo.main.Modules.AboutApp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the app version and the content fetched for the content type name passed to the
 * constructor. That name is also kept in the fragment arguments, so it survives when the system
 * re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class AboutAppFragment extends Fragment {



    /**
     * Inflated in onCreateView. Initializing and the lookups after it search this tree, so they
     * only work once it is set.
     */
    View rootView;

    TextView title, description,vertionCode;
    TextView tv_Title, tv_Msg;
    ImageView img_ContentImage;
    ImageLoader imgLoader;
    MainActivity mainActivity;



    /**
     * Starts empty and is set by the one-argument constructor. onCreateView then takes it from the
     * arguments when they are present.
     */
    String inputString= "";

    public AboutAppFragment() {
    }

    @SuppressLint("ValidFragment")
    public AboutAppFragment(String input) {
        inputString = input;
        Bundle args = new Bundle();
        args.putString("inputString", input);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The field's current value is the default, so an arguments Bundle without the key
            // leaves inputString unchanged.
            inputString = getArguments().getString("inputString", inputString);
        }
        rootView = inflater.inflate(R.layout.about_app_fragment, null);
        // Must follow the inflate above, because every lookup inside reads rootView.
        Initializing();

        title = (TextView) rootView.findViewById(R.id.headerTxt);

        description = (TextView) rootView.findViewById(R.id.bodyTxt);

        vertionCode = (TextView)rootView.findViewById(R.id.versionCode);

        // Overwrites the value Initializing just wrote, so "AboutTheApp" is what stays.
        Constants.CurrentClassName = "AboutTheApp";
        title.setText("");
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("About the app");

        // Needs vertionCode, so it has to come after that view is bound.
        getVersionCode();

        if (Utils.isNetworkAvailable(getActivity())) {
            // The result arrives later on the callback, so rootView is returned before the content
            // is filled in.
            getAllContent(inputString);
        } else {
            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
        }


        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Shows the progress bar and then starts an asynchronous request for the given content type.
     * Only the callbacks hide the bar again.
     */
    public void getAllContent(String ContentTypeName) {
        Utils.showProgressBar(mainActivity, "", "");

        mainActivity.getServicesAPI().getAllContent(ContentTypeName, new Callback<ContentDTOResponseTo>() {


            @Override
            public void failure(RetrofitError error) {
                // On failure the bar is hidden and the views keep their layout text.
                Utils.hideProgressBar(mainActivity);

            }

            @Override
            public void success(ContentDTOResponseTo contentDTOResponseTo, Response response1) {
                try {
                    // A null result list makes size() throw. The catch below logs that.
                    ArrayList<ContentDTO> contentDTO = contentDTOResponseTo.result;
                    Utils.hideProgressBar(mainActivity);
                    // Only the first item is shown. An empty list leaves the views unchanged.
                    if (contentDTO.size() > 0) {
                        if (contentDTO.get(0) != null)
                        {
                            String imageName = "";
                            if (contentDTO.get(0).getMediaPath() != null) {
                                imageName = contentDTO.get(0).getMediaPath();
                            } else {
                                // With no media path the URL ends at "Media/Content/". A path
                                // "a.png" gives Constants.ImageUrl + "Media/Content/a.png".
                                imageName = "";
                            }
                            imgLoader.DisplayImage(Constants.ImageUrl + "Media/Content/" + imageName, img_ContentImage, R.drawable.loading_rectangle, imageName);
                            tv_Title.setText(contentDTO.get(0).getTitle());
                            tv_Msg.setText((contentDTO.get(0).getDescription()));
                        }
                    }
                } catch (Exception e) {
                    Log.e("AboutAppFragment", "Failed to show content", e);
                } finally {
                    // Runs on every path, so the bar is hidden even when reading the result
                    // throws.
                    Utils.hideProgressBar(mainActivity);
                }
            }
        });

    }


    /**
     * Binds to the same header and body ids as title and description. It also sets
     * CurrentClassName, which onCreateView then sets again.
     */
    public void Initializing() {
        // Each call creates a new loader, and onCreateView calls this on each view creation.
        imgLoader = new ImageLoader(getContext());
        ArrayList<ContentDTO> contentDTOList = new ArrayList<ContentDTO>();
        Constants.CurrentClassName = "ContentDescriptionFragment";


        img_ContentImage = (ImageView) rootView.findViewById(R.id.ivcontentImage);
        tv_Title = (TextView) rootView.findViewById(R.id.headerTxt);
        tv_Msg = (TextView) rootView.findViewById(R.id.bodyTxt);


    }


    /**
     * Reads versionName from the PackageManager. If the base service URL contains "test" the text
     * gets a test prefix, so versionName "1.2" gives "Test App Version: 1.2" and otherwise "App
     * Version: 1.2".
     */
    public void getVersionCode()
    {
        try {
            String app_ver = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

            if(Constants.ServiceURLs.getBaseURL().contains("test"))
            {
                vertionCode.setText("Test App Version: "+app_ver);
            }
            else
            {
                vertionCode.setText("App Version: "+app_ver);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry is only logged, and the version line keeps its layout text.
            Log.e("", e.getMessage());
        } }

}
