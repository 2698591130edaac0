/*
 * Builds the settings screen and wires each row to an action: a switch that changes the stored
 * notification flag, a toast with the app version, a web link for feedback and rating, and
 * fragments for reporting an issue or editing the profile. The notification flag lives in the
 * profile row read through MainActivity's DatabaseHelper. The switch starts from that flag, and
 * enableNotification or disableNotification ask for confirmation before rewriting the row. The
 * action bar title and Constants.CurrentClassName are shared with the host activity, so they are
 * reset on create, on resume and on every back-stack change while this fragment is resumed. The
 * host must be MainActivity, since several calls cast getActivity() to it.
 */
package com.evvovo.main.Modules.Parato;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.MenuAdapter;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Fragments.ReportIssueFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.MyAccount.MyProfileFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

public class SettingFragment extends Fragment{

    ListView listViewSettings;


    LinearLayout l_notification, l_rating, l_about, l_report, l_EditProfile, l_feedback;

    /**
     * Shared with the dialog callbacks, which set it back when the user declines or dismisses a
     * confirmation.
     */
    Switch switchButton;
    MenuAdapter menuAdapter;

    private String[] mMenuTitles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Installs a process-wide default handler each time the view is created, replacing
        // whichever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        View view =  inflater.inflate(R.layout.settings_side_list, container, false);
        // This shared static is cleared on create, on resume and on back-stack changes, so code
        // reading it sees no current class while settings is showing.
        Constants.CurrentClassName="";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Settings");
        switchButton = (Switch) view.findViewById(R.id.switchButton);
        l_EditProfile = (LinearLayout) view.findViewById(R.id.edit_profile);
        // The edit-profile row is hidden on every creation; its click handler below runs only if
        // the row is made visible.
        l_EditProfile.setVisibility(View.GONE);
        l_notification = (LinearLayout) view.findViewById(R.id.notification);
        l_rating = (LinearLayout) view.findViewById(R.id.rating);
        l_report = (LinearLayout) view.findViewById(R.id.reportIssue);
        l_feedback = (LinearLayout) view.findViewById(R.id.feedback);
        l_about = (LinearLayout) view.findViewById(R.id.about);

        ((MainActivity) getActivity()).handleActionBarMenu(false,false,false,false, false);
        // Loads the profile stored under 1L; its notification flag decides the switch's starting
        // position.
        UserViewModel model = (((MainActivity) getActivity()).getDatabase()).getProfileInfo(1L);

        if (model.getNotifications())
        {
            switchButton.setChecked(true);
        }
        else
        {
            switchButton.setChecked(false);
        }

        // Filter is a view on the host activity; it is hidden only when it exists.
        if (((MainActivity) getActivity()).Filter!=null)
            ((MainActivity) getActivity()).Filter.setVisibility(View.GONE);

        // A click listener, not a checked-change listener, so the setChecked calls made by the
        // dialogs don't come back here. When onClick runs, the switch has already toggled, so
        // isChecked gives the state the user asked for.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper adap = ((MainActivity) getActivity()).getDatabase();

                // The profile is read again on each click, so the dialog works on the row as
                // currently stored, not the one read at creation.
                UserViewModel userModel =adap.getProfileInfo(1L);

                Boolean bChecked = switchButton.isChecked();
                if (bChecked) {
                    enableNotification(userModel, adap);

                } else {
                    disableNotification(userModel, adap);

                }

            }
        });

        l_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_ver = null;
                try {
                    // Looks up this app's own package by its own name; on NameNotFoundException
                    // the message is only logged, with an empty tag, and no toast appears.
                    app_ver = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                    Toast.makeText(getActivity(), "AppVersion:"+app_ver, Toast.LENGTH_SHORT).show();
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("", e.getMessage());
                }

            }
        });


        l_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link in whatever app handles ACTION_VIEW. If none is installed,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("https://link.example/app");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });


        l_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same link and same fallback as the feedback row.
                Uri uri = Uri.parse("https://link.example/app");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
                }



            }
        });


        l_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ReportIssueFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // add rather than replace keeps this fragment and its view under
                // ReportIssueFragment. The back-stack entry lets Back remove it, which fires
                // backStackListener and restores the title.
                fragmentManager.beginTransaction().addToBackStack("ReportIssueFragment").add(R.id.content_frame, fragment).commit();

            }
        });

        l_EditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MyProfileFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // replace removes this fragment's view; the back-stack entry lets Back bring
                // settings back.
                fragmentManager.beginTransaction().addToBackStack("MyProfileFragment").replace(R.id.content_frame, fragment).commit();

            }
        });


        return view;

    }


    /**
     * Reapplies the title and clears CurrentClassName after any back-stack change, such as
     * ReportIssueFragment being popped. getActivity() returns null once the fragment is detached,
     * so the calls can throw; the catch ignores that and any other exception.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Settings");
                            Constants.CurrentClassName="";

                        } catch (Exception ex) {
                            // Do nothing
                        }
                    }
                };

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Settings");
        Constants.CurrentClassName="";
        // Added in onResume and removed in onPause with the same final instance, so the listener
        // reacts only while this fragment is resumed.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }


    /**
     * Asks for confirmation before storing the flag. The "Yes" label is on the negative button and
     * "No" on the positive one, and the listeners follow the labels. "Yes" stores true. "No", or
     * dismissing the dialog, sets the switch back to off, because the click already turned it on.
     */
    public void enableNotification(UserViewModel userViewModel, DatabaseHelper adap ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you like to enable all the notifications?");
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                userViewModel.setNotifications(true);
                // Empties the profile table and inserts the updated model again, so the stored
                // profile becomes this single row. The insert and the success toast happen only if
                // the clear left zero rows.
                adap.deleteAllRows("ProfileInfo");

                if(adap.getRowCount("ProfileInfo") ==0) {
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
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                switchButton.setChecked(false);
            }
        });
        builder.show();
    }

    /**
     * Mirrors enableNotification: "Yes" stores false through the same clear-and-reinsert step,
     * while "No" or cancelling sets the switch back on.
     */
    public void disableNotification(UserViewModel userViewModel, DatabaseHelper adap)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you like to disable all the notifications?");
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                userViewModel.setNotifications(false);
                adap.deleteAllRows("ProfileInfo");
                if(adap.getRowCount("ProfileInfo") ==0) {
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
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                switchButton.setChecked(true);
            }
        });
        builder.show();
    }

}
