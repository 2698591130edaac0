/*
 * Shows the list of "Project" content. Local database rows are shown first, and the server is
 * fetched only when there are none or when the user pulls to refresh. A successful fetch is
 * written into the content table and then read back, so the list always shows what is stored.
 * Tapping a row opens ProjectdetailFragment with that row's position and the "Project" type, and
 * the transaction is added to the back stack. The fragment must be hosted by MainActivity, which
 * supplies the database, the action bar and the services API.
 */
package com.evvovo.main.Modules.Project;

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

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.History.HistoryAdapter;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * ProjectFragment
 * used for show project more details and list
 */
public class ProjectFragment extends Fragment {

    View rootView;
    /**
     * Starts empty so the refresh listener's size check works before any data is loaded.
     */
    ArrayList<ContentDTO> contentDTOList = new ArrayList<>();
    ListView list_Project;
    DatabaseHelper dbHelper;
    SwipeRefreshLayout mSwipeRefreshLayout;
    HistoryAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.project_fragment, container, false);
        // Must run before list_Project is used by LoadNoticeBoardInList and the click listener
        // below.
        Initializing();
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        Constants.CurrentClassName = "";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Projects");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network, the spinner is stopped and the list is rebound from the data
                // already in memory, followed by a toast.
                if (Utils.isNetworkAvailable(getActivity())) {
                    getAllContent("Project");
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (contentDTOList.size() > 0) {
                        LoadNoticeBoardInList(contentDTOList);
                    }
                    Toast.makeText(getActivity(), "Please check your network", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The cache comes first; the network is only used when the local table has no Project
        // rows.
        contentDTOList = dbHelper.getAllLocalContent("Project");
        if (contentDTOList.size() != 0) {
            LoadNoticeBoardInList(contentDTOList);
        } else {
            getAllContent("Project");
        }

        list_Project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position and type name are passed, so the detail screen has to find the
                // same item from that index.
                Fragment fragment = new ProjectdetailFragment(position, "Project");
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("ProjectdetailFragment")
                        .replace(R.id.content_frame, fragment)
                        .commit();
            }
        });
        return rootView;
    }


    /**
     * Builds a new adapter on every call and replaces the list's adapter. Scroll position and
     * state from the old one are not kept.
     */
    void LoadNoticeBoardInList(ArrayList<ContentDTO> contentDTOs) {
        ProjectAdapter historyAdapter = new ProjectAdapter(getActivity(), R.layout.project_list_item_fragment);
        historyAdapter.addAll(contentDTOs);
        list_Project.setAdapter(historyAdapter);

    }

    public void Initializing() {
        list_Project = (ListView) rootView.findViewById(R.id.lvProject);
    }

    /**
     * Shows a progress bar, then asks the server for all content of the given type. The Retrofit
     * Callback runs once the response arrives, after this method has returned.
     */
    public void getAllContent(String ContentTypeName) {
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Project list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllContent(ContentTypeName, new Callback<ContentDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ContentDTOResponseTo contentDTOResponseTo, retrofit.client.Response registeredResponse) {
                try {
                    ArrayList<ContentDTO> contentDTOs;
                    contentDTOs = contentDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());
                    // An empty result leaves both the table and the shown list unchanged.
                    if (contentDTOs.size() != 0) {
                        dbHelper.insertRowIntoContentTable(contentDTOs);
                        // Reading the table back makes the list reflect the merged local data, not
                        // just the response.
                        contentDTOList = dbHelper.getAllLocalContent("Project");
                        LoadNoticeBoardInList(contentDTOList);
                    }

                } catch (Exception ex) {
                    // A null result or a database error ends up here and is shown as a long toast
                    // with the exception class.
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                    return;
                } finally {

                    Utils.hideProgressBar(getActivity());
                }
            }
        });
        // The request is only queued at this point, so the pull-to-refresh spinner stops before
        // the response arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
