/*
 * Shows a pull-to-refresh list of news titles backed by the shared cache Constants.newsList. On
 * creation it starts a network fetch and at once shows whatever is already cached. A non-empty
 * response replaces the cache and rebuilds the list, while an empty one leaves both as they were.
 * A refresh while offline just shows the cache again, and tapping a row opens
 * ContentDescriptionFragment with that row's index and the type "news".
 */
package com.evvovo.main.Modules.News;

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

public class NewsFragments extends Fragment {
    View rootView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView list_News;
    HistoryAdapter historyAdapter;
    DatabaseHelper dbHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.news_fragment, container, false);
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        Initializing();
        Constants.CurrentClassName = "NewsFragments";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Temple News");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(
                R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        // The fetch is asynchronous, so the cached list loaded at the end of this method is what
        // shows until the response arrives.
        getAllContent("News");

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {

                                                         if (Utils.isNetworkAvailable(getActivity())) {
                                                             getAllContent("News");
                                                         } else {
                                                             // Offline refresh never calls getAllContent, so the
                                                             // spinner must be stopped here. With an empty cache
                                                             // the current list is left as it is.
                                                             mSwipeRefreshLayout.setRefreshing(false);
                                                             if(Constants.newsList.size()>0)
                                                             LoadNoticeBoardInList(Constants.newsList);
                                                         }
                                                     }
                                                 }
        );

        list_News.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the adapter's list, which is the current Constants.newsList
                // because success stores the response there before loading it. Using replace with
                // addToBackStack lets Back return to this list.
                Fragment fragment = new ContentDescriptionFragment(position, "news");
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("ContentDescriptionFragment")
                        .replace(R.id.content_frame, fragment)
                        .commit();
            }
        });

        LoadNoticeBoardInList(Constants.newsList);

        return rootView;
    }


    /**
     * Builds a new adapter on every load instead of updating the old one, so the list shows
     * exactly the given items.
     */
    void LoadNoticeBoardInList(ArrayList<ContentDTO> faqs) {
        NewsAdapter faqviewAdapter = new NewsAdapter(getActivity(), R.layout.news_list_item);
        faqviewAdapter.addAll(faqs);
        list_News.setAdapter(faqviewAdapter);
    }

    public void Initializing() {
        list_News = (ListView) rootView.findViewById(R.id.lvNews);
    }

    public void getAllContent(String ContentTypeName) {
        // The dialog is shown before the request and hidden by both callbacks.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching News list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllContent(ContentTypeName, new Callback<ContentDTOResponseTo>() {
            @Override
            public void failure(RetrofitError err) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                // Failure must also stop the pull-to-refresh spinner, or it keeps spinning after a
                // failed refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ContentDTOResponseTo responseTo, Response registeredResponse) {
                try {
                    // A null result makes size() throw below, and the catch block reports it as a
                    // toast with the exception's message and class.
                    ArrayList<ContentDTO> responseList = responseTo.result;
                    Utils.hideProgressBar(getActivity());

                    // An empty response keeps the old cache and list rather than clearing them.
                    if (responseList.size() != 0) {
                        Constants.newsList = responseList;
                        LoadNoticeBoardInList(responseList);
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    // This also runs after an exception, so the dialog and spinner are dismissed on every path.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.hideProgressBar(getActivity());
                }
            }
        });

    }
}
