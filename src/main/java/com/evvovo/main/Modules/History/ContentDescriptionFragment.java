/*
 * Shows one stored content item (image, title and description), picked by its index in the local
 * content list for a given type name. The type name and index arrive through the fragment
 * arguments and are read back in onCreateView. They then set the action bar title and drive the
 * database lookup in Initializing. onResume registers a back-stack listener that re-applies the
 * title and the shared screen name, and onPause removes it, so the two calls must stay paired.
 */
package com.evvovo.main.Modules.History;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ContentDescriptionFragment extends Fragment {
	View rootView;
	TextView tv_Title, tv_Msg;
	ImageView img_ContentImage;
	ImageLoader imgLoader;
	DatabaseHelper dbHelper;
	String Url;
	int position;
	String fragment;
	private FragmentManager.OnBackStackChangedListener backStackListener;

	public ContentDescriptionFragment() {
	}

	/**
	 * Values go into the arguments bundle as well as the fields because the system recreates
	 * fragments through the empty constructor, and only the arguments survive; onCreateView reads
	 * them back.
	 */
	public ContentDescriptionFragment(int position, String fragment) {
		this.position = position;
		this.fragment = fragment;
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("fragment", fragment);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			// The current field value is the fallback, so a bundle missing a key keeps whatever
			// the constructor set.
			position = getArguments().getInt("position", position);
			fragment = getArguments().getString("fragment", fragment);
		}
		// Replaces the process-wide default uncaught exception handler with one tied to this
		// activity.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
		rootView = inflater.inflate(R.layout.content_description_fragment, container, false);
		Constants.CurrentClassName = "ContentDescriptionFragment";
		
		
		((MainActivity) getActivity()).getSupportActionBar().setTitle(fragment);
		dbHelper = ((MainActivity) getActivity()).getDatabase();
		Initializing();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setTitle(fragment);
		Constants.CurrentClassName = "ContentDescriptionFragment";

		// A new listener is made on each resume, and onPause removes it and nulls the field, so
		// only one is registered at a time.
		backStackListener = new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Any failure here, such as getActivity returning null after detach, is swallowed
				// so a back-stack change never crashes.
				try {
					AppCompatActivity activity = (AppCompatActivity) getActivity();
					ActionBar actionBar = activity.getSupportActionBar();
					actionBar.setTitle(fragment);
					Constants.CurrentClassName = "ContentDescriptionFragment";
				} catch (Exception ex) {
				}
			}
		};
		getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (backStackListener != null) {
			getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
			backStackListener = null;
		}
	}

	public void Initializing() {
		imgLoader = new ImageLoader(getContext());
		ArrayList<ContentDTO> contentDTOs = new ArrayList<>();
		Constants.CurrentClassName = "ContentDescriptionFragment";
		img_ContentImage = (ImageView) rootView.findViewById(R.id.ivcontentImage);
		tv_Title = (TextView) rootView.findViewById(R.id.tvContentTitle);
		tv_Msg = (TextView) rootView.findViewById(R.id.tvContentDescription);
		// fragment is the content type name, and position must be a valid index into this list,
		// otherwise get throws IndexOutOfBoundsException.
		contentDTOs = dbHelper.getAllLocalContent(fragment);
		ContentDTO contentDTO = contentDTOs.get(position);
		if (contentDTO != null) {
			// A null media path becomes an empty string, so the request goes to the bare
			// Media/Content/ folder URL; the loading drawable shows until the image arrives.
			imgLoader.DisplayImage(Constants.ImageUrl + "Media/Content/" + (contentDTO.getMediaPath() != null ? contentDTO.getMediaPath() : ""), img_ContentImage, R.drawable.loading_rectangle, contentDTO.getTitle());
			tv_Title.setText(contentDTO.getTitle());
			tv_Msg.setText(contentDTO.getDescription());
		}
	}
}
