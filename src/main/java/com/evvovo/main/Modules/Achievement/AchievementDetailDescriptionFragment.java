/*
 * Shows the details of one cached row, picked by its position in the list for the current module.
 * The module is chosen by Constants.moduleSelect: 1 for testimonials, 2 for articles, and any
 * other value for achievements. onCreateView restores the position from the arguments and inflates
 * the layout. It then calls Initializing, which binds the views, loads that module's list from the
 * activity's DatabaseHelper, and fills in the title, description, date and image. Tapping the
 * image replaces this screen with ImageViewerFragment on the back stack.
 */
package com.evvovo.main.Modules.Achievement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.ImageViewerFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AchievementDetailDescriptionFragment extends Fragment {


    View rootView;
    TextView tv_Title, tv_Msg;
    private TextView tvDate;
    ImageView img_AchievementImage;
    ImageLoader imgLoader;
    DatabaseHelper dbHelpher;
    /**
     * Stays 0 when the no-argument constructor is used and no arguments are set.
     */
    int position;


    /**
     * Set to an empty list first, then replaced by the database list in Initializing.
     */
    ArrayList<AchievementDTO> achievementDTOList;

    public AchievementDetailDescriptionFragment() {
    }

    @SuppressLint("ValidFragment")
    public AchievementDetailDescriptionFragment(int position) {
        // Also kept in the arguments, so the position survives when the system recreates the fragment.
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        achievementDTOList = new ArrayList<>();
        if (getArguments() != null) {
            position = getArguments().getInt("position", position);
            // AchievementFragment replaces the arguments with an empty Bundle, so the position is put back.
            getArguments().putInt("position", position);
        }

        // Passing container with false applies the parent's layout params without adding the view;
        // the fragment manager attaches it.
        rootView = inflater.inflate(R.layout.achievement_item_detail_description, container, false);
        imgLoader = new ImageLoader(getActivity());

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Achievement Details");

        Initializing();
        return rootView;
    }

    public void Initializing() {

        img_AchievementImage = (ImageView) rootView.findViewById(R.id.ivAchievementImage);
        tv_Title = (TextView) rootView.findViewById(R.id.tvAchievementTitle);
        tv_Msg = (TextView) rootView.findViewById(R.id.tvAchievementDescription);
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);

        // The list is read from the activity's database on each view creation, so it reflects the
        // rows cached at that moment.
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        // The same module's cached rows as the list screen shows, so the tapped row's position fits.
        achievementDTOList = Constants.moduleSelect == 1 ? dbHelpher.getTestimonialList()
                : Constants.moduleSelect == 2 ? dbHelpher.getArticlesList() : dbHelpher.getAchievementList();

        // Throws IndexOutOfBoundsException when position is not below the list size, for example
        // position 3 in a list of 3 rows.
        final AchievementDTO achievementDTO = achievementDTOList.get(position);

        if (achievementDTO != null) {

            tv_Title.setText(achievementDTO.getTitle());
            tv_Msg.setText(achievementDTO.getDescription());
            // The stored date string is converted by Utils.StringToDate and shown after a "Date :
            // " prefix.
            tvDate.setText("Date : " + Utils.StringToDate(achievementDTO.getDate()));

            // Uses the same "Images/Achievement/" path for every module, built from
            // Constants.ImageUrl.
            imgLoader.DisplayImage(Constants.ImageUrl + "Images/Achievement/" + achievementDTO.getImageUrl(), img_AchievementImage, R.drawable.loading_rectangle, achievementDTO.getTitle());

            img_AchievementImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Fragment newFragment = new ImageViewerFragment();

                    Bundle args = new Bundle();
                    // Passes the stored image path, not the full URL built above.
                    args.putString("Value", achievementDTO.getImageUrl());
                    args.putString("Value1", achievementDTO.getTitle());
                    newFragment.setArguments(args);


                    // addToBackStack lets Back return to this detail screen after the viewer
                    // replaces it in content_frame.
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction()
                            .addToBackStack("AchievementFragment")
                            .replace(R.id.content_frame, newFragment).commit();
                }
            });
        }


    }
}
