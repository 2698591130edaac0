/*
 * Completes a password reset with a one-time code. The user enters the OTP and a new password
 * twice. On submit the fields are validated and sent, with the stored mobile number or email, to
 * the forgotPassword service. While the fragment is resumed, a broadcast receiver for
 * "android.intent.action.MAIN" copies an "otp" extra into the code field. A resend link asks the
 * service for a new OTP and then holds a 90-second lock. A "success" status replaces the screen
 * with SignInFragment, and the service calls need an InitialScreenActivity host.
 */
package com.evvovo.main.Modules.ForgotPassword;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.SignIn.SignInFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.PasswordViewmodelResponseTo;
import com.evvovo.main.ViewModel.SimpleViewModel;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.Timer;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The lint suppression covers the constructor that takes an argument. Android recreates fragments
 * through the no-argument constructor, which is why the identifier is also saved in the arguments
 * bundle.
 */
@SuppressLint("ValidFragment")
public class ForgotPasswordFragment extends Fragment {
    View ForgotPasswordView;
    TextView appHeader, app_name;
    BroadcastReceiver mReceiver;
    FancyButton btnSubmit, btnCancel;
    EditText etOTP, etNewPassword, etConformPassword;
    /**
     * One identifier is sent as email, phone number and, for a resend, user name.
     */
    String mobileNumberOrEmail;
    /**
     * Decides whether onCreateView shows the "wait until receive OTP" progress bar.
     */
    Boolean showProgrss=true;
    TextView tvResendOTPLink;
    Timer myTimer;
    /**
     * Stays true while the resend lock holds, blocking further resend requests.
     */
    Boolean OTPBoolean;
    Context context;

    @SuppressLint("ValidFragment")
    public ForgotPasswordFragment() {
        // A fragment built through this constructor takes the identifier from Constants.User and
        // shows no waiting bar. Arguments restored on recreation still override the identifier in
        // onCreateView, but showProgrss stays false.
        this.mobileNumberOrEmail = Constants.User;
        this.showProgrss=false;
    }

     @SuppressLint("ValidFragment")
     public ForgotPasswordFragment(String mobileNumber) {
        this.mobileNumberOrEmail = mobileNumber;
        this.showProgrss=true;
        Bundle args = new Bundle();
        // Storing the number in the arguments lets it survive the fragment being destroyed and
        // recreated.
        args.putString("mobileNumberOrEmail", mobileNumber);
        setArguments(args);
     }

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pan mode the window slides up to keep the focused field visible instead of resizing
        // the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps the identifier set by
            // the constructor.
            mobileNumberOrEmail = getArguments().getString("mobileNumberOrEmail", mobileNumberOrEmail);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        Constants.CurrentClassName="ForgotPasswordFragment";
        if(showProgrss) {
            // The bar stays up until an OTP broadcast hides it or the 10-second handler below
            // does.
            Utils.showProgressBar(getActivity(), "Please Wait..", "Wait until receive OTP...");
        }
        ForgotPasswordView = inflater.inflate(R.layout.forgot_password_fragment, null);
        etOTP = (EditText) ForgotPasswordView.findViewById(R.id.etOTP);
        etNewPassword = (EditText) ForgotPasswordView.findViewById(R.id.etNewPassword);
        etConformPassword = (EditText) ForgotPasswordView.findViewById(R.id.etConformPassword);
        btnSubmit = (FancyButton) ForgotPasswordView.findViewById(R.id.btnSubmit);
        btnCancel = (FancyButton) ForgotPasswordView.findViewById(R.id.btnCancel);
        tvResendOTPLink = (TextView) ForgotPasswordView.findViewById(R.id.tvResendOTPLink);
        appHeader = (TextView) ForgotPasswordView.findViewById(R.id.AppHeader);
        Typeface blockFonts =Typeface.createFromAsset(getActivity().getAssets(),"COOPBL.TTF");
        appHeader.setTypeface(blockFonts);

