/*
 * Shows a site-visit request form, prefills name, phone and email from the stored profile, and
 * fills the site spinner with project titles. Titles come from the local database first and from
 * the server only when none are stored. Date and time fields open picker dialogs on focus and
 * receive the picked values. On submit, visitSite checks the network, validate and the spinner
 * selection, then sends every field to the server. A non-empty name in the reply brings up a
 * confirmation dialog that leads back to HomeScreenFragment.
 */
package com.evvovo.main.Modules.Project;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.DatePickerDialogFragment;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.VisitViewModel;
import com.evvovo.main.ViewModel.VisitViewModelResponseTo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The form fragment; its view fields are bound once in onCreateView and then read by validate,
 * visitSite and the picker callbacks.
 */
public class VisitSiteFragment extends Fragment {

    View rootView;

    EditText
            ePhone,
            eCity,
            eDate,
            eName,
            eEmail,
            eTime,
            eComments;

    Button
            btnsubmit,
            btncancel;

    Spinner eSite;

    LinearLayout v_lLayout;
    /**
     * Seed values for the dialog built in TimePickerFromTimeSelecter; this class never assigns
     * them, so they hold the int default 0.
     */
    int selectedHour;
    int selectedMinute;
    VisitViewModel visitViewModel;

    /**
     * Cached "Project" content whose titles back the spinner; it is replaced after a server fetch
     * stores new rows.
     */
    ArrayList<ContentDTO> contentDTOList = new ArrayList<ContentDTO>();
    DatabaseHelper dbHelper;
    UserViewModel userViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.visit_site_fragment, null);

        // Clears the shared current-screen name, which DateAvailabilityFragment sets to its own
        // class name.
        Constants.CurrentClassName = "";

        eName = (EditText) rootView.findViewById(R.id.v_etName);
        ePhone = (EditText) rootView.findViewById(R.id.v_etPhone);
        eEmail = (EditText) rootView.findViewById(R.id.v_etEmail);
        eCity = (EditText) rootView.findViewById(R.id.v_etCity);
        eDate = (EditText) rootView.findViewById(R.id.v_etDate);
        eTime = (EditText) rootView.findViewById(R.id.v_etTime);
        eComments = (EditText) rootView.findViewById(R.id.v_etComment);
        eSite = (Spinner) rootView.findViewById(R.id.v_spinner);
        v_lLayout = (LinearLayout) rootView.findViewById(R.id.v_lLayout);

        btnsubmit = (Button) rootView.findViewById(R.id.v_btnSubmit);
        btncancel = (Button) rootView.findViewById(R.id.v_btnCancel);

        // Kept as a field because the getAllContent success callback writes to and reads from the
        // same database later.
        dbHelper = ((MainActivity) getActivity()).getDatabase();

        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

        // A blank model is created first, so if getProfileInfo throws, the three setText calls
        // below still have an object to read.
        userViewModel = new UserViewModel();
        try{
            // The profile is looked up by the fixed id 1; any exception is swallowed and the blank
            // model stays.
            userViewModel = adapter.getProfileInfo(1L);
        }catch(Exception ex)
        {
            ex.getMessage();
        }

        eName.setText(userViewModel.getName());
        ePhone.setText(userViewModel.getPhoneNumber());
        eEmail.setText(userViewModel.getEmailID());

        // The picker opens only when the field gains focus, with the soft keyboard hidden first;
        // the layout and field go to DatePickerDialogFragment.
        eDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Utils.hideKeyboard(getActivity());
                    DialogFragment picker = new DatePickerDialogFragment(v_lLayout, eDate);
                    picker.show(getFragmentManager(), "Visit Date");
                }
            }
        });

        eTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Utils.hideKeyboard(getActivity());
                    // The dialog seen is the TimePickerFragment, which writes the picked time into
                    // eTime through its target fragment.
                    fromShowTimePickerDialog(v);
                    // Among other steps this clears eTime's focus, so a later tap on the field
                    // gains focus again and fires this listener once more.
                    TimePickerFromTimeSelecter();
                }
            }
        });

        // Local-first: stored titles fill the spinner at once; with none stored, getAllContent
        // fills it later when the server replies.
        contentDTOList = dbHelper.getAllLocalContent("Project");

        if (contentDTOList.size() != 0)
        {
            List<String> site = new ArrayList<String>();
            for (ContentDTO contentDTO : contentDTOList) {
                site.add(contentDTO.getTitle());
            }
            ArrayAdapter<String> consultantAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item, site);
            consultantAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            eSite.setAdapter(consultantAdapter);
        } else {
            getAllContent("Project");
        }
        eSite.setSelection(0);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitSite();
            }
        });

        // Cancel puts HomeScreenFragment into the content frame and adds the change to the back
        // stack, so Back returns to this form.
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment fragment = new HomeScreenFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment")
                        .replace(R.id.content_frame, fragment).commit();

            }
        });

        return rootView;
    }

    /**
     * Returns true only if name is non-blank, phone is non-empty, Utils.isValidEmail accepts the
     * email, and the trimmed email is non-empty. The first failing check sets the only error of
     * the call; a blank name marks the phone field. The phone is not trimmed, so a phone of two
     * spaces passes. Example: name "Ann", phone "" gives an error on ePhone and false.
     */
    public boolean validate() {
        boolean validate = false;

        if (eName.getText().toString().trim().length() == 0
                || ePhone.getText().toString().length() == 0) {
            ePhone.setError("Please fill all blanks");
        } else if (!Utils.isValidEmail(eEmail.getText().toString())) {
            eEmail.setError("Please enter a valid mail id");
        } else if (eEmail.getText().toString().trim().length() == 0) {
            eEmail.setError("Please enter a EmailID or Mobile Number");
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * The target fragment lets TimePickerFragment.onTimeSet reach eTime through getTargetFragment;
     * onTimeSet never reads request code 0.
     */
    public void fromShowTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "timePicker");
    }

    /**
     * Declared as a static nested class; onTimeSet writes to eTime of the target fragment. The annotation silences the lint
     * check for fragments that are not static.
     */
    @SuppressLint("ValidFragment")
    public static class TimePickerFragment extends DialogFragment implements
            TimePickerDialog.OnTimeSetListener {

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Needs a VisitSiteFragment as target, which fromShowTimePickerDialog sets. The text is
         * not zero-padded, so 9 and 5 give "9:5".
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            ((VisitSiteFragment) getTargetFragment()).eTime.setText(hourOfDay + ":" + minute);

        }
    }

    public void TimePickerFromTimeSelecter() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        Calendar timedelegate = Calendar.getInstance();
        timedelegate.set(Calendar.HOUR_OF_DAY, selectedHour);
        timedelegate.set(Calendar.MINUTE, selectedMinute);

        // Dropping focus here is what lets the focus listener in onCreateView fire on the next
        // tap.
        eTime.clearFocus();

        // The listener writes the same unpadded hour:minute text; this dialog starts at
        // selectedHour:selectedMinute and uses 12-hour mode (false).
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int selectedHour,
                                          int selectedMinute) {
                        eTime.setText(selectedHour + ":" + selectedMinute);
                    }
                }, selectedHour, selectedMinute, false);

    }

    /**
     * Asynchronous server fetch through MainActivity's services API. Failure shows a toast and
     * hides the progress bar. Success stores the rows and rebuilds the spinner from the database.
     */
    public void getAllContent(final String ContentTypeName) {

        ((MainActivity) getActivity()).getServicesAPI().getAllContent(ContentTypeName,
                new Callback<ContentDTOResponseTo>() {
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Utils.toastMessage(getActivity(),
                                "Connection failed... ");
                        Utils.hideProgressBar(getActivity());
                    }

                    @Override
                    public void success(ContentDTOResponseTo contentDTOResponseTo, Response response) {

                        try {
                            // If result is null, size() throws; the catch then shows the
                            // exception's message and class name with 10000 passed to
                            // Utils.toastMessage.
                            ArrayList<ContentDTO> contentDTOs = contentDTOResponseTo.result;
                            Utils.hideProgressBar(getActivity());

                            // An empty result leaves the spinner without an adapter.
                            if (contentDTOs.size() != 0) {
                                dbHelper.insertRowIntoContentTable(contentDTOs);
                                // The rows are reread by the fixed type "Project", the only value
                                // onCreateView passes as ContentTypeName.
                                contentDTOList = dbHelper.getAllLocalContent("Project");

                                List<String> project = new ArrayList<String>();
                                for (int i = 0; i < contentDTOList.size(); i++) {
                                    project.add(contentDTOList.get(i).getTitle());
                                }
                                ArrayAdapter<String> consultantAdapter = new ArrayAdapter<String>(getActivity(),
                                        R.layout.spinner_item, project);
                                consultantAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                eSite.setAdapter(consultantAdapter);
                            }
                        } catch (Exception e) {
                            Utils.toastMessage(getActivity(),
                                    e.getMessage() + "  " + e.getClass().toString(), 10000);

                        } finally {
                            // Runs on every exit from success, thrown or not, so the progress bar
                            // is hidden either way.
                            Utils.hideProgressBar(getActivity());
                        }
                    }
                });

    }

    /**
     * Runs the checks in order: network, then validate, then the spinner selection. Only when all
     * pass is the request built and sent.
     */
    public void visitSite() {

        if(Utils.isNetworkAvailable(getActivity()))
        {
            if (validate()) {
                // With no adapter or an empty list the selection is null; returning here keeps the
                // toString call on the site below from running on null.
                if (eSite.getSelectedItem() == null) {
                    Toast.makeText(getContext(), "Please select a site", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every field of the form and the selected site title are put into the request.
                visitViewModel = new VisitViewModel();
                visitViewModel.setName(eName.getText().toString());
                visitViewModel.setPhoneNumber(ePhone.getText().toString());
                visitViewModel.setEmailId(eEmail.getText().toString());
                visitViewModel.setSite(eSite.getSelectedItem().toString());
                visitViewModel.setCity(eCity.getText().toString());
                visitViewModel.setDate(eDate.getText().toString());
                visitViewModel.setTime(eTime.getText().toString());
                visitViewModel.setComments(eComments.getText().toString());

                // Shown before the asynchronous call; both failure and success hide it again.
                Utils.showProgressBar(getActivity(), "Please wait", "");
                ((MainActivity) getActivity()).getServicesAPI().visitSite(visitViewModel,
                        new Callback<VisitViewModelResponseTo>() {

                            @Override
                            public void failure(
                                    retrofit.RetrofitError retrofitError) {

                                Utils.toastMessage(
                                        getActivity(),
                                        "Connection failed... ");
                                Utils.hideProgressBar(getActivity());
                            }

                            @Override
                            public void success(VisitViewModelResponseTo visitViewModel,
                                                Response response) {

                                try {

                                    Utils.hideProgressBar(getActivity());

                                    // If getResult returns null this throws and the catch shows a
                                    // toast. An empty name shows no dialog, and the user stays on
                                    // the form with the progress bar hidden.
                                    if (!visitViewModel.getResult().getName().equals("")) {

                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("Site Visit")
                                                .setMessage("You will receive an SMS shortly!")
                                                .setNeutralButton(android.R.string.ok,
                                                        new DialogInterface.OnClickListener() {
                                                            // OK closes the dialog, then swaps in
                                                            // HomeScreenFragment with a back-stack entry, the
                                                            // same way Cancel does.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();

                                                                Fragment fragment = new HomeScreenFragment();
                                                                FragmentManager fragmentManager = getFragmentManager();
                                                                fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment")
                                                                        .replace(R.id.content_frame, fragment).commit();
                                                            }
                                                        })
                                                .setIcon(android.R.drawable.ic_menu_my_calendar)
                                                .show();
                                    }
                                } catch (Exception e) {
                                    Utils.toastMessage(
                                            getActivity(),
                                            e.getMessage()
                                                    + "  "
                                                    + e.getClass().toString(),
                                            10000);

                                } finally {
                                    Utils.hideProgressBar(getActivity());
                                }
                            }
                        });
            }
        }else{
            // Offline, no validation runs and nothing is sent.
            Toast.makeText(getContext(),"Network not available!",Toast.LENGTH_SHORT).show();
        }
    }
}
