package com.evvovo.main.Modules.Consultant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.evvovo.main.R;

import java.util.ArrayList;

/**
 * Shows one consultant's name, email, phone and photo, chosen by position from the consultant list
 * in the activity's database. Its Book button opens ConsultantSlotFragment for that consultant.
 * The position comes from the constructor and is also stored in the arguments, which onCreateView
 * reads back first. The host must be MainActivity, and position must be a valid index into that
 * list.
 */
public class ConsultantDetailForSpecialistFragment extends Fragment {
    View rootView;
    Button btnBook;
    TextView tvName;
    TextView tvPhoneNumber;
    TextView tvEmail;
    ImageView ivImage;
    DatabaseHelper dbHelpher;
    BranchConsultantDTO consultantDTO;
    WhatWeOfferAdaptor whatWeOfferAdaptor;

    /**
     * Used when the system re-creates the fragment; the position then comes only from the restored
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public ConsultantDetailForSpecialistFragment() {

    }

    ImageLoader imgLoader;

    /**
     * The position is also kept in the arguments, so it survives when the system re-creates the
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public ConsultantDetailForSpecialistFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Zero-based index into getConsultantList(); it stays 0 when neither the constructor nor the
     * arguments set it.
     */
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the fallback if the "position" key is absent.
            position = getArguments().getInt("position", position);
        }
        // Sets the process-wide default handler for uncaught exceptions on every view creation.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.consultant_detail_fragment, container, false);
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        imgLoader = new ImageLoader(getActivity());


        Constants.CurrentClassName = "ConsultantDetailForSpecialistFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Consultant Details");

        // Declared final so the Book click handler can read the same list after onCreateView
        // returns.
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
        // Same URL layout as the consultant list rows: Constants.ImageUrl, then
        // "Images/Category/", then the image name.
        imgLoader.DisplayImage(com.evvovo.main.Helpers.Constants.ImageUrl + "Images/Category/" + modelList.get(position).getImageUrl(), ivImage, R.drawable.default_profile, modelList.get(position).getName());
        btnBook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Added to the back stack so Back returns to these details.
                FragmentTransaction ft = getFragmentManager().beginTransaction().addToBackStack("ConsultantSlotFragment");

                // Only enter and exit animations are set, so popping back plays none.
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
                // The consultant's DTO itself is handed to the slot screen, chosen by the same
                // position as the details.
                ConsultantSlotFragment newFragment = new ConsultantSlotFragment(modelList.get(position));
                ft.replace(R.id.content_frame, newFragment, "ConsultantSlotFragment");
                ft.commit();

            }
        });
        return rootView;


    }


}
