/*
 * Runs the sign-in screen. It reads an identifier and a password, validates them, and sends them
 * to the sign-in service through the host activity's API. A valid account is stored in the local
 * ProfileInfo table before the app opens the main activity. The forgot-password link needs
 * READ_SMS to be granted, then opens a dialog. From there the user either goes straight to the
 * forgot-password screen or first asks the server to send an OTP through resendOtp. The OPTBoolean
 * flag is shared between the dialog and the OTP callbacks so that only one OTP request is made at
 * a time.
 */
package com.evvovo.main.Modules.SignIn;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.ForgotPassword.ForgotPasswordFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModel;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.UserViewModelResponseTO;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Needs to be hosted by InitialScreenActivity: login and resendOtp cast getActivity() to it to
 * reach the services API and the database.
 */
public class SignInFragment extends Fragment {
    //region "Declarations"
    View SignInView;

    EditText etMobileNumberOrEmailID, etPassword;
    FancyButton btnSignIn, btnCancel;
    ScrollView scrollView;
    TextView tvForgetPasswordLink;
    /**
     * Set to true when a send-code request starts. It is set back to false on network failure, no
     * network, a non-"true" status or an exception. After a successful send it stays true, so a
     * second send-code tap in the same view shows the "already sent" toast.
     */
    Boolean OPTBoolean = false;
    /**
     * User is filled by login and by both dialog buttons; resendOtp passes it to
     * ForgotPasswordFragment on success.
     */
    String User, Password;
    TextView appHeader, app_name;
    /**
     * Tags the READ_SMS permission request so its result can be matched to this request.
     */
    int MY_PERMISSIONS_REQUEST_SMS = 100;
//endregion

    //region "OnCreateview"
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the process-wide default uncaught-exception handler each time the view is
        // created, not only for this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        SignInView = inflater.inflate(R.layout.signin_fragment, null);

        etMobileNumberOrEmailID = SignInView.findViewById(R.id.etMobileNumberOrEmailID);
        etPassword = SignInView.findViewById(R.id.etPassword);
        btnSignIn = SignInView.findViewById(R.id.btnSignIn);
        btnCancel = SignInView.findViewById(R.id.btnCancel);
        scrollView = SignInView.findViewById(R.id.scrollView);

        tvForgetPasswordLink = SignInView.findViewById(R.id.tvForgetPasswordLink);

