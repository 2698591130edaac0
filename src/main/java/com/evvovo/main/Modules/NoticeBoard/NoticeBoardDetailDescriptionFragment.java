/*
 * Shows one notice in full: its image, title, description and formatted start date. It reads the
 * whole stored notice list from the activity's database and picks the entry at the saved position,
 * so that list must be in the same order as the list the user tapped in. The position comes from
 * the fragment arguments when present and otherwise from the field the constructor set.
 */
package com.evvovo.main.Modules.NoticeBoard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class NoticeBoardDetailDescriptionFragment extends Fragment {
    View rootView;
    ImageView img_NoticeImage;
    TextView tv_Title, tv_Msg;
    private TextView tvStartDate;

    DatabaseHelper dbHelper;
    int position;

    /**
     * Needed by the framework to re-create the fragment. Position then comes only from the
     * arguments.
     */
    public NoticeBoardDetailDescriptionFragment() {
    }

    /**
     * position must be a valid index into the stored notice list. It is also kept in the fragment
     * arguments, so it survives when the system re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public NoticeBoardDetailDescriptionFragment(int position) {
        super();
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // The field serves as the default, so a missing key keeps the constructor's value.
            position = getArguments().getInt("position", position);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.fragment_noticeboard_item_detail_description, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Notice Board Details");
        // Must run before Initializing, which queries this helper.
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        Initializing();
        return rootView;
    }

    public void Initializing() {

        new ImageLoader(getContext());
        Constants.CurrentClassName = "NoticeBoardDetailDescriptionFragment";


        img_NoticeImage = (ImageView) rootView.findViewById(R.id.ivNoticeBoardImage);
        tv_Title = (TextView) rootView.findViewById(R.id.tvTitle);
        tv_Msg = (TextView) rootView.findViewById(R.id.tvMessage);
        tvStartDate = (TextView) rootView.findViewById(R.id.tvStartDate);

        ArrayList<NoticeBoardDTO> noticeBoardDTOs = dbHelper.getNoticeBoardList();
        // get throws IndexOutOfBoundsException for a position outside the stored list. The null
        // check below covers only null entries.
        NoticeBoardDTO noticeBoardDTO = noticeBoardDTOs.get(position);
        if (noticeBoardDTO != null) {
            // The image address is built the same way as in the list rows: Constants.ImageUrl,
            // then Images/Notice/, then the image path. The placeholder shows while the image
            // loads.
            Picasso.with(getContext()).load(Constants.ImageUrl + "Images/Notice/"+noticeBoardDTO.getImagePath())
                    .placeholder(R.drawable.loading_rectangle).into(img_NoticeImage);
            tv_Title.setText(noticeBoardDTO.getTitle());
            tv_Msg.setText(noticeBoardDTO.getDescription());
            tvStartDate.setText("Start Date : " + Utils.StringToDate(noticeBoardDTO.getStartDate()));
        }

    }
}
