/*
 * Shows the notice board as a pull-to-refresh list backed by the local database. On creation it
 * shows only the stored notices. A network fetch happens only when the user pulls to refresh while
 * online, and a non-empty response is both shown and written to the database. An offline refresh
 * reloads the stored list, and tapping a row stacks NoticeBoardDetailDescriptionFragment on top
 * with that row's index, which the detail screen resolves against the stored list.
 */
package com.evvovo.main.Modules.NoticeBoard;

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
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.evvovo.main.ViewModel.NoticeBoardDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NoticeBoardFragment extends Fragment {

    View rootView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView list_NoticeBoard;
    NoticeBoardAdapter noticeBoardAdapter;
    DatabaseHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.fragment_noticeboard, container, false);
        Utils.hideProgressBar();
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        Initializing();
        Constants.CurrentClassName = "";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Notice Board");
        // The header view may be absent, so it is shown and retitled only when the activity has
        // one.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Notice Board");
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(
                R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {
                                                         if (Utils.isNetworkAvailable(getActivity())) {
                                                             getAllNotice();
                                                         } else {
                                                             // Offline refresh skips the network, so the spinner
                                                             // is stopped here. With no stored notices the
                                                             // current list is left unchanged.
                                                             ArrayList<NoticeBoardDTO> noticeBoardDTOs = dbHelper.getNoticeBoardList();
                                                             mSwipeRefreshLayout.setRefreshing(false);
                                                             if (noticeBoardDTOs.size() > 0)
                                                                 LoadNoticeBoardInList(noticeBoardDTOs);
                                                         }
                                                     }
                                                 }
        );

        list_NoticeBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The detail fragment is added rather than swapped in, so this fragment's view
                // stays underneath it. Back pops the transaction and removes the detail fragment.
                Fragment fragment = new NoticeBoardDetailDescriptionFragment(position);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("MyAccountFragment")
                        .add(R.id.content_frame, fragment)
                        .commit();
            }
        });

        // Initial content comes only from the database, so with nothing stored the list starts
        // empty.
        ArrayList<NoticeBoardDTO> noticeBoardDTOs = dbHelper.getNoticeBoardList();
        LoadNoticeBoardInList(noticeBoardDTOs);

        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);

        return rootView;
    }


    /**
     * Each call builds a fresh adapter, so the previous rows are discarded rather than merged.
     */
    void LoadNoticeBoardInList(ArrayList<NoticeBoardDTO> faqs) {
        NoticeBoardAdapter faqviewAdapter = new NoticeBoardAdapter(getActivity(), R.layout.fragment_noticeboard_list_item);
        faqviewAdapter.addAll(faqs);
        list_NoticeBoard.setAdapter(faqviewAdapter);
    }

    public void Initializing() {
        list_NoticeBoard = (ListView) rootView.findViewById(R.id.lvNoticeBoard);
    }

    public void getAllNotice() {
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Notice list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllNotice(new Callback<NoticeBoardDTOResponseTo>() {
            @Override
            public void failure(RetrofitError err) {
                // Failure touches neither the list nor the database, so the previous rows stay
                // visible.
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(NoticeBoardDTOResponseTo noticeBoardDTOResponseTo, Response registeredResponse) {
                try {
                    // A null result makes size() throw, and the catch block reports it as a toast
                    // with the exception's message and class.
                    ArrayList<NoticeBoardDTO> noticeBoardDTOs = noticeBoardDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());

                    // An empty response leaves both the shown list and the database as they were.
                    if (noticeBoardDTOs.size() != 0) {
                        // The list is shown before the rows are written, so if the database write
                        // throws, the catch block reports it after the new list is already on
                        // screen.
                        LoadNoticeBoardInList(noticeBoardDTOs);
                        dbHelper.insertRowIntoNOTICEBOARDTable(noticeBoardDTOs);
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
        // This runs right after the request is issued, not when it completes. The spinner stops at
        // once, while the progress dialog stays until a callback hides it.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the progress dialog when the screen stops, since a callback may not have run yet.
        Utils.hideProgressBar(getActivity());
    }
}
