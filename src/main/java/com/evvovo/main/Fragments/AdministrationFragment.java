/*
 * Shows a fixed administration notice: it inflates the layout, records its name in the shared
 * Constants.CurrentClassName, sets the action bar title through the hosting MainActivity, and
 * fills two text views with hard-coded text. The back control pops the activity's fragment back
 * stack.
 */
package com.evvovo.main.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

public class AdministrationFragment extends  Fragment {
    View rootView;
    String addressLine1 ;
    String addressLine2 ;
    String addressLine3 ;

   TextView tvaddress;
    TextView tvControl;
    RelativeLayout btnBack;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.administration_fragment, null);
        Constants.CurrentClassName ="AdministrationFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("TEMPLE FUNCTIONS");
        tvaddress = (TextView) rootView.findViewById(R.id.et_address1);
        tvControl = (TextView) rootView.findViewById(R.id.txt_control);
        btnBack = (RelativeLayout) rootView.findViewById(R.id.btn_Cancel);
        addressLine1 = "Deputy Commissioner / Executive Officer, ";
        addressLine2 = "Example Shrine,";
        addressLine3 = "Sample Town - 000 000.";
        tvControl.setText("This temple is administrated by The Hindu Religious & Charitable Endowments Department Tamilnadu");
        // The three address parts are joined with newline characters, so the text view shows them
        // as three separate lines.
        tvaddress.setText(addressLine1+"\n"+addressLine2+"\n"+addressLine3);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the most recent back-stack entry, returning to the previous screen only if
                // this fragment was added with addToBackStack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return rootView;
    }

}
