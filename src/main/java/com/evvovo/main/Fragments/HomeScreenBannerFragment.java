/*
 * Shows one notice-board banner image, chosen by position. newInstance stores the position in the
 * arguments. onCreate reads it back, loads the full notice list from MainActivity's database and
 * picks that entry. onCreateView then has ImageLoader display the image from Constants.ImageUrl
 * followed by "Images/Notice/" and the entry's image path, with the entry's title passed along.
 */
package com.evvovo.main.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTO;

import java.util.ArrayList;

public class HomeScreenBannerFragment extends Fragment {
    public static String BANNER_POSITION = "HomeScreenBannerFragment.Position";

    ImageView bannerImage;

    int position;
    NoticeBoardDTO noticeBoardDTO;
    private ImageLoader imgLoader;
    private ArrayList<NoticeBoardDTO> noticeBoardDTOs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the key is absent. get(position) throws IndexOutOfBoundsException
        // when the position lies outside the database list; for example, position 3 fails when
        // there are three notices.
        position = getArguments().getInt(BANNER_POSITION, 0);
        DatabaseHelper dbHelper = ((MainActivity) getActivity()).getDatabase();
        noticeBoardDTOs = dbHelper.getNoticeBoardList();
        noticeBoardDTO = noticeBoardDTOs.get(position);
        imgLoader = new ImageLoader(getActivity());
    }

    /**
     * The only path shown that sets the position argument; a fragment created without arguments
     * makes getArguments() return null in onCreate.
     */
    public static Fragment newInstance(int positon) {
        Bundle args = new Bundle();
        args.putInt(BANNER_POSITION, positon);
        Fragment fragment = new HomeScreenBannerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.swipe_page_2, container, false);
        bannerImage = (ImageView) v.findViewById(R.id.image);
        imgLoader.DisplayImage(Constants.ImageUrl + "Images/Notice/" + noticeBoardDTO.getImagePath(),
                bannerImage, R.drawable.loading_rectangle, noticeBoardDTO.getTitle());


        return v;
    }
}
