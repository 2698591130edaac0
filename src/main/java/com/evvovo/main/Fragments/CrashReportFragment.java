/*
 * Shows a crash dialog that offers to report or cancel. The CrashReportViewModel comes in through
 * the constructor and is also stored as JSON in the arguments, so onCreateView can restore it when
 * the framework re-creates the fragment with the empty constructor. Report sends the model through
 * MainActivity's services API while a progress bar is shown, reports the outcome in a toast, and
 * then closes the dialog through Utils.exitFromParent. Cancel ends the process. onCreateView also
 * installs UnCaughtException as the default handler for uncaught exceptions on every thread.
 */
package com.evvovo.main.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.CrashReportViewModel;
import com.evvovo.main.ViewModel.SimpleViewModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CrashReportFragment extends Fragment {
    View rootView;
    TextView message;
    Button btnOk;
    Button btnCancel;
    TextView  title;
    ImageView image;
    CrashReportFragment parentFragment;

    CrashReportViewModel modelValue;

    /**
     * The framework uses this empty constructor when it re-creates the fragment; modelValue is then
     * read back from the arguments, if any, in onCreateView.
     */
    public CrashReportFragment() {
    }
    /**
     * The annotation silences the lint check on non-default fragment constructors; the model is
     * also put in the arguments bundle as JSON, so it survives re-creation by the system.
     */
    @SuppressLint("ValidFragment")
    public CrashReportFragment(CrashReportViewModel model) {
        this.modelValue = model;
        Bundle args = new Bundle();
        args.putString("modelValue", new Gson().toJson(model));
        setArguments(args);}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Deserialises only when the field is empty, which happens after re-creation; a fragment
        // built with a model keeps the instance it was given.
        if (modelValue == null && getArguments() != null) {
            modelValue = new Gson().fromJson(getArguments().getString("modelValue"), CrashReportViewModel.class);
        }

        // Replaces the process-wide default handler each time the view is created, so later
        // uncaught exceptions on any thread go to UnCaughtException for the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.crash_dialog_two_btn, null);
        message = (TextView) rootView.findViewById(R.id.message);
        btnOk = (Button) rootView.findViewById(R.id.btnok);
        btnCancel = (Button) rootView.findViewById(R.id.btncancel);
        title = (TextView) rootView.findViewById(R.id.Dialog_Title);
        title.setText("Sorry...!");
        message.setText("The application has stopped unexpectedly, Please Try again.");
        btnOk.setText("Report");
        btnCancel.setText("Cancel");

        // Kept in a field because inside the anonymous listeners and callbacks "this" refers to
        // those objects, not to the fragment that closePopup must pass on.
        parentFragment =this;
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process immediately instead of only dismissing the dialog.
                System.exit(0);
                closePopup();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail(modelValue);
            }
        });
        return rootView;
    }

    public void closePopup()
    {
        // Hands the host activity and this fragment to Utils.exitFromParent; both Retrofit
        // outcomes finish by calling this method.
        Utils.exitFromParent(getActivity(),parentFragment);
    }

    public void sendMail(CrashReportViewModel modelValue)
    {

        Gson gson = new Gson();
        gson.toJson(modelValue);
        // The progress bar is hidden on both outcomes: in failure before closing, and in success
        // inside the finally block.
        Utils.showProgressBar(getActivity(),"Please wait","Sending Email..");
        ((MainActivity) getActivity()).getServicesAPI().sendMail(modelValue,new Callback<SimpleViewModel>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
                closePopup();
            }
            @Override
            public void success(SimpleViewModel simpleViewModel, Response registeredResponse) {
                try
                {
                    Utils.hideProgressBar(getActivity());
                    // The server signals success with the string "true", and any other value shows
                    // a retry prompt. A null result throws, and the catch block then toasts the
                    // exception's message and class with a longer duration argument.
                    if(simpleViewModel.result.equals("true"))
                    {
                        Toast.makeText(getActivity(), "Email sent successfully", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                    }
                }
                catch(Exception ex)
                {
                    Utils.toastMessage(getActivity(), ex.getMessage()+"  "+ex.getClass().toString(),10000);
                }
                finally {
                    Utils.hideProgressBar(getActivity());
                }
                // Runs after the finally block, so the dialog closes whether the send succeeded,
                // was refused by the server or threw.
                closePopup();

            }



        });

    }

}
