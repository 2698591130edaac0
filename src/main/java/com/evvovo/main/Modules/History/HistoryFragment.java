/*
 * Lists history content items. It shows the cached Constants.historyList at once and replaces it
 * with the server result when getAllContent's asynchronous callback succeeds. Pull-to-refresh
 * repeats the fetch when a network is available, and otherwise redraws the cache. Tapping a row
 * opens ContentDescriptionFragment with the row position and the "history" type, pushed onto the
 * back stack.
 */
package com.evvovo.main.Modules.History;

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
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoryFragment extends Fragment {
	View rootView;
	DatabaseHelper dbHelper;
	ListView list_History;
	HistoryAdapter historyAdapter;
	SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
		rootView = inflater.inflate(R.layout.historyfragment, container, false);

		dbHelper = ((MainActivity) getActivity()).getDatabase();
		Initializing();
		Constants.CurrentClassName = "HistoryFragment";
		((MainActivity) getActivity()).getSupportActionBar().setTitle("Temple History");

		mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
		// The request is asynchronous, so the cached list loaded at the end of this method is
		// shown first and the fetched one replaces it later.
		getAllContent("History");

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (Utils.isNetworkAvailable(getActivity())) {
					getAllContent("History");
				} else {
					mSwipeRefreshLayout.setRefreshing(false);
					// An offline refresh only redraws when the cache holds items; an empty cache
					// leaves the list as it is.
					if (Constants.historyList.size() > 0) {
						LoadNoticeBoardInList(Constants.historyList);
					}
				}
			}
		});

		list_History.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The description screen looks up this position in the locally stored "history"
				// content, not in the list shown here.
				Fragment fragment = new ContentDescriptionFragment(position, "history");
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().addToBackStack("MyAccountFragment").replace(R.id.content_frame, fragment).commit();
			}
		});

		LoadNoticeBoardInList(Constants.historyList);

		return rootView;
	}

	void LoadNoticeBoardInList(ArrayList<ContentDTO> contentDTOs) {
		// A new adapter is built on every load and replaces the list's current one, so earlier
		// rows are discarded rather than merged.
		HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), R.layout.history_list_item);
		historyAdapter.addAll(contentDTOs);
		list_History.setAdapter(historyAdapter);
	}

	public void Initializing() {
		list_History = (ListView) rootView.findViewById(R.id.lvHistory);
	}

	public void getAllContent(String ContentTypeName) {
		Utils.showProgressBar(getActivity(), "Please wait", "Fetching Notice list.." );
		((MainActivity) getActivity()).getServicesAPI().getAllContent(ContentTypeName, new Callback<ContentDTOResponseTo>() {
			@Override
			public void failure(RetrofitError error) {
				Utils.toastMessage(getActivity(), "Connection failed... ");
				Utils.hideProgressBar(getActivity());
			}

			@Override
			public void success(ContentDTOResponseTo contentDTOResponseTo, Response registeredResponse) {
				try {
					ArrayList<ContentDTO> contentDTOs = new ArrayList<>();
					contentDTOs = contentDTOResponseTo.result;
					Utils.hideProgressBar(getActivity());
					// An empty result leaves both the cache and the displayed list unchanged.
					if (contentDTOs.size() != 0) {
						Constants.historyList = contentDTOs;
						LoadNoticeBoardInList(contentDTOs);
					}
				} catch (Exception ex) {
 					// Any error while handling the response is shown as a toast with the
 					// exception's message and class name.
 					Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(),10000);
				} finally {
					Utils.hideProgressBar(getActivity());
				}
			}
		});
		// This runs right after the request is queued, not when it completes, so the swipe spinner
		// stops at once and the progress dialog covers the wait.
		mSwipeRefreshLayout.setRefreshing(false);
	}
}
