/*
 * Shows a fixed help-desk address and a call button. onCreateView fills in the address text, makes
 * the back control pop the fragment back stack, and asks for the CALL_PHONE permission straight
 * away if it is not held. The call button checks the permission again on each click and only then
 * starts an ACTION_CALL intent to a fixed number; otherwise it shows a toast.
 * onRequestPermissionsResult receives the answer but takes no action, so the check at click time
 * decides whether a call is placed.
 */
package com.evvovo.main.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

public class HelpDeskFragment extends Fragment {
    View rootView;
    String addressLine1 ;
    String addressLine2 ;
    String addressLine3 ;
    TextView tvaddress;
    Button btncall;
    /**
     * Request code sent with the permission request; onRequestPermissionsResult matches it.
     */
    final int MY_PERMISSIONS_REQUEST_CALL =100;
    Activity mActivity;
    RelativeLayout btnBack;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.helpdesk_fragment, null);
        Constants.CurrentClassName ="HelpDeskFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("TEMPLE FUNCTIONS");
        tvaddress = (TextView) rootView.findViewById(R.id.et_address1);
        btnBack = (RelativeLayout) rootView.findViewById(R.id.btn_Cancel);
        btncall = (Button) rootView.findViewById(R.id.btn_call);
        addressLine1 = "Deputy Commissioner / Executive Officer, ";
        addressLine2 = "Example Shrine,";
        addressLine3 = "Sample Town - 000 000.";

        tvaddress.setText(addressLine1 + "\n" + addressLine2 + "\n" + addressLine3);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        mActivity = getActivity();
        // Asked for when the view is created rather than on the first click, so the system
        // permission dialog appears as soon as the screen opens.
        CheckCallPermissions();

        ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on every click because the user may deny the earlier request or
                // revoke the permission later.
                if(ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL places the call directly without a dialer confirmation, which is
                    // why the CALL_PHONE permission is required.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"05550100000"));
                    getActivity().startActivity(intent);
                } else {
                    Utils.toastMessage(getActivity(),"You dont have permission to access Camera!");
                }
            }
        });
        return rootView;
    }

    /**
     * Both branches of the rationale check send the same request, so no explanation is shown
     * before asking. The fragment's own requestPermissions sends the answer to this fragment's
     * onRequestPermissionsResult.
     */
    private void CheckCallPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CALL_PHONE)) {
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL);
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL);
            }

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the call request code is handled; any other code falls through and nothing is done.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }

        }
    }
}
