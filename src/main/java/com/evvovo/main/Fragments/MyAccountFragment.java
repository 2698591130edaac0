/*
 * Builds the account screen from profile row 1 of the activity's database, showing the name, the
 * profile picture and a notifications switch, and wires each row of the screen to an action. The
 * navigation rows replace content_frame with another fragment and add that transaction to the back
 * stack, so Back returns here. The switch goes through enableNotification or disableNotification.
 * Each one asks for confirmation and then rewrites the ProfileInfo table by deleting all rows and
 * inserting the updated profile. Logout clears ProfileInfo and restarts at InitialScreenActivity.
 * The host must be MainActivity, because every path casts getActivity() to it.
 */
package com.evvovo.main.Fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovo.main.Activites.InitialScreenActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.RoundedImageView;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Address.AddressDeliveryFragment;
import com.evvovo.main.Modules.MyAccount.ChangePasswordFragment;
import com.evvovo.main.Modules.MyAccount.MyProfileFragment;
import com.evvovo.main.Modules.OrderHistory.OrderHistoryFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

public class MyAccountFragment extends Fragment {

    /**
     * Holds the logout confirmation dialog. It is a field because the button listeners are created
     * before the dialog exists, and they dismiss it only after create() has assigned it.
     */
    AlertDialog alertDialog;
    TextView tvUserName, tvChangePassword, tvLogout, tvAddress, shareApp, tvMyProfile, tvOrderHistory;
    Switch switchButton;
    /**
     * The profile read when the view is created. ShowFullImage reads its image path later, so
     * ShowFullImage depends on onCreateView having run first.
     */
    UserViewModel model;
    RoundedImageView ProfileImage;

    ImageLoader imgLoader;
    View MyAccountView;

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Installs UnCaughtException as the default handler for every thread each time this view
        // is created. It replaces whatever handler another screen installed.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        // Inflated with a null parent, so the root layout params of my_account_fragment are not
        // resolved against container.
        MyAccountView = inflater.inflate(R.layout.my_account_fragment, null);
        tvUserName = (TextView) MyAccountView.findViewById(R.id.tvUserName);
        tvAddress = (TextView) MyAccountView.findViewById(R.id.tvAddress);
        switchButton = (Switch) MyAccountView.findViewById(R.id.switchButton);
        tvMyProfile = (TextView) MyAccountView.findViewById(R.id.tvMyProfile);
        shareApp = (TextView) MyAccountView.findViewById(R.id.tv_ShareApp);
        tvOrderHistory = (TextView) MyAccountView.findViewById(R.id.tvOrderHistory);
        tvChangePassword = (TextView) MyAccountView.findViewById(R.id.tvChangePassword);
        tvLogout = (TextView) MyAccountView.findViewById(R.id.tvLogout);
        ProfileImage = (RoundedImageView) MyAccountView.findViewById(R.id.ivUserImage);

        imgLoader = new ImageLoader(getActivity());
        // Resets the shared CurrentClassName marker, which other screens set to their own names.
        Constants.CurrentClassName = "";

