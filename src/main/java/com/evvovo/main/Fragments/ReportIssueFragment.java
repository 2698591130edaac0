/*
 * Issue-report form. It prefills name, phone and email from profile row 1. On submit it validates
 * the four fields and sends them through MainActivity's services API tableBooking call as a
 * TableBookingViewModel whose form name is "Report Issue". A response whose result has a non-empty
 * name shows a confirmation dialog that leads to HomeScreenFragment. A failed request, or an
 * exception while handling the response, only shows a toast. Cancel opens HomeScreenFragment
 * directly. onResume and onPause add and remove a back-stack listener that keeps the title set.
 */
package com.evvovo.main.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Parato.TableBookingViewModel;
import com.evvovo.main.Modules.Parato.TableBookingViewModelResponseTo;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportIssueFragment extends Fragment {

    /**
     * The request object, rebuilt from the form fields on each submit.
     */
    TableBookingViewModel tableBookingViewModel;
    FancyButton btncancel, btnsubmit;
    EditText eName, ePhone, eEmail, eIssues;
    View rootView;
    DatabaseHelper dbHelper;
    UserViewModel userViewModel;
    /**
     * Non-null only between onResume and onPause. onPause uses it to remove the same listener
     * instance that onResume added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.report_issue_fragment, null);
        Constants.CurrentClassName = "ReportIssueFragment";


        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Report");
        eName = (EditText) rootView.findViewById(R.id.t_etName);
        ePhone = (EditText) rootView.findViewById(R.id.t_etPhone);
        eEmail = (EditText) rootView.findViewById(R.id.t_etEmail);
        eIssues = (EditText) rootView.findViewById(R.id.t_etIssues);
        btnsubmit = (FancyButton) rootView.findViewById(R.id.t_btnSubmit);
        btncancel = (FancyButton) rootView.findViewById(R.id.t_btnCancel);
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
        // A blank UserViewModel is the fallback if getProfileInfo throws. The setText calls below
        // then still have an object to read, and the exception itself is discarded.
        userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1L);
        } catch (Exception e) {
            e.getMessage();
        }

        eName.setText(userViewModel.getName());
        ePhone.setText(userViewModel.getPhoneNumber());
        eEmail.setText(userViewModel.getEmailID());

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate runs here and again inside tableBooking. If it fails, the error is
                // shown on the issue field and nothing is sent.
                if (validate()) {
                    tableBooking();
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new HomeScreenFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // Cancel pushes a new HomeScreenFragment onto the back stack instead of popping
                // it, so Back from the home screen returns to this form.
                fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, fragment).commit();


            }
        });
        return rootView;
    }

    public void tableBooking() {
        // Connectivity is checked before the request is built. With no network, only a short toast
        // is shown and no progress bar is opened.
        if (Utils.isNetworkAvailable(getActivity()) && validate()) {
            tableBookingViewModel = new TableBookingViewModel();
            tableBookingViewModel.setName(eName.getText().toString());
            tableBookingViewModel.setPhoneNumber(ePhone.getText().toString());
            tableBookingViewModel.setEmailId(eEmail.getText().toString());
            tableBookingViewModel.setRemarks(eIssues.getText().toString());
            tableBookingViewModel.setFormName("Report Issue");

            // The progress bar opened here is hidden on failure. On success it is hidden both at
            // the start of the try block and again in finally.
            Utils.showProgressBar(getActivity(), "Please wait", "");
            ((MainActivity) getActivity())
                    .getServicesAPI()
                    .tableBooking(
                            tableBookingViewModel,
                            new Callback<TableBookingViewModelResponseTo>() {
                                @Override
                                public void failure(RetrofitError error) {
                                    Utils.toastMessage(getActivity(),
                                            "Connection failed... ");
                                    Utils.hideProgressBar(getActivity());
                                }

                                @Override
                                public void success(
                                        TableBookingViewModelResponseTo tableBookingViewModelResponseTo,
                                        Response registeredResponse) {

                                    try {


                                        Utils.hideProgressBar(getActivity());

                                        // A non-empty result name is treated as success. An empty
                                        // name closes the progress bar and shows nothing. If
                                        // getResult() or getName() returns null, the
                                        // NullPointerException is caught below and shown as a
                                        // toast.
                                        if (!tableBookingViewModelResponseTo
                                                .getResult().getName()
                                                .equals("")) {
                                            final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                                                    getActivity());
                                            alertDialogBuilder
                                                    .setTitle("Report Issue")
                                                    .setMessage(
                                                            "You will receive an SMS shortly!")
                                                    .setNeutralButton(
                                                            android.R.string.ok,
                                                            new android.content.DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    // OK closes the dialog and replaces the form with
                                                                    // HomeScreenFragment, added to the back stack.
                                                                    dialog.cancel();
                                                                    Fragment fragment = new HomeScreenFragment();
                                                                    FragmentManager fragmentManager = getFragmentManager();
                                                                    fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, fragment).commit();
                                                                }
                                                            })
                                                    .setIcon(android.R.drawable.ic_menu_my_calendar)
                                                    .show();
                                        }
                                    } catch (Exception ex) {
                                        // The toast text joins the exception message and the
                                        // exception's class name.
                                        Utils.toastMessage(
                                                getActivity(),
                                                ex.getMessage()
                                                        + "  "
                                                        + ex.getClass()
                                                        .toString(), 10000);

                                    } finally {
                                        Utils.hideProgressBar(getActivity());
                                    }
                                }

                            });
        } else {
            Toast.makeText(this.getContext(), "Network not available!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * onResume runs each time the fragment becomes active again, so the title is reapplied.
     * onCreateView sets CurrentClassName to "ReportIssueFragment", but onResume runs after it, so
     * the value that remains is "".
     */
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Report");
        Constants.CurrentClassName = "";
        // Keeps the title at "Report" on every back-stack change. A listener is added on each
        // resume and removed on pause; if getActivity() returns null the resulting exception is
        // swallowed.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                try {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Report");
                    Constants.CurrentClassName = "";
                } catch (Exception ex) {

                }
            }
        };
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check skips removal when no listener is registered. Clearing the field stops a
        // second onPause from removing the listener again.
        if (backStackListener != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    /**
     * Fails when any of name, phone, email or the issue text is empty. Phone is not trimmed, so
     * spaces alone count as filled. The error is shown on the issue text.
     */
    public boolean validate() {
        boolean resultt = true;

        if (eName.getText().toString().trim().length() == 0 || ePhone.getText().toString().length() == 0 || eEmail.getText().toString().trim().length() == 0 || eIssues.getText().toString().trim().length() == 0) {
            {
                // setFocusable(true) only lets the field take focus. It does not move focus there.
                // The error icon and message come from setError.
                eIssues.setFocusable(true);
                eIssues.setError("Please fill all blanks");
                resultt = false;
            }

        }
        return resultt;
    }
}
