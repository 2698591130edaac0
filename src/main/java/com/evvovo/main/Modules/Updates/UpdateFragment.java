/*
 * Lists content items of the type "Updates on Content". It reads them from the local database
 * first and calls the server only when the local copy is empty or the user pulls to refresh. A
 * server reply with items is written to the database, and the list is then rebuilt from the
 * database, so the screen shows the stored copy and not the raw reply. contentDTOList is shared by
 * onCreateView, the refresh listener and the server callback. LoadNoticeBoardInList builds a fresh
 * adapter each time it is called.
 */
package com.evvovo.main.Modules.Updates;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class UpdateFragment extends Fragment {
    View rootView;
    HistoryAdapter historyAdapter;
    ListView list_Updates;
    DatabaseHelper dbHelper;
    /**
     * Starts empty and is replaced by each database read.
     */
    ArrayList<ContentDTO> contentDTOList=new ArrayList<ContentDTO>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the default uncaught-exception handler for the whole process.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.update_fragement, container, false);
        // Must run after rootView is inflated, because it looks the list view up inside it.
        Initializing();
        // dbHelper has to be set before the database reads below and before any server callback
        // that inserts rows.
        dbHelper=((MainActivity) getActivity()).getDatabase();
        int contentName_id=dbHelper.GetTypeIDFromName("Updates on Content");
        Constants.CurrentClassName="UpdateFragment";

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Temple Updates");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // With a network a refresh refetches from the server. Without one it stops
                        // the spinner, redraws any cached items and shows a toast.
                        if (Utils.isNetworkAvailable(getActivity())) {
                            getAllContent("Updates on Content");
                        }
                        else  {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if(contentDTOList.size()>0)
                                LoadNoticeBoardInList(contentDTOList);
                            Toast.makeText(getActivity(), "Please check your network", Toast.LENGTH_LONG).show();

                        }
                    }
                }
        );

        // The local copy is tried first; for example, five stored rows show at once and no request
        // is made.
        contentDTOList = dbHelper.getAllLocalContent("Updates on Content");
        // An empty local table is the only case in which opening the screen triggers a server
        // fetch.
        if (contentDTOList.size() != 0)
            LoadNoticeBoardInList(contentDTOList);
        else
            getAllContent("Updates on Content");

        return rootView;
    }
    void LoadNoticeBoardInList(ArrayList<ContentDTO> contentDTOs)
{
    // A new adapter replaces the old one on every call, so the list shows exactly the given items.
    UpdateAdapter updateAdapter=new UpdateAdapter(getActivity(), R.layout.update_list_item);
    updateAdapter.addAll(contentDTOs);
    list_Updates.setAdapter(updateAdapter);
}
/**
 * Looks up the ListView; it depends on rootView being inflated already.
 */
public void Initializing()
{
   list_Updates=(ListView)rootView.findViewById(R.id.lvUpdate);
}
public void getAllContent(String ContentTypeName){
    // The progress bar tracks the request; both callbacks hide it.
    Utils.showProgressBar(getActivity(), "Please wait", "Fetching update list..");
    ((MainActivity) getActivity()).getServicesAPI().getAllContent(ContentTypeName,new Callback<ContentDTOResponseTo>() {
        @Override
        public void failure(RetrofitError error) {
            Utils.toastMessage(getActivity(), "Connection failed... ");
            Utils.hideProgressBar(getActivity());
        }
        @Override
        public void success(ContentDTOResponseTo contentDTOResponseTo, Response registeredResponse) {
            try {
                // A null result list throws at size() below and is reported by the catch as a
                // toast.
                ArrayList<ContentDTO> contentDTOs = contentDTOResponseTo.result;
                Utils.hideProgressBar(getActivity());
                // An empty reply leaves the database and the list as they were.
                if (contentDTOs.size() != 0) {
                    // Inserts the reply and then re-reads every local row of this type, so earlier
                    // stored items stay in the list with the new ones.
                    dbHelper.insertRowIntoContentTable(contentDTOs);
                    contentDTOList=dbHelper.getAllLocalContent("Updates on Content");
                    LoadNoticeBoardInList(contentDTOList);
                }

            } catch (Exception ex) {
                Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
            } finally {
                Utils.hideProgressBar(getActivity());
            }
        }
    });
    // Stops the pull-to-refresh spinner as soon as the request is queued, not when it ends.
    // onCreateView assigns mSwipeRefreshLayout before its first call here, so it is set by this
    // point.
    mSwipeRefreshLayout.setRefreshing(false);
}
}
