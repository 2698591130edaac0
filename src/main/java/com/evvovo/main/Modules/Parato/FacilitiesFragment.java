/*
 * Lists content items of type "Facilities". onCreateView loads the stored "Facilities" rows from
 * the database and calls getAllContent only when none are stored. getAllContent requests the same
 * type from the service, saves a non-empty result, and shows it through LoadNoticeBoardInList.
 * Pull-to-refresh refetches when online and otherwise redisplays the shared Constants.historyList.
 * Tapping a row opens ContentDescriptionFragment with the row position and type name. onResume and
 * onPause add and remove a back-stack listener that restores the title.
 */
package com.evvovo.main.Modules.Parato;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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

public class FacilitiesFragment extends Fragment {

    View rootView;
    ListView list_History;
    HistoryAdapter historyAdapter;
    DatabaseHelper dbHelper;
    ArrayList<ContentDTO> contentDTOList = new ArrayList<ContentDTO>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This installs a process-wide default handler, and it is replaced every time this view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.historyfragment, container, false);
        // Filter is a field of MainActivity that may be null; it is hidden only when present.
        if(((MainActivity)getActivity()).Filter!=null) {
            ((MainActivity) getActivity()).Filter.setVisibility(View.GONE);
        }

        dbHelper = ((MainActivity) getActivity()).getDatabase();
        Initializing();
        Constants.CurrentClassName="";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Facilities");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        ((MainActivity) getActivity()).handleActionBarMenu(false,false,false,false,false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(Utils.isNetworkAvailable(getActivity())) {
                    getAllContent("Facilities");
                }
                else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The offline fallback reads the shared Constants.historyList, not the
                    // database rows. If that list is empty, the current list stays as it is.
                    if(Constants.historyList.size()>0) {
                        LoadNoticeBoardInList(Constants.historyList);
                    }
                }

            }
        });
        // The field is overwritten with the database result, so the earlier empty ArrayList is
        // only a starting value.
        contentDTOList = dbHelper.getAllLocalContent("Facilities");
        if (contentDTOList.size() != 0) {
            LoadNoticeBoardInList(contentDTOList);
        } else {
            getAllContent("Facilities");
        }
        list_History.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the position and the type name are passed, not the ContentDTO itself.
                Fragment fragment = new ContentDescriptionFragment(position,"Facilities");
                FragmentManager fragmentManager = getFragmentManager();
                // add keeps this list beneath the description screen, so Back returns to it.
                fragmentManager.beginTransaction().addToBackStack("MyAccountFragment").add(R.id.content_frame, fragment).commit();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Facilities");
        Constants.CurrentClassName="";
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // Update your UI here.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Facilities");
                            Constants.CurrentClassName="";
                        }
                        catch(Exception ex){

                        }

                    }
                };
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause, undoing the registration that onResume
        // made after super.onResume.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onPause();
    }

    /**
     * The parameter shadows the field. A new adapter is built on every call, so a repeated refresh
     * replaces the rows instead of appending to them. The progress bar is also hidden here because
     * every load path ends in this method.
     */
    void LoadNoticeBoardInList(ArrayList<ContentDTO> contentDTOList) {
        HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), R.layout.history_list_item);
        historyAdapter.addAll(contentDTOList);
        list_History.setAdapter(historyAdapter);
        Utils.hideProgressBar(getActivity());
    }

    public void Initializing() {
        list_History = (ListView) rootView.findViewById(R.id.lvHistory);
    }
    /**
     * The content type name is sent to the service and also used when the result is saved and read
     * back locally.
     */
    public void getAllContent(String ContentTypeName)
    {
        Utils.showProgressBar(getActivity(), "", "");
        ((MainActivity) getActivity()).getServicesAPI().getAllContent(ContentTypeName,new Callback<ContentDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ContentDTOResponseTo contentDTOResponseTo, Response registeredResponse) {

                try {

                    ArrayList<ContentDTO> contentDTOLst = contentDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());
                    // An empty server result neither overwrites the stored rows nor clears the
                    // list on screen.
                    if (contentDTOLst.size() != 0) {
                        dbHelper.insertRowIntoContentTable(contentDTOLst);
                        LoadNoticeBoardInList(contentDTOLst);
                    }
                } catch (Exception ex) {

                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);

                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }

        });
        // This runs as soon as the request is queued, so the swipe spinner stops before the reply
        // arrives; the progress bar is what stays up until the callback.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
