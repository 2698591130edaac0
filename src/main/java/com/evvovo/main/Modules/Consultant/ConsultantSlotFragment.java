/*
 * Shows one consultant's details and a pager of that consultant's available booking dates, and
 * lets the user phone the consultant. When the view is created, it fills the header from the
 * consultant object and from a specialization looked up in the activity's database. It then asks
 * the server for availability from today through thirty days ahead. The server's list becomes the
 * pager's data, and the page listener, the arrow buttons and the date label all read currentPage
 * and that same list. Calling goes through a permission check, a runtime permission request when
 * needed, and a yes/no dialog before a direct call intent is sent.
 */
package com.evvovo.main.Modules.Consultant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Specialization.BookingSlotAdapter;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingAvailabilityDTO;
import com.evvovo.main.ViewModel.ConsultantAvailableDateViewModel;
import com.evvovo.main.ViewModel.ConsultantAvailableDateViewModelArrayResponseTo;
import com.evvovo.main.ViewModel.SpecializationDTO;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host activity must be MainActivity, because the view setup, the database and the service API
 * are all reached by casting getActivity().
 */
public class ConsultantSlotFragment extends Fragment {
    View rootView;
    public TextView dateTextView;
    ImageView backImage;
    ImageView forwardImage;

    ViewPager viewPager;
    /**
     * Mirrors the pager's selected page. The arrow buttons bound it by the list size, and
     * onPageSelected overwrites it whenever the pager moves.
     */
    public int currentPage = 0;
    BookingSlotAdapter bookingSlotAdapter;
    /**
     * Empty until the availability request succeeds, then replaced by the server's list. Until
     * then the forward check is 0 < -1, so tapping forward does nothing.
     */
    ArrayList<ConsultantAvailableDateViewModel> consultantAvailableDateViewModelList = new ArrayList<>();

    TextView tv_ConsultantName, tv_Specialization, tv_Branch, tv_ContactNo;
    BranchConsultantDTO branchConsultantDTO;
    DatabaseHelper dbHelpher;
    LinearLayout call_Dailer;
    /**
     * Never null after onCreateView, because a missing phone number becomes an empty string.
     */
    String ContactNo;
    /**
     * Held in a field so the button listeners, which are created before the dialog exists, can
     * dismiss it. Each popup replaces the previous reference.
     */
    AlertDialog alertDialog;
    /**
     * Request code that ties requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    public final int MY_PERMISSIONS_REQUEST_CALL = 100;

    @SuppressLint("ValidFragment")
    public ConsultantSlotFragment(BranchConsultantDTO _branchConsultantDTO) {
        branchConsultantDTO = _branchConsultantDTO;
        // The consultant ID is stored in a process-wide static when the fragment is constructed.
        // The consultant is also kept in the arguments, so it survives when the system re-creates
        // the fragment.
        Constants.ConsultantID=_branchConsultantDTO.getID();
        Bundle args = new Bundle();
        args.putString("branchConsultantDTO", new Gson().toJson(_branchConsultantDTO));
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment. The consultant is then read back from the
     * arguments in onCreateView.
     */
    public ConsultantSlotFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores from the JSON arguments only when the field was not already set by the
        // one-argument constructor.
        if (branchConsultantDTO == null && getArguments() != null) {
            branchConsultantDTO = new Gson().fromJson(getArguments().getString("branchConsultantDTO"), BranchConsultantDTO.class);
        }
        // Replaces the handler for the whole process, not just this screen, each time the view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.consultant_slot_booking, container, false);

