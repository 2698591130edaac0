/*
 * Lets the user change the account password. The form is validated locally, the old password is
 * checked against the stored profile, and the new one is sent to the server through updateProfile.
 * On a successful response the local profile row is updated, the basic-auth code is rebuilt from
 * the email and new password through Constants.ServiceURLs, and the screen pops itself off the
 * back stack. A single listener object re-applies the action bar title whenever the back stack
 * changes; onResume registers it and onDestroy unregisters it.
 */
package com.evvovo.main.Modules.MyAccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.UserViewModelResponseTO;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordFragment extends Fragment {

	View ChangePasswordView;
	FancyButton btnChange, btnCancel;
	EditText etOldPassword, etNewPassword, etConfirmPassword;
	String OldPassword, NewPassword, ConfirmPassword;
	UserViewModel model;
	DatabaseHelper adapter;
	/**
	 * Kept as one final instance so onResume and onDestroy remove the exact object that was added.
	 */
	private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {
			// Exceptions, such as a null activity once detached, are swallowed so a title update
			// never crashes a back-stack change.
			try {
				AppCompatActivity activity = (AppCompatActivity) getActivity();
				ActionBar actionBar = activity.getSupportActionBar();
				actionBar.setTitle("Change Password");
				Constants.CurrentClassName = "ChangePasswordFragment";
			} catch (Exception ex) {
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
		ChangePasswordView = inflater.inflate(R.layout.change_password_fragment, null);

		etOldPassword = (EditText) ChangePasswordView.findViewById(R.id.etOldPassword);
		etNewPassword = (EditText) ChangePasswordView.findViewById(R.id.etNewPassword);
		etConfirmPassword = (EditText) ChangePasswordView.findViewById(R.id.etConfirmPassword);
		btnChange = (FancyButton) ChangePasswordView.findViewById(R.id.btnChange);
		btnCancel = (FancyButton) ChangePasswordView.findViewById(R.id.btnCancel);
		adapter = ((MainActivity) getActivity()).getDatabase();
		adapter.getAllRows("ProfileInfo");
		// The profile stored under id 1 is kept in model; its ID is later copied into the update
		// request, and its password is replaced after a successful change.
		model = adapter.getProfileInfo(1L);

		Constants.CurrentClassName = "ChangePasswordFragment";

		if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
			((MainActivity) getActivity()).actionBarHeaderTextView.setText("Change Password");
		}

		btnChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePassword();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

		((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);
		etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;

				// Only the Go action on the confirm field submits; returning false for other
				// actions leaves them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					changePassword();
					handled = true;
				}
				return handled;
			}
		});

		return ChangePasswordView;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setTitle("Change Password");
		Constants.CurrentClassName = "ChangePasswordFragment";

		// Removing before adding keeps repeated resumes from registering the listener more than
		// once.
		getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
		getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
	}

	@Override
	public void onDestroy() {
		if (getActivity() != null) {
			getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
		}
		super.onDestroy();
	}

	public void changePassword() {
		// Without a network the no-network screen is shown and nothing is validated.
		if (Utils.isNetworkAvailable(getActivity())) {
			if (validate()) {
				DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
				UserViewModel userModel = new UserViewModel();
				try {
					// If reading the profile throws, userModel stays a fresh empty object.
					userModel = adapter.getProfileInfo(1L);
				} catch (Exception e) {
					e.getMessage();
				}

				OldPassword = etOldPassword.getText().toString();
				NewPassword = etNewPassword.getText().toString();
				ConfirmPassword = etConfirmPassword.getText().toString();

				// The old password must equal the one in the local profile; otherwise no request
				// is sent and a toast reports it as invalid.
				if (userModel.getPassword().equals(OldPassword)) {
					Utils.showProgressBar(getActivity(), "Please wait..", " Changing your Password" );
					// The request carries the ID from the profile loaded in onCreateView together
					// with the new password.
					userModel.setID(model.getID());
					userModel.setPassword(NewPassword);

					Gson gson = new Gson();
					gson.toJson(userModel);
					((MainActivity) getActivity()).getServicesAPI().updateProfile(userModel, new Callback<UserViewModelResponseTO>() {
						@Override
						public void failure(RetrofitError error) {
							Utils.toastMessage(getActivity(), "Connection failed... ");
							Utils.hideProgressBar(getActivity());
						}

						@Override
						public void success(UserViewModelResponseTO changePasswordResponseTo, Response response) {
							try {
								UserViewModel result = changePasswordResponseTo.getResult();
								if (result != null && result.getID() > 0) {
									Toast.makeText(getActivity(), "Password changed successfully... ", Toast.LENGTH_SHORT).show();
									// The local copy changes only after the server returns a
									// result with a positive ID, so a rejected update keeps the
									// old stored password.
									model.setPassword(NewPassword);
									adapter.updateProfileInfo(model);
									// The value is "Basic " plus the Base64 of email:newPassword;
									// NO_WRAP keeps the encoding on one line, as a header value
									// needs.
									Constants.ServiceURLs.setBasicAuthCode("Basic " + Base64.encodeToString((model.getEmailID() + ":" + NewPassword).getBytes(), Base64.NO_WRAP));
									getActivity().getSupportFragmentManager().popBackStack();
								} else {
									Toast.makeText(getActivity(), "Error in Password change... ", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								// The exception path hides the progress dialog itself and returns
								// early, so the hide below runs only when no exception was thrown.
								Utils.toastMessage(getActivity(), "Exception "+e.getMessage()+ " " +e.getClass());
								Utils.hideProgressBar(getActivity());
								return;
							}
							Utils.hideProgressBar(getActivity());
						}
					});
				} else {
					Toast.makeText(getActivity(), "Existing Password is invalid... ", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
		}
	}

	/**
	 * Checks fields in order and stops at the first failure, which gets focus and an error
	 * message, so only one error shows at a time. Emptiness is tested on trimmed text but length
	 * on the raw text. For example, "abc" fails at 3 characters, "abcd" and a 16-character value
	 * pass, 17 characters fail, and four spaces fail the emptiness test first.
	 */
	public boolean validate() {

		boolean isValid = false;

		if (etOldPassword.getText().toString().trim().length() == 0) {
			etOldPassword.requestFocus();
			etOldPassword.setError("Please enter a Old Password");
		} else if (etNewPassword.getText().toString().trim().length() == 0) {
			etNewPassword.requestFocus();
			etNewPassword.setError("Please enter a valid New Password");
		} else if (etNewPassword.getText().toString().length() < 4 || etNewPassword.getText().toString().length() > 16) {
			etNewPassword.requestFocus();
			etNewPassword.setError("Password should be 4 to 16 characters length");
		} else if (etConfirmPassword.getText().toString().trim().length() == 0) {
			etConfirmPassword.requestFocus();
			etConfirmPassword.setError("Please enter a valid New Password");
		} else if (etConfirmPassword.getText().toString().length() < 4 || etConfirmPassword.getText().toString().length() > 16) {
			etConfirmPassword.requestFocus();
			etConfirmPassword.setError("Password should be 4 to 16 characters length");
		} else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
			// New and confirm texts are compared exactly, without trimming, so "abcd " and "abcd"
			// do not match.
			etConfirmPassword.requestFocus();
			etConfirmPassword.setError("New Passwords do not match each other");
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides any progress dialog still open when the screen stops, for example if the user
		// leaves during a request.
		Utils.hideProgressBar(getActivity());
	}
}
