/*
 * Shows one consultant's name, email, phone and photo, chosen by position from the consultant list
 * in the activity's database. Its Book button opens CalendarFragment for that consultant's branch
 * ID. The position is set by the constructor and kept in the arguments, and onCreateView reads it
 * back from there first. The host must be MainActivity, and position must be a valid index into
 * that list.
 */
package com.evvovo.main.Modules.Consultant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.WhatWeOfferAdaptor;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Booking.CalendarFragment;
import com.evvovo.main.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ConsultantDetailFragment extends Fragment {
    View rootView;
    Button btnBook;
    TextView tvName;
    TextView tvPhoneNumber;
    TextView tvEmail;
    ImageView ivImage;
    DatabaseHelper dbHelpher;
    BranchConsultantDTO consultantDTO;
    WhatWeOfferAdaptor whatWeOfferAdaptor;

    ImageLoader imgLoader;

    /**
     * Called when the system re-creates the fragment; the position then comes from the restored
     * arguments, or is 0 without them.
     */
    public ConsultantDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public ConsultantDetailFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Zero-based index into getConsultantList(), shared by the detail views and the Book handler.
     */
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // If the key is missing, the value set by the constructor is kept.
            position = getArguments().getInt("position", position);
        }
        // Replaces the process-wide default handler for uncaught exceptions each time the view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.consultant_detail_fragment, container, false);
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        imgLoader = new ImageLoader(getActivity());


        // Sets the shared static to this screen's name.
        Constants.CurrentClassName = "ConsultantDetailFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("ConsultantDetailFragment");

        // Held as final so the click handler below reads the same snapshot of the list.
        final ArrayList<BranchConsultantDTO> modelList = dbHelpher.getConsultantList();
        tvName = (TextView) rootView.findViewById(R.id.tv_consultantName);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_consultantEmail);
        tvPhoneNumber = (TextView) rootView.findViewById(R.id.tv_consultantPhoneNumber);
        btnBook = (Button) rootView.findViewById(R.id.btn_book);
        ivImage = (ImageView) rootView.findViewById(R.id.iv_consultantImage);
        whatWeOfferAdaptor = new WhatWeOfferAdaptor(getActivity(), R.layout.what_we_offer_item);
        tvName.setText(modelList.get(position).getName());
        tvEmail.setText(modelList.get(position).getEmailID());
        tvPhoneNumber.setText(modelList.get(position).getPhoneNumber());
        imgLoader.DisplayImage(com.evvovo.main.Helpers.Constants.ImageUrl + "Images/Category/" + modelList.get(position).getImageUrl(), ivImage, R.drawable.default_profile, modelList.get(position).getName());
        btnBook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the branch ID reaches the calendar screen, not the consultant itself.
                Fragment f = new CalendarFragment(modelList.get(position).getBranchID());

                FragmentManager supportFragmentManager = getFragmentManager();
                // Pushed onto the back stack under "CalendarFragment", so Back returns to these
                // details.
                supportFragmentManager.beginTransaction().addToBackStack("CalendarFragment").replace(R.id.content_frame, f).commit();

            }
        });
        return rootView;


    }


}