        dateTextView = (TextView) rootView.findViewById(R.id.DateText);
        backImage = (ImageView) rootView.findViewById(R.id.back_Arrow);
        forwardImage = (ImageView) rootView.findViewById(R.id.forward_Arrow);
        viewPager = (ViewPager) rootView.findViewById(R.id.booking_slot_Viewpager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls from the arrows, so currentPage and
                // the date label stay in step with the pager either way.
                currentPage = position;
                if (currentPage == 0) {
                    backImage.setVisibility(View.GONE);
                    forwardImage.setVisibility(View.VISIBLE);
                } else if (currentPage == consultantAvailableDateViewModelList.size() - 1) {
                    backImage.setVisibility(View.VISIBLE);
                    forwardImage.setVisibility(View.GONE);
                } else {
                    backImage.setVisibility(View.VISIBLE);
                    forwardImage.setVisibility(View.VISIBLE);
                }

                // The label uses the same index as the page, so this list must be the one the
                // adapter was built from.
                dateTextView.setText(getCustomDate(consultantAvailableDateViewModelList.get(position).getDate()));


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        tv_ConsultantName = (TextView) rootView.findViewById(R.id.tv_consultantName);
        tv_Branch = (TextView) rootView.findViewById(R.id.tv_branch);

        tv_Specialization = (TextView) rootView.findViewById(R.id.tv_specialist);
        tv_ContactNo = (TextView) rootView.findViewById(R.id.tv_ContactNo);
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        call_Dailer = (LinearLayout) rootView.findViewById(R.id.call_Dailer);

        // Process-wide static naming the screen now shown.
        Constants.CurrentClassName = "ConsultantSlotFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Consultant Booking");


        tv_ConsultantName.setText(branchConsultantDTO.getName());

        String BranchName;


        // A consultant read from the database has no branch, so it falls back to "Non-Branch" too.
        if (branchConsultantDTO.getBranch() != null && branchConsultantDTO.getBranch().getName() != null) {
            BranchName = branchConsultantDTO.getBranch().getName();
        } else {
            BranchName = "Non-Branch";
        }

        tv_Branch.setText("Branch: " + BranchName);

        if (branchConsultantDTO.getPhoneNumber() != null) {
            ContactNo = branchConsultantDTO.getPhoneNumber();
        } else {
            ContactNo = "";
        }
        tv_ContactNo.setText("Contact: " + ContactNo);

        String specializationName = "";
        // The specialization ID is passed as a string. A missing row or a missing name both give
        // an empty label, and the label is hidden just below anyway.
        SpecializationDTO specializationDTO = dbHelpher.getSPECIALIZATION(String.valueOf(branchConsultantDTO.getSpecializationID()));

        if (specializationDTO != null) {
            if (specializationDTO.getName() != null) {
                specializationName = specializationDTO.getName();
            } else {
                specializationName = "";
            }

        } else {
            specializationName = "";
        }

        tv_Specialization.setText("Specialist: " + specializationName);
        tv_Specialization.setVisibility(View.GONE);

        // Starts the asynchronous fetch. The pager has no adapter until the response arrives.
        getAvailableDatesAndSlots();

