/*
 * Shows the "Pilgrim Services" content list in a ListView with pull-to-refresh. onCreateView
 * inflates the layout, finds the list, fills it at once from the shared Constants.pilgrimList
 * cache and starts a network fetch. A successful, non-empty result replaces that cache and
 * rebuilds the adapter. Refresh fetches again when the network is available, or otherwise redraws
 * the list from the cache. Tapping a row opens ContentDescriptionFragment with the row position
 * and the "pilgrim" key, and Initializing must run before any list call because it sets
 * list_Pilgrim.
 */
package com.evvovo.main.Modules.Pilgrim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class PilgrimFragment extends Fragment {
    ListView list_Pilgrim;
    DatabaseHelper dbHelper;
    HistoryAdapter historyAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        rootView = inflater.inflate(R.layout.pilgrim_fragment, container, false);
        // Casts the host to MainActivity, which also supplies the services API and the action bar,
        // so this fragment only works inside that activity.
        dbHelper = ((MainActivity)getActivity()).getDatabase();

        Initializing();

        // Records this fragment's name in shared static state.
        Constants.CurrentClassName = "PilgrimFragment";
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Pilgrim Services");

        // This lookup must come before getAllContent below, because getAllContent resets the
        // spinner through this field.
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        // The call returns at once, and the list is filled later in the callback.
        getAllContent("Pilgrim Services");

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // An offline refresh sends no request: it stops the spinner and, when the cache
                // has entries, rebuilds the list from the cache.
                if (Utils.isNetworkAvailable(getActivity())) {
                    getAllContent("Pilgrim Services");
                }
                else{
                    mSwipeRefreshLayout.setRefreshing(false);
                    if(Constants.pilgrimList.size()>0)
                        LoadNoticeBoardInList(Constants.pilgrimList);
                }
            }
        });
        list_Pilgrim.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {


                // The position is a row index into the current adapter. After a non-empty fetch,
                // that adapter is built from the same list that Constants.pilgrimList now refers
                // to.
                Fragment f= new ContentDescriptionFragment(position,"pilgrim");

                FragmentManager fragmentManager = getFragmentManager();
                // addToBackStack lets Back return from the description to this list.
                fragmentManager.beginTransaction().addToBackStack("ContentDescriptionFragment").replace(R.id.content_frame, f)
                        .commit();
            }
        });

        // If the cache holds items from an earlier fetch, they show here before the request
        // started above completes.
        LoadNoticeBoardInList(Constants.pilgrimList);

        return rootView;
    }
    /**
     * Builds a new PilgrimAdapter on every call instead of updating the old one, so the list is
     * replaced wholesale by contentDTOs.
     */
    void LoadNoticeBoardInList(ArrayList<ContentDTO> contentDTOs){
        PilgrimAdapter pilgrimAdapter = new PilgrimAdapter(getActivity(), R.layout.pilgrim_list_item);
        pilgrimAdapter.addAll(contentDTOs);
        list_Pilgrim.setAdapter(pilgrimAdapter);
    }
    public void Initializing() {


        list_Pilgrim = (ListView) rootView.findViewById(R.id.lvPilgrim);

    }

    /**
     * Shows a progress dialog, then sends an asynchronous request for the given content type
     * through MainActivity's services API. The result arrives in the Callback below.
     */
    public void getAllContent(String ContentTypeName){
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Pilgrim Services list..");

        ((MainActivity)getActivity()).getServicesAPI().getAllContent(ContentTypeName, new Callback<ContentDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {

                // On failure the list keeps whatever it showed before.
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());

            }

            @Override
            public void success(ContentDTOResponseTo contentDTOResponseTo, Response registeredResponse) {

                try {
                    ArrayList<ContentDTO> contentDTOs = contentDTOResponseTo.result;

                    Utils.hideProgressBar(getActivity());

                    // An empty result leaves both the cache and the displayed list unchanged. A
                    // null result throws here and is handled by the catch below.
                    if (contentDTOs.size() != 0) {

                        // The cache is replaced by reference with the server's list, and offline
                        // refreshes and later fragment views draw from it.
                        Constants.pilgrimList = contentDTOs;

                        LoadNoticeBoardInList(contentDTOs);

                    }
                } catch (Exception e) {
                    // Any exception while handling the result, such as a null result list, is
                    // shown in a toast with its message and class name.
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    // The finally block hides the progress bar on every success path, including
                    // one where an exception was caught.
                    Utils.hideProgressBar(getActivity());
                }
            }
        });

        // This runs as soon as the request is queued, not when it completes, so the refresh
        // spinner stops while the progress dialog may still be showing.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
