/*
 * Detail view for one category. It reads the full category list from the database and shows the
 * name, description, code and image of the entry at position. The image URL is built from
 * Constants.ImageUrl, then "Images/Category/", then the entry's image URL value. Position comes
 * from the arguments bundle when one is present, otherwise from the field.
 */
package com.evvovo.main.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.WhatWeOfferAdaptor;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.R;

import java.util.ArrayList;

public class WeOfferDetailFragment extends Fragment {
    WhatWeOfferAdaptor whatWeOfferAdaptor;
    TextView tvName, tvDescription, tvCode;
    ImageView ivImage;
    View rootView;
    DatabaseHelper dbHelpher;
    /**
     * Index into getCATEGORIESList(). It must be less than the list's size, or modelList.get
     * throws IndexOutOfBoundsException.
     */
    int position;
    ImageLoader imgLoader;

    /**
     * The system calls this no-argument constructor when it re-creates the fragment. The field is
     * then 0, so position comes from the saved arguments.
     */
    public WeOfferDetailFragment() {
    }

    /**
     * position is taken through this constructor and used only as an index into
     * getCATEGORIESList(). Also kept in the arguments, so it survives when the system re-creates
     * the fragment.
     */
    @SuppressLint("ValidFragment")
    public WeOfferDetailFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The bundle takes precedence, and the field is the default only when the key is
            // missing. For example, new WeOfferDetailFragment(3) stores 3 in both places. After
            // re-creation the field is 0, but the bundle still gives 3.
            position = getArguments().getInt("position", position);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        rootView = inflater.inflate(R.layout.we_offer_detail_fragment, container, false);
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        imgLoader = new ImageLoader(getActivity());
        Constants.CurrentClassName = "WhatWeOfferDetail";
        // The whole category list is loaded, and only the entry at position is read from it.
        ArrayList<CategoryViewModel> modelList = dbHelpher.getCATEGORIESList();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("WhatWeOfferDetail");
        tvName = (TextView) rootView.findViewById(R.id.tv_offerName);
        tvDescription = (TextView) rootView.findViewById(R.id.tv_offer_description);
        tvCode = (TextView) rootView.findViewById(R.id.tv_offerCode);
        ivImage = (ImageView) rootView.findViewById(R.id.iv_offerImage);
        whatWeOfferAdaptor = new WhatWeOfferAdaptor(getActivity(), R.layout.what_we_offer_item);
        tvName.setText(modelList.get(position).getName());
        tvDescription.setText(modelList.get(position).getDescription());
        tvCode.setText(modelList.get(position).getCode());
        // For an entry whose image URL is "a.png", the requested URL is Constants.ImageUrl
        // followed by "Images/Category/a.png".
        imgLoader.DisplayImage(Constants.ImageUrl + "Images/Category/" + modelList.get(position).getImageUrl(), ivImage, R.drawable.loading_sqr, modelList.get(position).getName());
        return rootView;
    }
}