        call_Dailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission already granted, the confirmation shows at once. Otherwise the
                // dialog is shown later from onRequestPermissionsResult, if the user grants the
                // permission.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    showCallConfirmationPopup(ContactNo);
                } else {
                    CheckCallPermissions(getActivity());
                }
            }
        });


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After currentPage is lowered here, onPageSelected sets it again to the same
                // value and updates the arrows and the date.
                if (currentPage > 0) {
                    currentPage--;
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });

        forwardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is the last index; for example, with 5 dates, forward stops at
                // page 4.
                if (currentPage < consultantAvailableDateViewModelList.size() - 1) {
                    currentPage++;
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });


        return rootView;
    }

    /**
     * Builds a new dialog on every call. The button labelled yes dismisses it and places the call,
     * and the one labelled No only dismisses it.
     */
    private void showCallConfirmationPopup(String contactNo) {
        final String PhoneNumber = contactNo;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Are you sure want to call?");
        alertDialogBuilder.setNegativeButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        alertDialog.dismiss();
                        callToAdmin(PhoneNumber);
                    }
                });
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Checks the permission again because ACTION_CALL dials straight away and needs CALL_PHONE at
     * the moment the intent starts, not only when the dialog opened.
     */
    public void callToAdmin(String PhoneNumber) {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PhoneNumber));
            getActivity().startActivity(intent);
        } else
        {
            Toast.makeText(getActivity(), "You dont have permission to access Dial!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Uses the fragment's own requestPermissions, so the answer comes back to this fragment's
     * onRequestPermissionsResult.
     */
    public void CheckCallPermissions(Context context)
    {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);


        if (result1 != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL);
            } else {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {

                // An empty grantResults array, which Android gives when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCallConfirmationPopup(ContactNo);
                } else {
                    Toast.makeText(getActivity(), "You dont have permission to access Dial!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }


    /**
     * Builds a request for the consultant's branch and ID, covering today through the same day 30
     * days later. Both dates are formatted MM/dd/yyyy in the device's time zone, and Calendar.add
     * rolls over month and year ends.
     */
    public void getAvailableDatesAndSlots() {

        BookingAvailabilityDTO bookingAvailabilityDTO = new BookingAvailabilityDTO();

        Date now = new Date();
        String startDate = new SimpleDateFormat("MM/dd/yyyy").format(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DAY_OF_YEAR,30);
        Date endDay = calendar.getTime();
        String endDate = new SimpleDateFormat("MM/dd/yyyy").format(endDay);

        bookingAvailabilityDTO.setBranchID(branchConsultantDTO.getBranchID());
        bookingAvailabilityDTO.setConsultantID(branchConsultantDTO.getID());
        bookingAvailabilityDTO.setStartDate(startDate);
        bookingAvailabilityDTO.setEndDate(endDate);

        // The progress bar is hidden on both outcomes. In failure it is hidden directly; in
        // success it is hidden inside try and again in finally, so an exception cannot leave it on
        // screen.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching consultants list..");
        Gson gson = new Gson();
        String jsonString = gson.toJson(bookingAvailabilityDTO);
        ((MainActivity) getActivity()).getServicesAPI().GetConsultantAvailableDate(bookingAvailabilityDTO, new Callback<ConsultantAvailableDateViewModelArrayResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ConsultantAvailableDateViewModelArrayResponseTo availableSlotsViewModels, Response registeredResponse) {
                try {
                    Utils.hideProgressBar(getActivity());
                    // The list field is replaced, not filled, so the arrows and the page listener
                    // then work against the server's list.
                    consultantAvailableDateViewModelList = availableSlotsViewModels.getResult();
                    // An empty result makes get(0) throw. The catch turns that, like any exception
                    // here, into a long toast showing the message and the exception class.
                    dateTextView.setText(getCustomDate(consultantAvailableDateViewModelList.get(0).getDate()));

                    loadViewPager(consultantAvailableDateViewModelList);
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
    }


    /**
     * The adapter gets the page count and the list, plus this fragment and its child fragment
     * manager.
     */
    public void loadViewPager(ArrayList<ConsultantAvailableDateViewModel> availableSlotsViewModels) {

        bookingSlotAdapter = new BookingSlotAdapter(getActivity(), getChildFragmentManager(), availableSlotsViewModels.size(),this,availableSlotsViewModels);
        viewPager.setAdapter(bookingSlotAdapter);
    }


    /**
     * Parses text in the yyyy-MM-dd'T'HH:mm layout in the default time zone;
     * DateFormat.parse(String) stops after the minutes, so trailing seconds are ignored. The
     * dd-MM-yyyy string is only logged, and on a parse failure null is returned.
     */
    public Date parseTodaysDate(String time) {

        String inputPattern = "yyyy-MM-dd'T'HH:mm";
        String outputPattern = "dd-MM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);

            Log.i("mini", "Converted Date Today:" + str);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * month is 0 to 11, as returned by Date.getMonth(), which matches the array's indexes; for
     * example, 0 gives the locale's short name for January.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getShortMonths()[month];
    }

    public String getDay(int day) {
        // getShortWeekdays() is indexed from 1 (Sunday), Date.getDay() from 0
        return new DateFormatSymbols().getShortWeekdays()[day + 1];
    }

    /**
     * Joins the short weekday, the unpadded day of month, the short month and the full year.
     * getYear() counts from 1900, hence the addition, and a day of 7 prints as 7, not 07.
     */
    public String getCustomDate(String dateText) {
        Date convertedDate = parseTodaysDate(dateText);
        return getDay(convertedDate.getDay()) + ", " + convertedDate.getDate() + "-" + getMonth(convertedDate.getMonth()) + "-" + (convertedDate.getYear() + 1900);
    }


}
