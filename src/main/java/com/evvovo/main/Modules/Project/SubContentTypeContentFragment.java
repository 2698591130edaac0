/*
 * Lists the content items under one parent item and one content type. It first reads them from the
 * local database by parent and type IDs. If none are stored, it fetches them from the server,
 * stores them, and reads them back by the same IDs. Swipe-to-refresh fetches again when the
 * network is up, or else re-shows the list it already holds. Tapping a row opens
 * ContentDescriptionFragment, which indexes all content of the type named fragments.
 */
package com.evvovo.main.Modules.Project;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.History.ContentDescriptionFragment;
import com.evvovo.main.Modules.History.HistoryAdapter;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubContentTypeContentFragment extends Fragment {
    View rootView;
    ListView list_Project;
    DatabaseHelper dbHelper;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<ContentDTO> contentDTOList = new ArrayList<ContentDTO>();
    HistoryAdapter historyAdapter;
    /**
     * Kept as long, but narrowed to int for both local queries.
     */
    long contentTypeId, parentContentId;
    String fragments;


    public SubContentTypeContentFragment() {
    }

    /**
     * fragment is the value passed on to ContentDescriptionFragment.
     */
    @SuppressLint("ValidFragment")
    public SubContentTypeContentFragment(String fragment, long parentContentId, long contentTypeId) {
        fragments = fragment;
        this.contentTypeId = contentTypeId;
        this.parentContentId = parentContentId;
        // The values are also stored as arguments, so they survive recreation through the empty
        // constructor.
        Bundle args = new Bundle();
        args.putString("fragments", fragments);
        args.putLong("contentTypeId", contentTypeId);
        args.putLong("parentContentId", parentContentId);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the fields; the fields serve only as defaults when a key is absent.
        if (getArguments() != null) {
            fragments = getArguments().getString("fragments", fragments);
            contentTypeId = getArguments().getLong("contentTypeId", contentTypeId);
            parentContentId = getArguments().getLong("parentContentId", parentContentId);
        }
        // Installs a process-wide default handler, replacing any handler set before.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.project_fragment, container, false);
        // Must run after rootView is inflated and before list_Project is used by the item listener
        // or LoadNoticeBoardInList.
        Initializing();

        dbHelper = ((MainActivity) getActivity()).getDatabase();
        Constants.CurrentClassName = "SubContentTypeContentFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Key Features");

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(getActivity())) {
                    getAllContent();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Offline, the current list is re-shown if it has rows; an empty list leaves
                    // the screen unchanged.
                    if (contentDTOList.size() > 0) {
                        LoadNoticeBoardInList(contentDTOList);
                    }
                    Toast.makeText(getActivity(), "Please check your network", Toast.LENGTH_LONG).show();

                }
            }
        });
        // Cache first: stored rows skip the network; only an empty local result triggers
        // getAllContent.
        contentDTOList = dbHelper.getAllLocalContentByID((int)parentContentId,(int)contentTypeId);
        if (contentDTOList.size() != 0) {
            LoadNoticeBoardInList(contentDTOList);
        } else {
             getAllContent();
        }
        list_Project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Fragment fragment;
                // ContentDescriptionFragment indexes all content of the type named fragments, so it
                // receives the tapped row's position there, or this list's position if it is not there.
                ArrayList<ContentDTO> contentOfType = dbHelper.getAllLocalContent(fragments);
                int index = 0;
                while (index < contentOfType.size() && contentOfType.get(index).getID() != contentDTOList.get(position).getID()) index++;
                fragment = new ContentDescriptionFragment(index < contentOfType.size() ? index : position, fragments);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .addToBackStack("ContentDescriptionFragment").replace(R.id.content_frame, fragment).commit();
            }
        });
        return rootView;
    }

    /**
     * A new adapter replaces the list's previous one on each load, so the rows shown are exactly
     * contentList.
     */
    void LoadNoticeBoardInList(ArrayList<ContentDTO> contentList) {
        SubContentTypeContentAdapter subContentTypeContentAdapter = new SubContentTypeContentAdapter(getActivity(), R.layout.project_list_item_fragment);
        subContentTypeContentAdapter.addAll(contentList);

        list_Project.setAdapter(subContentTypeContentAdapter);
    }

    public void Initializing() {
        list_Project = (ListView) rootView.findViewById(R.id.lvProject);

    }

    public void getAllContent() {
        // The request body carries only the parent content ID and the content type ID.
        ContentDTO contentDTO = new ContentDTO();
        contentDTO.setParentContentID(parentContentId);
        contentDTO.setContentTypeID(contentTypeId);
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Project list..");
        Gson gson = new Gson();
        gson.toJson(contentDTO);
        ((MainActivity) getActivity()).getServicesAPI().getAllContentBySubContentType(contentDTO, new Callback<ContentDTOResponseTo>() {


            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ContentDTOResponseTo contentDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<ContentDTO> contentDTOs = contentDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());

                    // An empty reply stores nothing and keeps the current rows on screen.
                    if (contentDTOs.size() != 0) {

                        dbHelper.insertRowIntoContentTable(contentDTOs);
                        // After storing, the rows shown are read back from the database by the
                        // same parent and type IDs as the first load, not by the type name.
                        contentDTOList = dbHelper.getAllLocalContentByID((int)parentContentId,(int)contentTypeId);
                        LoadNoticeBoardInList(contentDTOList);


                    }
                } catch (Exception e) {

                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }

        });
        // The Retrofit callback runs later, so this stops the swipe spinner as soon as the request
        // is queued; the progress bar covers the wait instead.
        mSwipeRefreshLayout.setRefreshing(false);

    }


}
