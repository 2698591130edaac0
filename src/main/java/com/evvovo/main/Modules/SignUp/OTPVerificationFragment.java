/*
 * Runs the one-time-code step of sign-up. A six-character code, typed by the user or filled in by
 * a broadcast, is stored on the shared user model and sent to the server. On a "true" status the
 * profile is written to the local database and MainActivity starts. onCreateView wires the verify
 * button, a text watcher and the resend link, and both verify paths make the same checks before
 * calling VerifyOTP. The host must be InitialScreenActivity, since it is cast to reach the
 * services API and the database, and the broadcast receiver lives only between onResume and
 * onPause.
 */
package com.evvovo.main.Modules.SignUp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModel;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.VerifyOtpDTO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OTPVerificationFragment extends Fragment {
    EditText etOTP;
    /**
     * Holds the reference in Constants.userViewModel, not a copy, so setOTP changes the object
     * that other code reading Constants sees.
     */
    UserViewModel userViewModel;
    View rootview;
    TextView tvResendOTPLink;
    Button btnVerification;
    Context context;
    BroadcastReceiver mReceiver;
    /**
     * Set to true just before the verify request goes out and cleared in both callbacks; both
     * entry points check it, so a second tap or text change is ignored while a request is pending.
     */
    boolean verifying;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public OTPVerificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview=inflater.inflate(R.layout.fragment_otp_verification, null);
        etOTP= (EditText) rootview.findViewById(R.id.etOTP);
        userViewModel= Constants.userViewModel;
        tvResendOTPLink= (TextView) rootview.findViewById(R.id.tvResendOTPLink);
        SpannableString content = new SpannableString("Resend OTP");
        // The underline spans the whole label, from 0 to its length of 10 characters.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvResendOTPLink.setText(content);
        btnVerification= (Button) rootview.findViewById(R.id.btnVerification);
        context=getActivity();

        btnVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an input of exactly six characters starts verification; five or seven
                // characters do nothing.
                if(etOTP.length()==6 && !verifying){
                    Utils.hideKeyboard(getActivity());
                    String mobileNumber = etOTP.getText().toString();
                    if (Utils.isNetworkAvailable(getActivity())) {
                        // The progress dialog shown here is hidden in VerifyOTP's failure callback
                        // or its finally block; offline, no dialog is shown and only the toast
                        // appears.
                        Utils.showProgressBar(getActivity(), "Verifying..", "Please wait, verifing your number..");
                        userViewModel.setOTP(mobileNumber);
                        VerifyOTP();
                    }
                    else
                    {
                        Utils.toastMessage(getActivity(),"Check if connected to internet");
                    }
                }
            }
        });

        // Fires as soon as the sixth character lands, including text set by the broadcast
        // receiver, so a received code verifies without a tap.
        etOTP.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etOTP.length()==6 && !verifying){
                    Utils.hideKeyboard(getActivity());
                    String mobileNumber = etOTP.getText().toString();
                    if (Utils.isNetworkAvailable(getActivity())) {
                        Utils.showProgressBar(getActivity(), "Verifying..", "Please wait, verifing your number..");
                        userViewModel.setOTP(mobileNumber);
                        VerifyOTP();
                    }
                    else
                    {
                        Utils.toastMessage(getActivity(),"Check if connected to internet");
                    }
                }
            }
        });

        tvResendOTPLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResendOTP();
            }
        });
        return rootview;
    }

    /**
     * Sends the whole user model to the resend endpoint. The success toast appears only when the
     * status string is exactly "true"; any other status ends silently after the dialog is hidden.
     */
    public void ResendOTP() {
        if(Utils.isNetworkAvailable(getActivity()))
        {
            ((InitialScreenActivity)getActivity()).getServicesAPI().resendOtp(userViewModel, new Callback<SimpleViewModel>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(getActivity());
                }


                @Override
                public void success(SimpleViewModel simpleViewModel, Response registeredResponse) {
                    try {
                        // When checkIfException reports a problem the method returns early, but
                        // the finally block still hides the progress dialog.
                        if (Utils.checkIfException(getActivity(), simpleViewModel))
                            return;

                        // A null status makes equals throw a NullPointerException, which the catch
                        // below turns into a toast with its message and class name.
                        if (simpleViewModel.getStatus().equals("true")) {
                            Utils.toastMessage(getActivity(), "OTP resent");
                        }
                    } catch (Exception ex) {
                        Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                    }finally {
                        Utils.hideProgressBar(getActivity());
                    }
                }
            });

        }else{
            Utils.toastMessage(getContext(), "Network not available!", Toast.LENGTH_LONG);
        }

    }

    /**
     * Sends only the user ID and the numeric code, not the whole model, to the verify endpoint,
     * then acts on the "true" status.
     */
    public void VerifyOTP() {

        Gson gson = new Gson();
        String usersViewModelJsonString = gson.toJson(userViewModel);

        VerifyOtpDTO verifyOtpDTO=new VerifyOtpDTO();
        verifyOtpDTO.setID(userViewModel.getID());
        // Long.valueOf needs the stored code to be decimal digits; for example "012345" becomes
        // 12345, so a leading zero is not kept in the value sent.
        verifyOtpDTO.setOtp(Long.valueOf(userViewModel.getOTP()));
        String verfyOTPjson = gson.toJson(verifyOtpDTO);
        if(Utils.isNetworkAvailable(getActivity()))
        {
            verifying = true;
            ((InitialScreenActivity)getActivity()).getServicesAPI().getVerifyOTP(verifyOtpDTO, new Callback<SimpleViewModel>() {
                @Override
                public void failure(RetrofitError error) {
                    // Cleared first in each outcome, so a failed or rejected attempt lets the user
                    // try again.
                    verifying = false;
                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(getActivity());
                }


                @Override
                public void success(SimpleViewModel simpleViewModel, Response registeredResponse) {
                    verifying = false;
                    try {
                        if (Utils.checkIfException(getActivity(), simpleViewModel))
                            return;

                        if (simpleViewModel.getStatus().equals("true")) {

                            DatabaseHelper db=((InitialScreenActivity)getActivity()).getDatabase();
                            db.getAllRows("ProfileInfo");
                            // The profile row is inserted only when ProfileInfo is empty; if a row
                            // already exists, success only hides the dialog and the user stays on
                            // this screen.
                            if(db.getRowCount("ProfileInfo")==0){
                                long resultcode = db.insertRowIntoProfileInfoTable(userViewModel);
                                Log.d("Sample Kitchen", "Record inserted " + resultcode);
                                Intent myIntent = new Intent(getActivity(), MainActivity.class);
                                startActivity(myIntent);
                                // Finishing the host activity after starting MainActivity means
                                // Back does not return to the sign-up flow.
                                getActivity().finish();
                            }
                        }
                    } catch (Exception ex) {
                        Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                    }finally {
                        Utils.hideProgressBar(getActivity());
                    }
                }
            });

        }else{
            Utils.toastMessage(getContext(), "Network not available!", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for broadcasts with this action that carry an "otp" extra; setting the text then
        // triggers the watcher, which verifies automatically.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String otp = intent.getStringExtra("otp");
                etOTP.setText(otp);
            }
        };
        // Registered on the activity captured in onCreateView; a new receiver is created on every
        // resume.
        context.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each receiver is removed before the next
        // resume registers a fresh one.
        context.unregisterReceiver(mReceiver);
    }
}