        appHeader = SignInView.findViewById(R.id.AppHeader);
        Typeface blockFonts = Typeface.createFromAsset(getActivity().getAssets(), "COOPBL.TTF");
        // The null checks let layouts without these header views still inflate without a crash.
        if (appHeader != null) {
            appHeader.setTypeface(blockFonts);
        }
        app_name = SignInView.findViewById(R.id.app_name);
        Typeface AppTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "SCRIPTBL.TTF");
        if (app_name != null) {
            app_name.setTypeface(AppTypeFace);
        }

        // Reset on every view creation so a recreated screen can request an OTP again.
        OPTBoolean = false;

        // The underline span covers the whole text, from 0 to its length, so the label looks like
        // a link.
        SpannableString content = new SpannableString("Forgot Password");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvForgetPasswordLink.setText(content);
        // Records this screen in a global static field that other code can read.
        Constants.CurrentClassName = "SignInFragment";
        setListeners();
        return SignInView;
    }

    //endregion

    //region "SetListeners"
    private void setListeners() {
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack, which returns to whatever screen added this fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        tvForgetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, only the request is made. Nothing here continues
                // the flow afterwards, so the user must tap the link again once it is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                    ForgotPasswordProcess();
                } else {
                    CheckSMSPermissions();
                }
            }
        });

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action is consumed; returning false for any other action leaves it
                // to the default editor handling.
                boolean haldled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                    haldled = true;
                }
                return haldled;
            }
        });

        //endregion
    }

    //region "ForgotPasswordProcess"
    private void ForgotPasswordProcess() {

        // The dialog only opens for a non-blank identifier; "   " is trimmed to length 0 and gets
        // the error instead.
        if (etMobileNumberOrEmailID.getText().toString().trim().length() > 0) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.forgot_password_dialog);

            TextView havecode = dialog.findViewById(R.id.haveCode);
            TextView sendcode = dialog.findViewById(R.id.sendCode);

            havecode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "have code" path skips the OTP request and hands the identifier over
                    // through the static Constants.User and this fragment's User field.
                    Constants.User = etMobileNumberOrEmailID.getText().toString();
                    User = etMobileNumberOrEmailID.getText().toString();
                    dialog.dismiss();
                    // commitAllowingStateLoss lets the replace run even after state is saved, but
                    // the transaction may then be lost if the activity is restored.
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("ForgotPasswordFragment").replace(android.R.id.content, new ForgotPasswordFragment()).commitAllowingStateLoss();
                }
            });

            sendcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before validation, so a failed validation leaves
                    // only the field's error visible.
                    dialog.dismiss();
                    if (validateMobileNumberOrMailId()) {
                        // Guards against duplicate OTP requests while one is pending or after one
                        // succeeded.
                        if (!OPTBoolean) {
                            OPTBoolean = true;
                            User = etMobileNumberOrEmailID.getText().toString();
                            Constants.User = etMobileNumberOrEmailID.getText().toString();
                            // Greying the link shows that a request is under way; every failure
                            // path in resendOtp restores the normal colour.
                            tvForgetPasswordLink.setTextColor(ContextCompat.getColor(getActivity(), R.color.bar_gray));
                            resendOtp();
                        } else {
                            Toast.makeText(getActivity(), "Your forgot password request already sent...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            dialog.show();
        } else {
            etMobileNumberOrEmailID.setError("Please enter Mobile Number or EmailID");
        }
    }

    //endregion

    //region "Login()"
    private void login() {
        // Both fields are copied into member fields before validation, so User reflects the last
        // attempt even when validation fails.
        User = etMobileNumberOrEmailID.getText().toString();
        Password = etPassword.getText().toString();
        if (validate()) {
            if (Utils.isNetworkAvailable(getActivity())) {
                final UserViewModel userViewModel = new UserViewModel();
                userViewModel.setEmailID(User);
                userViewModel.setPassword(Password);
                Gson gson = new Gson();
                gson.toJson(userViewModel);
                Utils.showProgress(getActivity(), "Please wait..", " Verifying your credentials");
                ((InitialScreenActivity) getActivity()).getServicesAPI().accountSignIn(userViewModel, new Callback<UserViewModelResponseTO>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Utils.toastMessage(getActivity(), "Connection failed... ");
                        Utils.dismissProgress(getActivity());
                    }

                    @Override
                    public void success(UserViewModelResponseTO userViewModelResponseTO, Response registeredResponse) {
                        try {
                            Utils.dismissProgress(getActivity());
                            UserViewModel userViewModel = userViewModelResponseTO.result;
                            // A login counts as successful only with a non-null result whose ID is
                            // greater than 0; an ID of 0 shows "Login failed...".
                            if (userViewModel != null && userViewModel.getID() > 0) {
                                DatabaseHelper adapter = ((InitialScreenActivity) getActivity()).getDatabase();
                                adapter.getAllRows("ProfileInfo");
                                // The profile is inserted and MainActivity started only when
                                // ProfileInfo has no rows. It is marked as the first run with
                                // notifications on, and finishing this activity removes the
                                // sign-in screen from the task.
                                if (adapter.getRowCount("ProfileInfo") == 0) {
                                    userViewModel.setIsFirst(1);
                                    userViewModel.setNotifications(true);
                                    adapter.insertRowIntoProfileInfoTable(userViewModel);
                                    Intent myIntent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(myIntent);
                                    getActivity().finish();
                                }

                            } else {
                                LayoutInflater inflater = getActivity().getLayoutInflater();
                                Utils.ShowAlert(getContext(), inflater, "Login failed...");
                            }

                        } catch (Exception e) {
                            // Any exception while handling the response is reported as a toast
                            // with its message and class name instead of crashing.
                            Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                        } finally {
                            // Runs on every outcome, so on the success path the progress is
                            // dismissed a second time after the earlier call.
                            Utils.dismissProgress(getActivity());
                        }
                    }
                });

            } else {
                Toast.makeText(getContext(), "Network not available!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //endregion

    //region "CheckSMSPermissions()"
    private void CheckSMSPermissions() {
        int permissionGranted = PackageManager.PERMISSION_GRANTED;
        // A request is made only when READ_SMS is not yet granted. Both rationale branches make
        // the same request with the same code.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_SMS) != permissionGranted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_SMS)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_SMS},
                        MY_PERMISSIONS_REQUEST_SMS);
            } else {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_SMS},
                        MY_PERMISSIONS_REQUEST_SMS);
            }
        }
    }

    //endregion

    //region "GetPermission()"
    public void getPermission() {

    }
    //endregion

    //region "Validate()"
    public boolean validate() {
        // Checks run in order and stop at the first failure, which gets focus and an error. The
        // identifier is trimmed but the password is not, so " " is an accepted password while "  "
        // is an empty identifier.
        boolean result = false;
        if (etMobileNumberOrEmailID.getText().toString().trim().length() == 0) {
            etMobileNumberOrEmailID.requestFocus();
            etMobileNumberOrEmailID.setError("Please enter Mobile Number or Email ID");
        } else if (etPassword.getText().toString().length() == 0) {
            etPassword.requestFocus();
            etPassword.setError("Please enter a Password");
        } else {
            result = true;
        }

        return result;
    }
    //endregion

    //region "ValidateMobileNumberOrMailId()"
    public boolean validateMobileNumberOrMailId() {
        boolean result = false;
        // The result is true only when Utils.checkIfEmpty reports the field as non-empty.
        if (Utils.checkIfEmpty(etMobileNumberOrEmailID)) {

        } else {
            result = true;
        }
        return result;
    }
    //endregion

    //region "ResendOTP()"
    public void resendOtp() {
        String strMessage = "Sending your OTP...";
        // The progress bar is shown before the network check, so the no-network branch must hide
        // it again.
        Utils.showProgressBar(getActivity(), "Please wait", strMessage);
        if (Utils.isNetworkAvailable(getActivity())) {
            final UserViewModel userViewModel = new UserViewModel();
            // The same text is sent as both email and phone number, leaving the server to match
            // whichever applies.
            userViewModel.setEmailID(etMobileNumberOrEmailID.getText().toString());
            userViewModel.setPhoneNumber(etMobileNumberOrEmailID.getText().toString());
            Gson gson = new Gson();
            gson.toJson(userViewModel);
            ((InitialScreenActivity) getActivity()).getServicesAPI().resendOtp(userViewModel, new Callback<SimpleViewModel>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(getActivity());
                    OPTBoolean = false;
                    tvForgetPasswordLink.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_foreground_gray));
                }

                @Override
                public void success(SimpleViewModel simpleViewModel, Response registeredResponse) {
                    try {
                        // The status is compared case-insensitively with "true". A null status
                        // throws and ends in the catch block, which resets the flag and the link
                        // colour.
                        if (simpleViewModel.getStatus().toLowerCase().equals("true")) {
                            // On success the OTP flag stays true and the identifier in User goes
                            // to the forgot-password screen's constructor.
                            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("ForgotPasswordFragment").replace(android.R.id.content, new ForgotPasswordFragment(User)).commitAllowingStateLoss();
                        } else {
                            OPTBoolean = false;
                            tvForgetPasswordLink.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_foreground_gray));
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            Utils.ShowAlert(getContext(), inflater, "Invalid Username. Try again..");
                        }

                    } catch (Exception e) {
                        Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                        OPTBoolean = false;
                        tvForgetPasswordLink.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_foreground_gray));
                    } finally {
                        // Hides the progress bar on success, on rejection and on exception alike.
                        Utils.hideProgressBar(getActivity());
                    }
                }
            });
        } else {
            Utils.hideProgressBar(getActivity());
            Toast.makeText(getActivity(), "Network not available!", Toast.LENGTH_LONG).show();
            OPTBoolean = false;
            tvForgetPasswordLink.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_foreground_gray));
        }
    }
    //endregion

    //region "OnStop()"
    @Override
    public void onStop() {
        super.onStop();
        // Hides the progress bar shown by resendOtp when the fragment stops, so it does not
        // outlive the screen.
        Utils.hideProgressBar(getActivity());
    }
//endregion
}
