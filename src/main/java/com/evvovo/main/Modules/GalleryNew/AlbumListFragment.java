/*
 * Shows the albums in a ListView using the list-item layout. Cached albums from
 * Constants.albumTypeViewModels are shown immediately; otherwise they are fetched when a network
 * is available. Pull-to-refresh repeats the fetch. A successful non-empty fetch replaces the
 * shared cache and the adapter. An exception while applying a fetch shows a toast if the fragment
 * is still attached. Tapping a row opens GalleryFragment for that row's album id, with the change
 * added to the back stack. A timer task can cycle a pager through notice entries.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.CategoryAdapter;
import com.evvovo.main.Adapters.SwipePageAdapter;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Gallery.AlbumViewModelResponseTo;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumListFragment extends Fragment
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

	CirclePageIndicator pagerindicator1;
	RelativeLayout rl_home;
	RelativeLayout rl_menu;
	RelativeLayout rl_message;
	RelativeLayout rl_myaccount;
	RelativeLayout rl_notification;
	Button btnBookAnAppointment;
	Button btnGallery;
	Button btnMyth;

	CategoryAdapter categoryAdapter;

	AlbumImageAdapter adapter;
	ListView alphumListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		homeView = inflater.inflate(R.layout.gellary_grid_layout, null);
		// Records this screen's name in the shared Constants.CurrentClassName.
		Constants.CurrentClassName = "AlbumListFragment";
		((MainActivity) getActivity()).getSupportActionBar().setTitle("Album");

		alphumListView = (ListView) homeView.findViewById(R.id.gvAlbum);

		dbHelpher = ((MainActivity) getActivity()).getDatabase();

		// The cache may already have been filled by another album screen. If it has entries, the
		// list is shown without any request.
		if (Constants.albumTypeViewModels.size() != 0)
		{
			adapter = new AlbumImageAdapter(getActivity(), R.layout.album_list_item);
			alphumListView.setAdapter(adapter);
			adapter.addAll(Constants.albumTypeViewModels);
		}
		else
		{
			if (!Utils.isNetworkAvailable(getActivity()))
			{
				// With no cache and no network, the no-network screen replaces the content and
				// nothing is fetched.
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
					// No request is started, so the spinner has to be stopped here.
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});

		alphumListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
			{
				Bundle bundle = new Bundle();
				// Indexes the shared cache by row position. The adapter holds the same list in the
				// same order, so row and album match.
				bundle.putInt("AlbumID",Constants.albumTypeViewModels.get(position).getID() );
				GalleryFragment galleryFragment = new GalleryFragment();
				galleryFragment.setArguments(bundle);
				// Added to the back stack, so Back returns to this list.
				getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("galleryFragment").replace(R.id.content_frame, galleryFragment).commit();

			}
		});

		return homeView;
	}

	/**
	 * The album request uses the fixed argument 1. Both callbacks run later and stop the refresh
	 * spinner.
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

					// An empty result keeps the previous cache and adapter.
					if (albumTypeViewModels.size() != 0)
					{
						Constants.albumTypeViewModels = albumTypeViewModels;
						// A new adapter replaces the old one, so a refresh shows only the latest
						// albums.
						adapter = new AlbumImageAdapter(getActivity(), R.layout.album_list_item);
						alphumListView.setAdapter(adapter);
						adapter.addAll(albumTypeViewModels);
					}
				}
				catch (Exception ex)
				{
					// getActivity() is null once the fragment is detached, so the toast is shown
					// only while it is attached.
					if (getActivity() != null)
						Utils.toastMessage(getActivity(), "Albums could not be loaded... ");
				}
				finally
				{
					// Placed in finally so the spinner stops on every success path, including one
					// that throws.
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * The period is seconds*1000 ms: seconds=3 gives 3000 ms with the first tick immediate. Each
	 * call starts another Timer.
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
			// A tick that arrives after detach finds no activity and does nothing.
			if (getActivity() != null)
			{
				// Pager changes must happen on the UI thread, not on the timer's thread.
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
						// page always points to the next slide. With 2 notices it runs 0, 1, then
						// 2 resets to 0 on the following tick.
						page++;
					}
				});
			}
		}
	}
}
