/*
 * Shows the business contact details fetched from the server and turns them into actions: placing
 * a phone call, composing an email or opening the website. onCreateView binds the views, asks for
 * the CALL_PHONE permission and starts getBusiness. The getBusiness callback copies the fetched
 * BusinessViewModel into the field that every click listener reads when clicked. Until a fetch
 * succeeds with a positive ID, the listeners use the empty BusinessViewModel created in
 * onCreateView. The host activity must be a MainActivity, because getBusiness casts to it to reach
 * the services API.
 */
package com.evvovo.main.Modules.Product;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BusinessViewModel;
import com.evvovo.main.ViewModel.BusinessViewmodelResponseTo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactFragment extends Fragment {

  View rootView;
  TextView BusinessName,BusinessAddress,PhoneNumber,EmailAddress,WebAddress,EmailAddress2;
  ImageView BusinessLogo;
  ImageLoader imgLoader;
  /**
   * Replaced by the fetched model on success; the listeners read this field at click time, so they
   * always use the latest value.
   */
  BusinessViewModel businessViewModel;
  /**
   * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
   */
  final int MY_PERMISSIONS_REQUEST_CALL=100;
  RelativeLayout btncall;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.manju_contact_fragmnent, null);
    Utils.hideProgressBar();
    businessViewModel=new BusinessViewModel();
    BusinessName =(TextView) rootView.findViewById(R.id.BusinessName);
    imgLoader = new ImageLoader(getContext());
    BusinessAddress =(TextView) rootView.findViewById(R.id.BusinessAddress1);
    PhoneNumber =(TextView) rootView.findViewById(R.id.BusinessPhone);
    BusinessLogo =(ImageView) rootView.findViewById(R.id.BusinessImage);
    EmailAddress=(TextView) rootView.findViewById(R.id.BusinessEmail);
    EmailAddress2=(TextView) rootView.findViewById(R.id.BusinessEmail2);
    WebAddress =(TextView) rootView.findViewById(R.id.BusinessWeb);
    btncall=(RelativeLayout)rootView.findViewById(R.id.conNum);
    Constants.CurrentClassName = "";
    // Asks for the permission at creation so the call button can dial at once; the button still
    // re-checks it on each click.
    CheckCallPermissions();
    getBusiness();

    btncall.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        // Checked on each click because the user can deny the request or revoke the permission
        // after it was granted.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
          // ACTION_CALL places the call directly, without the dialer, and needs CALL_PHONE; a
          // phone number of 12345 gives the URI tel:12345.
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + businessViewModel.getPhoneNumber()));
          getActivity().startActivity(intent);
        } else {
          Utils.toastMessage(getActivity(),"You don't have permission to access Dial!");
        }
      }
    });

    EmailAddress.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        sendEmail(businessViewModel.getEmailAddress());
      }
    });

    EmailAddress2.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        // Sends to a fixed address, not to the fetched business email.
        sendEmail("info@contact.example");
      }
    });

    WebAddress.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+businessViewModel.getWebUrl()));
        startActivity(browserIntent);
      }
    });


    return rootView;
  }

  /**
   * Requests CALL_PHONE only when it is not granted yet; both branches make the same request, so
   * no rationale is shown before the system dialog.
   */
  private void CheckCallPermissions() {
    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL);
      }
      else{
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    switch (requestCode) {
      // A grant needs no action here because the call button checks the permission itself.
      case MY_PERMISSIONS_REQUEST_CALL: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
        return;
      }
    }
  }

  /**
   * Uri.fromParts puts the address in the scheme-specific part of a mailto URI, and the chooser
   * lets the user pick an email app each time.
   */
  private void sendEmail(String emailID) {


    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
      "mailto",emailID, null));

    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
  }

  /**
   * Shows a progress bar first; the success and failure callbacks both hide it again.
   */
  public void getBusiness() {
    Utils.showProgressBar(
      getActivity(),
      "Please wait",
      "Fetching Achievement list.."
    );
    ((MainActivity) getActivity()).getServicesAPI().getBusiness(new Callback<BusinessViewmodelResponseTo>() {
      @Override
      public void success(BusinessViewmodelResponseTo businessViewmodelResponseTo, Response Response) {
        try {
          BusinessViewModel result = businessViewmodelResponseTo.result;
          Utils.hideProgressBar(getActivity());
          // A result ID of zero or less leaves the previous model and every view unchanged.
          if (result.getID()>0) {

            businessViewModel = result;

            BusinessName.setText(businessViewModel.getBusinessName());
            // Image URL is Constants.ImageUrl plus Images/Business/ plus the logo file name; the
            // drawable and business name are further arguments to DisplayImage.
            imgLoader.DisplayImage(Constants.ImageUrl+"Images/Business/"+businessViewModel.getBusinessLogo(), BusinessLogo, R.drawable.userphoto,businessViewModel.getBusinessName());
            BusinessAddress.setText(businessViewModel.getBusinessAddress());
            PhoneNumber.setText(businessViewModel.getPhoneNumber());
            EmailAddress.setText(businessViewModel.getEmailAddress());
            WebAddress.setText(businessViewModel.getWebUrl());

          }
        } catch (Exception e) {
          Utils.toastMessage(
            getActivity(),
            e.getMessage() + "  " + e.getClass().toString(),
            10000
          );
        } finally {
          // Runs even when an exception is thrown before the earlier hide call, so the progress
          // bar never stays on screen after a response.
          Utils.hideProgressBar(getActivity());
        }
      }

      @Override
      public void failure(RetrofitError error) {
        // Network or HTTP errors only show a toast; the views keep whatever they showed before.
        Utils.toastMessage(
          getActivity(),
          "Connection failed... "
        );
        Utils.hideProgressBar(getActivity());
      }
    });

  }



}