        // The header text view may not exist yet, so it is shown and titled only when MainActivity
        // has one.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("My Account");
        }
        // Profile id 1 is treated as the single stored profile. The result is used directly on the
        // next line, so this screen expects that row to exist.
        model = ((MainActivity) getActivity()).getDatabase().getProfileInfo(1L);
        // The switch starts in the stored notifications state.
        if (model.getNotifications()) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);

        }
        // A click listener is used instead of a checked-change listener. The setChecked calls made
        // here and in the dialogs' No buttons therefore do not open another dialog, since
        // setChecked does not fire click listeners.
        switchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The profile is re-read at click time instead of reusing model, so the dialog
                // saves the latest stored values.
                DatabaseHelper adap = ((MainActivity) getActivity()).getDatabase();
                UserViewModel userModel = adap.getProfileInfo(1L);
                // When onClick runs, the switch already holds its new state, so true means the
                // user is turning notifications on.
                Boolean bChecked = switchButton.isChecked();
                if (bChecked) {
                    enableNotification(userModel, adap);
                } else {
                    disableNotification(userModel, adap);
                }
            }
        });
        tvUserName.setText(model.getName());
        // A null path becomes an empty string, so this call and ShowFullImage both pass a non-null
        // path to the loader.
        if (model.getImagePath() == null) {
            model.setImagePath("");
        }
        imgLoader.DisplayImage(model.getImagePath(), ProfileImage, R.drawable.empty_user, model.getImagePath());
        ProfileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowFullImage();
            }
        });
        shareApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the share link with ACTION_VIEW. If no installed app can handle it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri
                        .parse("http://share-link.example/grocery-app");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
        tvOrderHistory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = new OrderHistoryFragment();
                Bundle args = new Bundle();

                // OrderHistoryFragment gets an arguments bundle with no entries.
                fragment.setArguments(args);
                FragmentManager fragmentManager = getFragmentManager();
                // The back-stack entry name is used only when popping the stack by name.
                fragmentManager.beginTransaction()
                        .addToBackStack("BookingHistoryFragment")
                        .replace(R.id.content_frame, fragment).commit();
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The constructor tells AddressDeliveryFragment that it was opened from
                // "MyAccount".
                Fragment fragment = new AddressDeliveryFragment("MyAccount");
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("AddressDeliveryFragment")
                        .replace(R.id.content_frame, fragment).commit();
            }
        });
        tvMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = new MyProfileFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("MyProfileFragment")
                        .replace(R.id.content_frame, fragment).commit();
            }
        });

        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = new ChangePasswordFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("ChangePasswordFragment")
                        .replace(R.id.content_frame, fragment).commit();
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "yes" is set as the negative button and "No" as the positive one. Confirming
                // logout is therefore the negative action.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage("Are you sure want to logout?");
                alertDialogBuilder.setNegativeButton("yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Confirming deletes every ProfileInfo row, starts
                                // InitialScreenActivity and finishes the host activity, so Back
                                // cannot return to the logged-in screens.
                                alertDialog.dismiss();
                                ((MainActivity) getActivity()).getDatabase().deleteAllRows("ProfileInfo");
                                Intent myIntent = new Intent(getActivity(), InitialScreenActivity.class);
                                startActivity(myIntent);
                                getActivity().finish();
                            }
                        });

                alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });

                // The dialog is assigned to alertDialog before show(). Both button handlers can
                // only run after that, so they see the field set.
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);

        return MyAccountView;

    }

    /**
     * Asks for confirmation before turning notifications on. Yes saves the profile with
     * notifications on. No unchecks the switch, because the user's tap already checked it.
     * setCancelable(false) means the dialog cannot be closed without one of the two buttons, so
     * the switch is not left checked with nothing saved.
     */
    public void enableNotification(final UserViewModel userViewModel, final DatabaseHelper adap) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Do you like to enable all the notifications?");
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        userViewModel.setNotifications(true);
                        // The table is rewritten as delete-all then insert. The updated profile is
                        // inserted only if the table is empty after the delete. Otherwise nothing
                        // is written and no toast appears.
                        adap.deleteAllRows("ProfileInfo");
                        if (adap.getRowCount("ProfileInfo") == 0) {
                            userViewModel.setNotifications(true);
                            adap.insertRowIntoProfileInfoTable(userViewModel);
                            Toast.makeText(getActivity(), "Notification enabled successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switchButton.setChecked(false);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Mirrors enableNotification with the value false. Here No re-checks the switch, undoing the
     * user's tap.
     */
    public void disableNotification(final UserViewModel userViewModel, final DatabaseHelper adap) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Do you like to disable all the notifications?");
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        userViewModel.setNotifications(false);
                        adap.deleteAllRows("ProfileInfo");
                        // Same delete-then-insert rewrite as in enableNotification. The profile is
                        // saved with notifications off only when the delete left the table empty.
                        if (adap.getRowCount("ProfileInfo") == 0) {
                            adap.insertRowIntoProfileInfoTable(userViewModel);
                            Toast.makeText(getActivity(), "Notification disabled successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switchButton.setChecked(true);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows the profile image in a dialog with no title that cannot be cancelled, so only the
     * close icon dismisses it. It uses model's image path, which onCreateView has already turned
     * from null into an empty string.
     */
    public void ShowFullImage() {
        final Dialog dialog = new Dialog(
                getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_full_profile_image);
        dialog.setCancelable(false);
        ImageView img_Close = (ImageView) dialog.findViewById(R.id.close_Popup);
        ImageView fullSizeImage = (ImageView) dialog
                .findViewById(R.id.ShowImage);

        img_Close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imgLoader.DisplayImage(model.getImagePath(), fullSizeImage, R.drawable.empty_user, model.getImagePath());
        dialog.show();
    }

}
