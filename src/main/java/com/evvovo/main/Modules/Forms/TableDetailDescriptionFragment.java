/*
 * Shows one table booking in detail and lets the user confirm or cancel it. The booking arrives
 * through the constructor, which also stores it as JSON in the arguments. onCreateView restores it
 * from there when the fragment was re-created. Field values are read by fixed positions in the
 * booking's field value list, both for display and for building the TableBookingViewModel that
 * tableBooking sends. A successful status change ends in a dialog that replaces the content with
 * HomeScreenFragment.
 */
package com.evvovo.main.Modules.Forms;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Parato.TableBookingViewModel;
import com.evvovo.main.Modules.Parato.TableBookingViewModelResponseTo;
import com.evvovo.main.R;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TableDetailDescriptionFragment extends Fragment {
    /**
     * Holds the new status picked in a dialog ("Confirmed" or "Cancelled") just before
     * tableBooking is called with it.
     */
    String status;

    /**
     * Set by the constructor or, after re-creation, parsed from the JSON argument in onCreateView.
     */
    FormSubmissionViewModel formSubmissionViewModel;
    View rootView;
    TextView tvName,tvPhone,tvEmail,tvDate,tvTime,tvPersons,tvRemarks,tvStatus,tvBookedStatusValue;
    FancyButton btn_confirm,btn_cancel;
    /**
     * Kept so onPause can remove the listener registered in onResume.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Empty constructor for when the framework re-creates the fragment. formSubmissionViewModel is
     * then read back from the arguments in onCreateView.
     */
    public TableDetailDescriptionFragment(){

    }
    /**
     * The lint suppression covers this non-default constructor, which receives the booking
     * directly and also keeps it in the arguments, so it survives re-creation.
     */
    @SuppressLint("ValidFragment")
    public TableDetailDescriptionFragment(FormSubmissionViewModel formSubmissionViewModel) {
        this.formSubmissionViewModel = formSubmissionViewModel;
        Bundle args = new Bundle();
        // The key "formSubmissionViewModel" must match the one read back in onCreateView.
        args.putString("formSubmissionViewModel", new Gson().toJson(formSubmissionViewModel));
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the constructor already set the booking this parse is skipped; after re-creation
        // the field is null and the JSON copy fills it.
        if (formSubmissionViewModel == null && getArguments() != null) {
            formSubmissionViewModel = new Gson().fromJson(getArguments().getString("formSubmissionViewModel"), FormSubmissionViewModel.class);
        }
        rootView = inflater.inflate(R.layout.fragment_table_detail_fragment, container, false);

        // Shared global naming the screen in front; onResume and the back-stack listener set it
        // again.
        Constants.CurrentClassName = "TableDetailDescriptionFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Table Booking");
        tvName = (TextView) rootView.findViewById(R.id.tvNameValue);
        tvPhone = (TextView) rootView.findViewById(R.id.tvPhoneValue);
        tvEmail = (TextView) rootView.findViewById(R.id.tvEmailIDValue);
        tvDate = (TextView) rootView.findViewById(R.id.tvDateValue);
        tvTime = (TextView) rootView.findViewById(R.id.tvTimeValue);
        tvPersons = (TextView) rootView.findViewById(R.id.tvPersonsValue);
        tvRemarks = (TextView) rootView.findViewById(R.id.tvRemarksValue);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatusValue);
        tvBookedStatusValue = (TextView) rootView.findViewById(R.id.tvBookedDateValue);
        btn_confirm = (FancyButton) rootView.findViewById(R.id.btn_Confirm_status);
        btn_cancel = (FancyButton) rootView.findViewById(R.id.btn_Cancel_status);

        // Field values by position: name, phone, email, date, time, remarks, persons, status
        String[] parts = formSubmissionViewModel.getSubmittedDate().split("T");
        // Every read below uses get(0) to get(7), so the list needs at least eight entries or an
        // IndexOutOfBoundsException is thrown before the view is returned.
        tvName.setText(formSubmissionViewModel.getFormFieldValueList().get(0).getValue());
        tvPhone.setText(formSubmissionViewModel.getFormFieldValueList().get(1).getValue());
        tvEmail.setText(formSubmissionViewModel.getFormFieldValueList().get(2).getValue());
        tvDate.setText(formSubmissionViewModel.getFormFieldValueList().get(3).getValue());
        tvTime.setText(formSubmissionViewModel.getFormFieldValueList().get(4).getValue());
        tvPersons.setText(formSubmissionViewModel.getFormFieldValueList().get(6).getValue());
        tvRemarks.setText(formSubmissionViewModel.getFormFieldValueList().get(5).getValue());
        tvStatus.setText(formSubmissionViewModel.getFormFieldValueList().get(7).getValue());
        // Only the text before the first "T" of the submitted date is shown; without a "T", split
        // returns the whole string as parts[0].
        tvBookedStatusValue.setText(parts[0]);

        // A "Confirmed" booking keeps only Cancel, a "Cancelled" one loses both buttons, and any
        // other status keeps both; a null status value would throw a NullPointerException here.
        if(formSubmissionViewModel.getFormFieldValueList().get(7).getValue().equals("Confirmed")) {
            btn_confirm.setVisibility(View.GONE);
        }else if(formSubmissionViewModel.getFormFieldValueList().get(7).getValue().equals("Cancelled")){
            btn_confirm.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the user answers "Yes".
                new AlertDialog.Builder(getActivity())
                        .setMessage("Are you sure want to confirm this booking?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                status = "Confirmed";
                                tableBooking(status);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // "No" only closes the dialog; no request is made.
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Are you sure want to cancel this booking?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Same flow as confirm, with "Cancelled" as the new status.
                                status = "Cancelled";
                                tableBooking(status);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // onResume runs after onCreateView, so this "Table Booking History" title replaces the
        // "Table Booking" set there.
        activity.getSupportActionBar().setTitle("Table Booking History");
        Constants.CurrentClassName = "TableDetailDescriptionFragment";

        // A new listener is made on every resume and stored in the field so the matching onPause
        // can remove that same instance.
        getActivity().getSupportFragmentManager()
                .addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    // Restores the title and current class name when the back stack changes
                    @Override
                    public void onBackStackChanged() {
                        // Exceptions are swallowed, for example when getActivity() returns null
                        // because the fragment has been detached.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Table Booking History");
                            Constants.CurrentClassName = "TableDetailDescriptionFragment";
                        }catch(Exception ex)
                        {}
                    };

                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removal works only with the exact instance registered in onResume, which is why the
        // field holds it.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    /**
     * Rebuilds the booking from the same indexed field values (0 name, 1 phone, 2 email, 3 date, 4
     * time, 5 remarks, 6 persons) plus the submission ID and the new status, and sends it to the
     * service. It runs only when the network is available.
     */
    public void tableBooking(String statusChange) {


        if(Utils.isNetworkAvailable(getActivity())) {
            TableBookingViewModel tableBookingViewModel = new TableBookingViewModel();
            tableBookingViewModel.setName(formSubmissionViewModel.getFormFieldValueList().get(0).getValue());
            tableBookingViewModel.setPhoneNumber(formSubmissionViewModel.getFormFieldValueList().get(1).getValue());
            tableBookingViewModel.setEmailId(formSubmissionViewModel.getFormFieldValueList().get(2).getValue());
            tableBookingViewModel.setRemarks(formSubmissionViewModel.getFormFieldValueList().get(5).getValue());
            // Persons must be an integer string, e.g. "4" becomes 4; anything else throws
            // NumberFormatException, which nothing here catches, before any progress bar is shown.
            tableBookingViewModel.setNumberOfPerson(Integer.valueOf(formSubmissionViewModel.getFormFieldValueList().get(6).getValue()));
            tableBookingViewModel.setDate(formSubmissionViewModel.getFormFieldValueList().get(3).getValue());
            // The same form name the history screen uses when it fetches bookings.
            tableBookingViewModel.setFormName("Table Booking");
            tableBookingViewModel.setStatus(statusChange);
            // The booking's own ID tells the server which submission to update.
            tableBookingViewModel.setSubmissionID(formSubmissionViewModel.getID());
            tableBookingViewModel.setTime(formSubmissionViewModel.getFormFieldValueList().get(4).getValue());

            Gson gson = new Gson();
            gson.toJson(tableBookingViewModel);

            // Both callbacks hide this progress bar again.
            Utils.showProgressBar(getActivity(), "", "");
            ((MainActivity) getActivity()).getServicesAPI().tableBooking(tableBookingViewModel, new Callback<TableBookingViewModelResponseTo>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(getActivity());
                }

                @Override
                public void success(TableBookingViewModelResponseTo tableBookingViewModelResponseTo,
                                    Response registeredResponse) {
                    try {

                        Utils.hideProgressBar(getActivity());
                        // The success dialog is shown only when the returned result has a
                        // non-empty name; a null result or name throws and ends in the catch toast
                        // below.
                        if (!tableBookingViewModelResponseTo.getResult().getName().equals("")) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Table Book")
                                    .setMessage("Status changed successfully!")

                                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            // OK closes the dialog and replaces the content frame
                                            // with the home screen, adding that step to the back
                                            // stack.
                                            Fragment fragment = new HomeScreenFragment();
                                            FragmentManager fragmentManager = getFragmentManager();
                                            fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, fragment).commit();
                                        }
                                    })


                                    .setIcon(android.R.drawable.ic_menu_my_calendar)
                                    .show();
                        }



                    } catch (Exception e) {
                        // Shows the exception's message and class, passing 10000 as the toast's
                        // duration argument.
                        Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                    } finally {
                        // Hides the progress bar even when handling the response throws.
                        Utils.hideProgressBar(getActivity());
                    }
                }

            });
        }else {
            // Without network only this toast appears, and the status is not sent.
            Toast.makeText(getContext(), "Network not available!", Toast.LENGTH_SHORT).show();
        }
    }
}