        app_name = (TextView) ForgotPasswordView.findViewById(R.id.app_name);
        Typeface AppTypeFace =Typeface.createFromAsset(getActivity().getAssets(),"SCRIPTBL.TTF");
        app_name.setTypeface(AppTypeFace);
        SpannableString content = new SpannableString("Resend OTP");
        // The underline spans the whole label, from index 0 to its length of 10.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvResendOTPLink.setText(content);
        OTPBoolean=false;
        // The activity is stored so the receiver can be registered and unregistered against the
        // same context in onResume and onPause.
        context= getActivity();
        setListeners();

        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {

                Utils.hideProgressBar(getActivity());
       }
    };
    // After 10000 ms (10 s) the waiting bar is hidden even if no OTP broadcast arrived.
    handler.postDelayed(r,10000);
        return ForgotPasswordView;
    }

    private void setListeners() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the OTP and password fields
                if (validate()) {
                    forgotPassword();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping the back stack returns to the previous screen without resetting the
                // password.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        tvResendOTPLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap locks resends and schedules the unlock for 90000 ms (90 s) later;
                // taps during the lock only show a toast.
                if(!OTPBoolean) {
                    OTPBoolean = true;
                    tvResendOTPLink.setTextColor(getActivity().getResources().getColor(R.color.bar_gray));
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {

                            // The getActivity check skips the hint toast if the fragment has been
                            // detached by the time the 90 seconds pass.
                            OTPBoolean = false;
                            if(getActivity() != null && etOTP.getText().toString().trim().length()==0){Toast.makeText(getActivity(), "If your OTP is not received try again.", Toast.LENGTH_LONG).show(); }

                        }
                    };
                    handler.postDelayed(r, 90000);
                    resendOtp();
                }else{
                    Toast.makeText(getActivity(), "Your re-send OTP request was already sent...", Toast.LENGTH_LONG).show();
                }
            }
        });

        etConformPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The Go key on the confirm field submits the same way as the button. Only that
                // action reports handled, so other keyboard actions keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (validate()) {
                        forgotPassword();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    // Checking that the password and OTP are filled in and the passwords match.
    public boolean validate() {
        boolean validationStatus = false;

        // The checks run in order: new password, OTP, confirm field, then match, and only the
        // first failure gets focus and an error. Only the first two checks trim, and the match
        // compares text exactly. So "abc " and "abc" count as a mismatch.
        if (etNewPassword.getText().toString().trim().length() == 0) {
            etNewPassword.requestFocus();
            etNewPassword.setError("Please enter a Password");
        }else  if (etOTP.getText().toString().trim().length() == 0) {
            etOTP.requestFocus();
            etOTP.setError("Please enter a OTP");
        } else if (etConformPassword.getText().toString().length() ==0) {
            etConformPassword.requestFocus();
            etConformPassword.setError("Please enter a Password");
         } else if (!etNewPassword.getText().toString().equals(etConformPassword.getText().toString())) {
            etConformPassword.requestFocus();
            etConformPassword.setError("Password Mismatched");
        } else {
            validationStatus = true;
        }
        return validationStatus;
    }


    /**
     * Nothing is sent without network; that case shows the check-connection string at the end.
     */
    public void forgotPassword() {
        if (Utils.isNetworkAvailable(getActivity())) {
            UserViewModel userViewModel = new UserViewModel();
            userViewModel.setEmailID(mobileNumberOrEmail);
            userViewModel.setPhoneNumber(mobileNumberOrEmail);
            userViewModel.setPassword(etNewPassword.getText().toString());
            userViewModel.setOTP(etOTP.getText().toString());

            Gson gson = new Gson();
            gson.toJson(userViewModel);

            Utils.showProgressBar(getActivity(), "Please wait", "Password resetting..");
            ((InitialScreenActivity) getActivity()).getServicesAPI().forgotPassword(userViewModel, new Callback<PasswordViewmodelResponseTo>() {
                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(getActivity(), "Connection failed... ", Toast.LENGTH_LONG).show();
                    Utils.hideProgressBar(getActivity());
                }

                @Override
                public void success(PasswordViewmodelResponseTo passwordViewmodelResponseTo, Response registeredResponse) {
                    try {


                        // Statuses are compared in lower case, so "Success" matches. Any status
                        // other than the two handled here only hides the progress bar, and a null
                        // result or status is caught below.
                        if (passwordViewmodelResponseTo.getResult().getStatus().toLowerCase().equals("success")) {

                            Toast.makeText(getActivity(), "Your password changed successfully", Toast.LENGTH_LONG).show();
                            // The transaction replaces the whole content area and is added to the
                            // back stack under "SignInFragment", so Back returns to this screen.
                            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("SignInFragment").replace(android.R.id.content, new SignInFragment()).commit();
                        }
                        if (passwordViewmodelResponseTo.getResult().getStatus().toLowerCase().equals("invalid otp")) {

                            Toast.makeText(getActivity(), "Invalid OTP", Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {

                        Utils.toastMessage(getActivity(), e.getMessage()+"  "+e.getClass().toString(),10000);

                    } finally {

                        // This runs on every outcome of the success callback.
                        Utils.hideProgressBar(getActivity());

                    }

                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_your_net_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike forgotPassword, this does not check network first; without a connection the failure
     * callback handles it.
     */
    public void resendOtp() {
        UserViewModel userViewModel = new UserViewModel();
        userViewModel.setEmailID(mobileNumberOrEmail);
        userViewModel.setPhoneNumber(mobileNumberOrEmail);
        userViewModel.setUserName(mobileNumberOrEmail);
        Utils.showProgressBar(getActivity(), "Please wait", "Sending OTP...");

    ((InitialScreenActivity) getActivity()).getServicesAPI().resendOtp(userViewModel, new Callback<SimpleViewModel>() {
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getActivity(), "Connection failed... ", Toast.LENGTH_LONG).show();
                if(myTimer !=null ){
                    myTimer.cancel();
                }
                // A failed request releases the resend lock at once, so the user can retry without
                // waiting out the 90 seconds.
                OTPBoolean=false;
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(SimpleViewModel simpleViewModel, Response registeredResponse) {
                try {

                    simpleViewModel.getStatus().toLowerCase().equals("true");
                } catch (Exception e) {

                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);

                } finally {

                    Utils.hideProgressBar(getActivity());
                }

            }
        });
    }

    /**
     * Reads the profile stored under ID 1 from MainActivity's database. If that read throws, the
     * empty UserViewModel created beforehand is returned instead.
     */
    public UserViewModel getUser() {
        UserViewModel userViewModel = null;
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
        userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1L);
        } catch (Exception e) {
            e.getMessage();
        }
        return userViewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and unregistered in onPause, so the OTP is
        // filled in only while the screen is in the foreground.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String otp = intent.getStringExtra("otp");
                etOTP.setText(otp);
                // An arriving code also ends the "wait until receive OTP" bar before its 10-second
                // timeout.
                Utils.hideProgressBar(getActivity());

            }
        };
        context.registerReceiver(mReceiver, intentFilter);
    }


    @Override
    public Context getContext() {
        return super.getContext();

    }

    @Override
    public void onPause(){
        super.onPause();
        // This balances the registration made in onResume, which must run first because mReceiver
        // is assigned there.
        context.unregisterReceiver(mReceiver);
    }

    @Override
    public void onStop(){
        super.onStop();
        // Hiding the bar on stop keeps a pending request's dialog from outliving the screen.
        Utils.hideProgressBar(getActivity());
    }

}
