/*
 * Collects the sign-up details, checks them locally and sends them to the server through the
 * services API of InitialScreenActivity. onCreateView installs a crash handler, asks for READ_SMS,
 * binds the views, focuses the name field and attaches listeners. The sign-up button and the
 * keyboard's Go action both call signUp, which sends only after validate passes and a network is
 * available. A reply with a positive ID stores the profile locally when the table is empty,
 * records the mobile number in Constants.User and replaces the screen with ForgotPasswordFragment.
 */
package com.evvovo.main.Modules.SignUp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.ForgotPassword.ForgotPasswordFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.UserViewModelResponseTO;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpFragment extends Fragment {

 	TextView app_name,appHeader;
	View SignUpView;
	EditText etName,etEmail,etMobileNumber,etPassword,etConfirmPassword;
	FancyButton btnSignup,btnCancel;
	String Name,EmailID,MobileNumber,Password,ConfirmPassword;
	/**
	 * Request code passed to requestPermissions; the permission result reported to the host
	 * carries this value.
	 */
	int MY_PERMISSIONS_REQUEST_SMS = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Replaces the default uncaught-exception handler for every thread in the process, each
		// time this view is created.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
		SignUpView = inflater.inflate(R.layout.sign_up_fragment,null);
		
		// Asks for the permission before the views are bound and does not wait for the answer.
		CheckSMSPermissions();
		
		Initialize();

		etName.requestFocus();
		Utils.showKeyboard(etName, getActivity());

		Constants.CurrentClassName="SignUpFragment";
		setListeners();
		return SignUpView;
	}

	/**
	 * Requests READ_SMS only when it is not yet granted; both rationale branches make the same
	 * request, so the rationale check does not change the outcome.
	 */
	private void CheckSMSPermissions() {
		int receiveSMS = ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.READ_SMS);
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.READ_SMS)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
					Manifest.permission.READ_SMS)) {

				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.READ_SMS},
						MY_PERMISSIONS_REQUEST_SMS);

			} else {

				// No explanation needed, we can request the permission.

				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.READ_SMS},
						MY_PERMISSIONS_REQUEST_SMS);

				// MY_PERMISSIONS_REQUEST_SMS is an
				// app-defined int constant. The callback method gets the
				// result of the request.
			}
		}
	}

	
	/**
	 * Binds the form fields and buttons; the two header TextViews may be missing from the layout,
	 * so fonts are applied only when they are found.
	 */
	public void Initialize()
	{
		etName=(EditText)SignUpView.findViewById(R.id.etName);
		etEmail=(EditText)SignUpView.findViewById(R.id.etEmail);
		etMobileNumber=(EditText)SignUpView.findViewById(R.id.etMobileNumber);
		etPassword=(EditText)SignUpView.findViewById(R.id.etPassword);
		etConfirmPassword=(EditText)SignUpView.findViewById(R.id.etConfirmPassword);
		btnSignup=(FancyButton)SignUpView.findViewById(R.id.btnSignup);
		btnCancel=(FancyButton)SignUpView.findViewById(R.id.btnCancel);

		 //Get Header TextView

		appHeader = (TextView)SignUpView.findViewById(R.id.AppHeader);
		app_name = (TextView)SignUpView.findViewById(R.id.app_name);
		if(appHeader != null) {
			Typeface BlockFonts = Typeface.createFromAsset(getActivity().getAssets(), "COOPBL.TTF");
			appHeader.setTypeface(BlockFonts);
		}
		if(app_name != null) {
			Typeface AppTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "SCRIPTBL.TTF");
			app_name.setTypeface(AppTypeFace);
		}
		
	}
	
	private void setListeners() {
		
		btnSignup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				signUp();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel pops the back stack and returns to the previous fragment.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		
		etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            boolean handled = false;
	            // Only the Go action submits; returning false for other actions leaves them to
	            // default editor handling.
	            if (actionId == EditorInfo.IME_ACTION_GO) {
	            	signUp();
	                handled = true;
	            }
	            return handled;
	        }
	    });
	}
	
	/**
	 * The entered email is used as both the user name and the email address of the model sent to
	 * the server.
	 */
	public void signUp(){
		
		if(validate()){
		if(Utils.isNetworkAvailable(getActivity()))
		{
			Name=etName.getText().toString();
			EmailID=etEmail.getText().toString();
			MobileNumber=etMobileNumber.getText().toString();
			Password=etPassword.getText().toString();
			ConfirmPassword=etConfirmPassword.getText().toString();
			Utils.showProgress(getActivity(), "Registering..", "Please wait, while we register your Mobile Number..");
			UserViewModel userViewModel=new UserViewModel();
			userViewModel.setName(Name);
			userViewModel.setUserName(EmailID);
			userViewModel.setEmailID(EmailID);
			userViewModel.setPhoneNumber(MobileNumber);
			userViewModel.setPassword(Password);

			Gson gson = new Gson();
			String usersViewModelJsonString = gson.toJson(userViewModel);
			((InitialScreenActivity)getActivity()).getServicesAPI().signUp(userViewModel, new Callback<UserViewModelResponseTO>() {
				@Override
				public void failure(RetrofitError error) {
					Utils.toastMessage(getActivity(), "Connection failed... ");
					Utils.hideProgressBar(getActivity());
				}

				@Override
				public void success(UserViewModelResponseTO userViewModelResponseTO, Response registerResponse) {
					try {
						Utils.dismissProgress(getActivity());
						UserViewModel userViewModel = userViewModelResponseTO.result;
						// A positive ID means the account was created; an ID of 0 or less shows
						// the "Username already exists." alert. A null result throws, and the
						// catch turns that into a toast.
						if (userViewModel.getID() > 0){
							userViewModel.setNotifications(true);
							DatabaseHelper db=((InitialScreenActivity)getActivity()).getDatabase();
							db.getAllRows("ProfileInfo");
							// The profile is saved and navigation happens only when ProfileInfo
							// has no rows; otherwise a successful reply leaves the user on this
							// form.
							if(db.getRowCount("ProfileInfo")==0){
								long resultcode =db.insertRowIntoProfileInfoTable(userViewModel);
								 Log.d("Sample Kitchen","Record inserted "+resultcode);
								Constants.User = MobileNumber;
								// The new fragment replaces the whole content area and is added to
								// the back stack, so Back returns to this form.
								getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(android.R.id.content, new ForgotPasswordFragment()).commit();

							}
						} else {
							LayoutInflater layoutInflater = getActivity().getLayoutInflater();
							Utils.ShowAlert(getContext(), layoutInflater, "Username already exists.");
						}
					} catch (Exception ex) {
						Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
					}finally {
						// Runs after an early exception too, so the progress dialog does not stay
						// open.
						Utils.dismissProgress(getActivity());
					}
				}
			});
		}
		else
		{
			Toast.makeText(getContext(), "Network not available!",  Toast.LENGTH_SHORT).show();
		}
		
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, which focuses that field and sets
	 * its error. For example, a password of "abc" fails, "abcd" passes and 17 characters fail. The
	 * mobile number must be exactly 10 characters, with no digit check here. Name and email are
	 * trimmed only for the empty test, and the email format check uses the untrimmed text.
	 */
	public boolean validate(){
		
		boolean valid = false;
		if (etName.getText().toString().trim().length() == 0) {

			etName.requestFocus();
			etName.setError("Please enter a Name");
		} else if (etEmail.getText().toString().trim().length() == 0) {

			etEmail.requestFocus();
			etEmail.setError("Please enter a valid Email");
		}
		else if (!Utils.isValidEmail(etEmail.getText().toString())) {

			etEmail.requestFocus();
			etEmail.setError("Please enter a valid Email");
		} else if (etMobileNumber.getText().toString().length() != 10) {

			etMobileNumber.requestFocus();
			etMobileNumber.setError("Please enter a valid Mobile Number");
		} else if (etPassword.getText().toString().equals("")) {

			etPassword.requestFocus();
			etPassword.setError("Password field cannot be Empty");
		}  else if (etPassword.getText().toString().length() < 4 || etPassword.getText().toString().length() > 16) {

			etPassword.requestFocus();
			etPassword.setError("Password should be 4 to 16 characters length");
		}
		else if (etConfirmPassword.getText().toString().equals("")) {

			etConfirmPassword.requestFocus();
			etConfirmPassword.setError("Confirm Password field is Empty");
		} else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {

			etConfirmPassword.requestFocus();
			etConfirmPassword.setError("Passwords did not Matching");
		} else
			valid = true;
		return valid;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides any progress dialog still open when the fragment stops, for example if the user
		// leaves before the reply arrives.
		Utils.hideProgressBar(getActivity());
	}
}
