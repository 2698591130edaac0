/*
 * Shows one album's videos as a grid and opens a tapped video in the YouTube standalone player.
 * The album id comes from the constructor or from the fragment arguments, and is used for the
 * first load and for pull-to-refresh. Each fetch rebuilds VideoIdList from the returned file paths
 * and gives it to a new VideoAdapter. Item clicks index that same list by position.
 */
package com.evvovo.main.Modules.GalleryNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllVideosFragment extends Fragment
{
	SwipeRefreshLayout mSwipeRefreshLayout;

	ArrayList<String> VideoIdList;

	GridView gridView;
	int selecetedAlbumID;


	/**
	 * Android re-creates fragments through this no-argument constructor, so the album id then has
	 * to come from the arguments.
	 */
	public AllVideosFragment()
	{
	}

	/**
	 * The album id is also kept in the arguments, so a fragment that Android re-creates reads it
	 * back from them.
	 */
	@SuppressLint("ValidFragment")
	public  AllVideosFragment(int albumID)
	{
		selecetedAlbumID = albumID;
		Bundle args = new Bundle();
		args.putInt("albumID", albumID);
		setArguments(args);
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (getArguments() != null)
			selecetedAlbumID = getArguments().getInt("albumID", selecetedAlbumID);
		// Replaces the process-wide default uncaught exception handler each time the view is
		// created.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
		Constants.CurrentClassName = "AllVideosFragment";
		((MainActivity) getActivity()).getSupportActionBar().setTitle("Video");

		View videorootView = inflater.inflate(R.layout.album_view_activity, null);

		gridView = (GridView) videorootView.findViewById(R.id.gvAlbum);


		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
			{
				// The position indexes VideoIdList, which matches the grid because the adapter was
				// built from that same list in the latest fetch.
				Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY", VideoIdList.get(position));
				startActivity(intent);
			}
		});

		mSwipeRefreshLayout = (SwipeRefreshLayout) videorootView.findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				if (Utils.isNetworkAvailable(getActivity()))
				{
					getAllAlbumImages(selecetedAlbumID);
				}
				else
				{
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});

		// The view loads on every onCreateView and nothing is cached, so each return to this
		// screen fetches again.
		getAllAlbumImages(selecetedAlbumID);

		return videorootView;
	}

	/**
	 * The parameter shadows the field of the same name. Both callers pass that field.
	 */
	public void getAllAlbumImages(int selecetedAlbumID)
	{
		((MainActivity) getActivity()).getServicesAPI().getAllAlbumImages(selecetedAlbumID, new Callback<ImageViewModelResponseTo>()
		{
			public void failure(RetrofitError error)
			{
				mSwipeRefreshLayout.setRefreshing(false);
				Utils.toastMessage(getActivity(), "Albums Connection failed... ");
			}

			@Override
			public void success(ImageViewModelResponseTo imageViewModelResponseTo, Response registeredResponse)
			{
				try
				{
					ArrayList<ImageViewModel> ImageModels = imageViewModelResponseTo.getResult();

					// A fresh list replaces the old one, so after a refresh only the latest fetch
					// is shown.
					VideoIdList = new ArrayList<>();
					// For a path ending in watch?v=abc123, split("=") gives two parts, and index 1
					// is abc123.
					for (ImageViewModel item : ImageModels)
					{
						// The video id is the part of the URL after '='
						VideoIdList.add(item.getFilePath().split("=")[1]);
					}

					VideoAdapter videoAdapter = new VideoAdapter(getContext(), VideoIdList);
					gridView.setAdapter(videoAdapter);

				}
				catch (Exception ex)
				{

				}
				finally
				{
					// Placed in finally so the spinner stops whether or not the grid was updated.
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

}
