/*
 * Shows one project in detail. It picks the content item at the given position from the locally
 * stored content of the given type and shows that item's image and title. Below them it lists the
 * item's sub content types, read from the local database or, when none are stored, fetched from
 * the server, stored, then shown. Tapping the image opens a full-screen image viewer. Tapping the
 * locator fetches the item's address attribute, turns GPS on and opens the map screen. The
 * gpsTurnedOn flag lets onResume turn GPS back off once the user returns.
 */
package com.evvovo.main.Modules.Project;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.ImageViewerFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentAttributeValueViewModel;
import com.evvovo.main.ViewModel.ContentAttributeValueViewModelResponseTo;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentTypeDTO;
import com.evvovo.main.ViewModel.ContentTypeDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectdetailFragment extends Fragment {
    View rootView;
    NonScrollListView subType;
    ArrayList<ContentTypeDTO> contentTypeList = new ArrayList<ContentTypeDTO>();
    DatabaseHelper dbHelper;
    /**
     * Index into the list returned by getAllLocalContent(fragment); it must lie within that list's
     * size, or get() throws.
     */
    int position;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView textTitle;
    ContentDTO contentDTO;
    /**
     * fragment is the content type name that keys both local database queries in onCreateView.
     */
    String fragment, Url;
    ImageLoader imgLoader;
    ImageView img;
    RelativeLayout locator;
    /**
     * Set only after this screen turns GPS on for the map, so onResume turns GPS off only in that
     * case and leaves a user-enabled GPS alone.
     */
    boolean gpsTurnedOn;

    /**
     * Used when the framework recreates the fragment; the fields are then restored from the
     * arguments bundle in onCreateView.
     */
    public ProjectdetailFragment() {
    }

    /**
     * The values are also stored as arguments, so they survive recreation through the empty
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public ProjectdetailFragment(int cpos, String fragment) {
        position = cpos;
        this.fragment = fragment;
        Bundle args = new Bundle();
        args.putInt("cpos", cpos);
        args.putString("fragment", fragment);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.project_detail_description, container, false);
        img = (ImageView) rootView.findViewById(R.id.ivContentImage);
        imgLoader = new ImageLoader(getContext());
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Projects in detail");

        subType = (NonScrollListView) rootView.findViewById(R.id.subContentType);
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        ArrayList<ContentDTO> contentDTO_list = new ArrayList<ContentDTO>();
        textTitle = (TextView) rootView.findViewById(R.id.tvContentTitle);
        locator = (RelativeLayout) rootView.findViewById(R.id.locator);
        Constants.CurrentClassName = "ProjectdetailFragment";
        // Arguments win over the fields; the fields serve only as defaults when a key is absent.
        if (getArguments() != null) {
            position = getArguments().getInt("cpos", position);
            fragment = getArguments().getString("fragment", fragment);
        }
        contentDTO_list = dbHelper.getAllLocalContent(fragment);
        // With no stored content, contentDTO stays null, the image and title are left unset, and
        // both the image click and getLatLang do nothing.
        if (contentDTO_list.size() > 0) {
            contentDTO = contentDTO_list.get(position);
        }
        contentTypeList = dbHelper.getAllContentType(fragment);
        // Cache first: stored sub types are shown directly; otherwise the server is asked for the
        // fixed type name "Project", and its reply is stored and then shown.
        if (contentTypeList.size() != 0) {
            LoadNoticeBoardInList(contentTypeList);
        } else {
            getAllSubContentType("Project");
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentDTO != null) {
                    // The URL is ImageUrl plus "Media/Content/" plus the media path, with an empty
                    // path when it is null; the viewer receives it under the key "Value".
                    Url = Constants.ImageUrl + "Media/Content/" + (contentDTO.getMediaPath() != null ? contentDTO.getMediaPath() : "");
                    Fragment fragment = new ImageViewerFragment();
                    Bundle arg = new Bundle();
                    arg.putString("Value", Url);
                    fragment.setArguments(arg);
                    FragmentManager fragmentManager = getFragmentManager();
                    // Adding to the back stack makes Back return to this detail screen instead of
                    // leaving the activity.
                    fragmentManager
                            .beginTransaction()
                            .addToBackStack("ImageViewerFragment").replace(R.id.content_frame, fragment).commit();
                }
            }
        });
        if (contentDTO != null) {
            imgLoader.DisplayImage(Constants.ImageUrl + "Media/Content/" + (contentDTO.getMediaPath() != null ? contentDTO.getMediaPath() : ""), img, R.drawable.loading_rectangle, contentDTO.getTitle());
            textTitle.setText(contentDTO.getTitle());
        }
        locator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLatLang();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so GPS is turned off once per turn-on, not on every later
        // resume.
        if (gpsTurnedOn) {
            gpsTurnedOn = false;
            Utils.turnGPSOff(getActivity());
        }
    }

    /**
     * Asks the server for the "Address" attribute of this project's content ID. When the reply has
     * a positive ID, the map screen opens; otherwise a toast says the map is unavailable.
     */
    public void getLatLang() {
        if (contentDTO == null) {
            return;
        }
        String ContentTypeName = "Project";
        String AttributeName = "Address";
        final long ContentID = contentDTO.getID();
        ((MainActivity) getActivity()).getServicesAPI().getLatLang(ContentTypeName, AttributeName, ContentID, new Callback<ContentAttributeValueViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Career Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ContentAttributeValueViewModelResponseTo contentAttributeValueViewModel, Response registeredResponse) {
                try {
                    ContentAttributeValueViewModel contentTypeDTO = contentAttributeValueViewModel.result;
                    // The attribute is passed to the next screen through the static Constants
                    // field. GPS is turned on and flagged before leaving, so onResume on return
                    // can turn it off.
                    if (contentTypeDTO.getID()>0) {
                        Constants.contentAttributeValueViewModel=contentTypeDTO;
                        Utils.turnGPSOn(getActivity());
                        gpsTurnedOn = true;
                        Intent intent=new Intent(getActivity(), ContentBranchFragment.class);
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(getActivity(), "Map not available now", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception, such as a null result, is shown as a toast with its message
                    // and class name instead of crashing the callback.
                    Utils.toastMessage(getContext(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                }
            }

        });
    }


    /**
     * A new adapter is built on each call, replacing the list's previous one; contentDTO goes to
     * the adapter so each row can pass the parent item's ID on.
     */
    void LoadNoticeBoardInList(ArrayList<com.evvovo.main.ViewModel.ContentTypeDTO> contentTypes) {
        SubContentAdapter subContentAdapter = new SubContentAdapter(getActivity(), R.layout.subcontent_item_fragement, contentDTO);
        subContentAdapter.addAll(contentTypes);
        subType.setAdapter(subContentAdapter);
    }

    public void getAllSubContentType(String ContentTypeName) {
        // The progress bar stays up until the request ends: failure hides it, and success hides it
        // in finally even if storing or showing throws.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Project list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllSubContentType(ContentTypeName, new Callback<ContentTypeDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ContentTypeDTOResponseTo contentTypeDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<ContentTypeDTO> contentTypes = contentTypeDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());
                    // An empty reply stores nothing and leaves the list without an adapter.
                    if (contentTypes.size() != 0) {
                        // Stored before display, so the next visit finds the types through
                        // getAllContentType and skips the network.
                        dbHelper.insertRowIntoContentTypeTable(contentTypes);

                        LoadNoticeBoardInList(contentTypes);


                    }


                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }

        });

    }


}
