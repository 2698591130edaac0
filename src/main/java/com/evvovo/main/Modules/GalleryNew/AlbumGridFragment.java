/*
 * Shows the album list as a grid, filling it from the shared Constants.albumTypeViewModels cache
 * when that cache has entries, and otherwise fetching albums from the service when a network is
 * available. A successful non-empty fetch replaces that cache and rebuilds the adapter, and
 * pull-to-refresh runs the fetch again. Tapping a cell reads the album id by position from the
 * same cache and opens a GalleryFragment in the content frame, with the change pushed onto the
 * back stack. A timer task can also step a horizontal pager through notice entries on the UI
 * thread.
 */
package com.evvovo.main.Modules.GalleryNew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.SwipePageAdapter;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Gallery.AlbumViewModelResponseTo;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTO;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumGridFragment extends Fragment
{

	public RelativeLayout rl_store;
	public RelativeLayout layout_swipe;
	public RelativeLayout rl_shop;
	ImageView ivShop, ivStore;
	View homeView;
	SwipePageAdapter pagerAdapter;
	Timer timer;
	int page = 0;
	ViewPager viewPagerHorizontal;
	SwipeRefreshLayout mSwipeRefreshLayout;
	ArrayList<NoticeBoardDTO> noticeBoardDTOs;
	DatabaseHelper dbHelpher;
	private LinearLayout ll_gallery;
	private LinearLayout ll_booking;
	private LinearLayout ll_about;
	private LinearLayout ll_faq;

	AlbumImageAdapter adapter;
	GridView alphumListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, so the parent does not apply layout params from the
		// layout's root element.
		homeView = inflater.inflate(R.layout.gellary_grid_layout, null);
		// Clears the shared current-screen name while this grid is shown.
		Constants.CurrentClassName = "";
		((MainActivity) getActivity()).getSupportActionBar().setTitle("Gallery");

		// The header text view and Filter on the activity may be null, so each is checked before
		// use.
		if (((MainActivity) getActivity()).actionBarHeaderTextView != null)
		{
			((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
			((MainActivity) getActivity()).actionBarHeaderTextView.setText("Album");
		}

		if (((MainActivity) getActivity()).Filter != null)
		((MainActivity) getActivity()).Filter.setVisibility(View.GONE);

		if (getActivity().getPackageName().equals("com.evvovo.parthasarathy"))
		{

		}

		alphumListView = (GridView) homeView.findViewById(R.id.gvAlbum);
		dbHelpher = ((MainActivity) getActivity()).getDatabase();

		// A non-empty cache skips the network entirely, so a revisit shows the last fetched albums
		// until the user pulls to refresh.
		if (Constants.albumTypeViewModels.size() != 0)
		{
			adapter = new AlbumImageAdapter(getActivity(), R.layout.album_grid_item);
			alphumListView.setAdapter(adapter);
			// Items added after setAdapter still appear, because ArrayAdapter notifies its
			// observers on addAll.
			adapter.addAll(Constants.albumTypeViewModels);
		}
		else
		{
			if (!Utils.isNetworkAvailable(getActivity()))
			{
				// With no cache and no network, the no-network screen is shown and no request is
				// made.
				Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));
			}
			else
			{
				getAllAlbums();
			}
		}

		mSwipeRefreshLayout = (SwipeRefreshLayout) homeView.findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				if (Utils.isNetworkAvailable(getActivity()))
				{
					getAllAlbums();
				}
				else
				{
					// Without a network nothing is fetched, so the spinner is stopped here.
					// Otherwise the callbacks in getAllAlbums stop it.
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});

		alphumListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
			{
				Bundle bundle = new Bundle();
				// The position is looked up in Constants.albumTypeViewModels, not in the adapter.
				// This works because the adapter was filled from that same list in the same order.
				bundle.putInt("AlbumID", Constants.albumTypeViewModels.get(position).getID());
				GalleryFragment galleryFragment = new GalleryFragment();
				galleryFragment.setArguments(bundle);
				// replace swaps this fragment out, and addToBackStack lets Back return to the
				// grid.
				getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("galleryFragment").replace(R.id.content_frame, galleryFragment).commit();

			}
		});

		((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);

		return homeView;
	}

	/**
	 * Requests albums with the fixed argument 1. Retrofit delivers the result asynchronously to
	 * the callback below.
	 */
	public void getAllAlbums()
	{
		((MainActivity) getActivity()).getServicesAPI().getAllImageAlbums(1, new Callback<AlbumViewModelResponseTo>()
		{
			public void failure(RetrofitError error)
			{
				mSwipeRefreshLayout.setRefreshing(false);
				Utils.toastMessage(getActivity(), "Albums Connection failed... ");
			}

			@Override
			public void success(AlbumViewModelResponseTo albumViewModelResponseTo, Response registeredResponse)
			{
				try
				{
					ArrayList<AlbumTypeViewModel> albumTypeViewModels = albumViewModelResponseTo.getResult();

					// An empty result leaves the old cache and adapter in place, so a refresh that
					// returns nothing does not blank the grid.
					if (albumTypeViewModels.size() != 0)
					{
						Constants.albumTypeViewModels = albumTypeViewModels;
						// The cache is replaced before the new adapter is filled, so item clicks
						// index the same list the grid shows.
						adapter = new AlbumImageAdapter(getActivity(), R.layout.album_grid_item);
						alphumListView.setAdapter(adapter);
						adapter.addAll(albumTypeViewModels);
					}
				}
				catch (Exception ex)
				{

				}
				finally
				{
					// Placed in finally so the refresh spinner stops whether the update succeeds
					// or throws.
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * Schedules RemindTask with no initial delay and a period of seconds*1000 ms, so seconds=5
	 * moves the pager every 5000 ms. Each call creates a new Timer.
	 */
	public void pageSwitcher(int seconds)
	{
		timer = new Timer();
		timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
	}

	class RemindTask extends TimerTask
	{
		@Override
		public void run()
		{
			// Ticks that arrive while getActivity() returns null, which happens when the fragment
			// is detached, are skipped.
			if (getActivity() != null)
			{
				// ViewPager must be changed on the UI thread, but a TimerTask runs on the timer's
				// own thread.
				getActivity().runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						// Wrap back to the first slide after the last one
						if (page > noticeBoardDTOs.size() - 1)
						{
							page = 0;
							viewPagerHorizontal.setCurrentItem(page);
						}
						else
						{
							viewPagerHorizontal.setCurrentItem(page);
						}
						// With 3 notices, the pager shows pages 0, 1 and 2. page then becomes 3,
						// which is greater than 2, so the next tick resets it to 0.
						page++;
					}
				});
			}
		}
	}
}
