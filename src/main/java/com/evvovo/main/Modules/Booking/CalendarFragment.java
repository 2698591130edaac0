/*
 * Shows a month calendar that marks days with booking availability, with spinners to pick a branch
 * and then a consultant, and a list of free slots for the tapped day. Picking a branch stores it
 * in Constants, requests that branch's consultants to fill the second spinner, and requests
 * availability from today to Utils.getLastDay. Picking a consultant requests the same range
 * narrowed to that consultant. Each availability response replaces Constants.AvailableBookings and
 * rebuilds the shared events set that the calendar draws. Tapping a day reads
 * Constants.AvailableBookings for its slots, and tapping a slot opens a confirmation popup with
 * the chosen date and times.
 */
package com.evvovo.main.Modules.Booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingAvailabilityDTO;
import com.evvovo.main.ViewModel.BookingAvailabilityViewModel;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.BranchDTOResponseTo;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fields below are shared by the listeners and callbacks created in onCreateView, which read
 * and write them long after that method returns.
 */
public class CalendarFragment extends Fragment {
    private CalendarView cv_bookingcalendar;
    private TextView tv_selectedDate;
    private NonScrollListView lv_availableslots;
    /*
    * Adapter listing the available booking slots of the selected date.
    * */
    private AvailableSlotsAdapter availableSlotsAdapter;
    Spinner spinner, spinnerconsultant;
    BranchConsultantDTO dto;
    RelativeLayout btn_Save, btn_Cancel;
    DatabaseHelper dbHelpher;
    /**
     * Hours and minutes of the last tapped slot, such as 09:30. The slot click handler sets them,
     * and ConfirmBooking's message reads them.
     */
    String endTime = "", startTime = "";
    /**
     * Starts as the current moment and changes only when a day is pressed. The slot click handler
     * formats it into the confirmation text.
     */
    Date selectedDate = new Date();
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Id of the branch to preselect in the branch spinner, taken from the constructor or from the
     * arguments.
     */
    long branchId;
    View rootView;


    /**
     * Used when the framework recreates the fragment, so branchId then comes only from the
     * arguments read in onCreateView.
     */
    public CalendarFragment() {
    }

    /**
     * The branch id is also kept in the arguments, so it survives when the framework recreates
     * the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public CalendarFragment(long _branchId) {
        this.branchId = _branchId;
        Bundle args = new Bundle();
        args.putLong("branchId", branchId);
        setArguments(args);
    }

    /**
     * Wires every view and handler in one pass. It reads the branch id, marks the calendar from
     * availability already held in Constants.AvailableBookings, and installs the refresh, day,
     * spinner and slot handlers. The branch adapter and its selection are set after the spinner
     * listeners are in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // If the arguments lack the key, the value already in branchId is kept.
            branchId = getArguments().getLong("branchId", branchId);
        }
        rootView = inflater.inflate(R.layout.booking_fragment_calendar,
                container, false);

        cv_bookingcalendar = (CalendarView) rootView
                .findViewById(R.id.cv_bookingcalendar);
        tv_selectedDate = (TextView) rootView.findViewById(R.id.tv_selectedDate);
        spinner = (Spinner) rootView.findViewById(R.id.spn_branch);
        spinnerconsultant = (Spinner) rootView.findViewById(R.id.spn_branchconsultant);
        lv_availableslots = (NonScrollListView) rootView
                .findViewById(R.id.lv_availableslots);

        Constants.CurrentClassName = "CalendarFragment";

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Bookings");

        dbHelpher = ((MainActivity) getActivity()).getDatabase();

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.alt_primary);

        // Branches are kept in name order so spinner positions match the sorted names list.
        Collections.sort(Constants.branchDTOs, new Comparator<BranchDTO>() {
            @Override
            public int compare(BranchDTO a, BranchDTO b) {
                return a.getName().compareTo(b.getName());
            }
        });

        // Finds the position of branchId in Constants.branchDTOs and assumes the spinner lists
        // branches in that same order. If no branch matches, no selection is set.
        int count = 0;
        int selectedBranchPosition = -1;

        for (BranchDTO dto : Constants.branchDTOs) {
            if (dto.getID() == branchId)
                selectedBranchPosition = count;
            count++;
        }

        // Days to mark on the calendar, shared by the refresh handler and both availability
        // callbacks. Each availability callback clears it before adding its days. A day already present is not
        // added again, because Date equality compares the exact time value.
        final HashSet<Date> events = new HashSet<Date>();

        // A pull to refresh does not contact the server. With a network it only redraws the
        // calendar from the current events set, and without one it opens the no-network screen.
        // Both branches stop the refresh indicator.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(getActivity())) {
                    cv_bookingcalendar.updateCalendar(events);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) CalendarFragment.this.getActivity());
                }
            }
        });

        // Marks days from availability loaded before this view was created. For a date such as
        // 2024-03-15T00:00:00, splitting on - gives 2024, 03 and 15T00:00:00, and splitting the
        // last part on T leaves 15 as the day. A date with fewer than two dashes or non-numeric
        // parts throws here, outside any try block.
        for (BookingAvailabilityViewModel dto : Constants.AvailableBookings) {
            String d = dto.getDate();
            String[] arrDate = d.split("-");
            int year, month, day;
            year = Integer.parseInt(arrDate[0]);
            month = Integer.parseInt(arrDate[1]);
            String d2 = arrDate[2];
            String[] arr2 = d2.split("T");

            day = Integer.parseInt(arr2[0]);

            Calendar calendar = Calendar.getInstance();
            Date dte = new Date();
            dte = new Date(year, month - 1, day);

            // The month is lowered by one because Date's constructor counts months from 0.
            events.add(new Date(year, month - 1, day));
        }

        // Draws the first markers; the availability callbacks call this again after they rebuild
        // events.
        cv_bookingcalendar.updateCalendar(events);

        // assign event handler
        cv_bookingcalendar.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(Date date) {
                DateFormat df = SimpleDateFormat.getDateInstance();
            }

            @Override
            public void onDayPress(Date date) {
                // Kept for the slot click handler, which builds the confirmation date from it.
                selectedDate = date;

                // show returned day
                String selectedDateName = getMonth(date.getMonth() + 1).substring(0, 3);

                if (tv_selectedDate.getVisibility() == View.INVISIBLE)
                    tv_selectedDate.setVisibility(View.VISIBLE);

                // Date.getMonth is 0-based, so getMonth receives month + 1 and the first three
                // letters of the name are shown; getYear counts from 1900. March 15 2024 shows as
                // Selected Date:15-Mar-2024, with month names from the default locale.
                tv_selectedDate.setText("Selected Date:" + date.getDate() + "-" + selectedDateName + "-" + (date.getYear() + 1900));

                // Looks for the tapped day in the availability list. The year and month are turned
                // into Date's own offsets (year minus 1900, month minus 1) so they compare with
                // the tapped Date's fields. A match fills the list with that day's slots and stops
                // the loop. Each entry that does not match clears the adapter, so the list ends
                // empty if nothing matches. With an empty availability list the loop never runs,
                // and the previous adapter stays.
                for (BookingAvailabilityViewModel dto : Constants.AvailableBookings) {
                    String d = dto.getDate();
                    String[] arrDate = d.split("-");
                    int year = 0, month = 0, day = 0;
                    year = Integer.parseInt(arrDate[0]) - 1900;
                    month = Integer.parseInt(arrDate[1]) - 1;
                    String d2 = arrDate[2];
                    String[] arr2 = d2.split("T");
                    day = Integer.parseInt(arr2[0]);

                    if (date.getDate() == day && date.getMonth() == month && date.getYear() == year) {
                        // A new adapter is built on each match, so slots from the previously
                        // tapped day are not carried over.
                        availableSlotsAdapter = new AvailableSlotsAdapter(CalendarFragment.this.getActivity(), (MainActivity) CalendarFragment.this.getActivity(), R.layout.booking_slot_items, date);
                        lv_availableslots.setAdapter(availableSlotsAdapter);
                        availableSlotsAdapter.addAll(dto.getAvailableSlots());
                        break;
                    } else
                        lv_availableslots.setAdapter(null);
                }
            }
        });

        /**
         * Spinner on Click lister below
         * **/
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The spinner position is used as an index into Constants.branchDTOs; both the spinner
            // names and that list were built in the same sorted order.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selected_item = parent.getItemAtPosition(position).toString();
                String returnId = String.valueOf(Constants.branchDTOs.get(position).getID());

                // Stored globally and used as the branch for the consultant request below.
                Constants.selectedBranch = Constants.branchDTOs.get(position).getID();

        /*****To get Consultants from that branch*****/
                ((MainActivity) CalendarFragment.this.getActivity()).getServicesAPI().GetConsultantsFromBranch(Constants.selectedBranch, new Callback<ResponseBranchConsultantDTO>() {
                    // On failure the consultant spinner keeps its previous adapter, and
                    // Constants.branchConsultantDTOs keeps its old contents.
                    @Override
                    public void failure(RetrofitError error) {
                        Utils.toastMessage(CalendarFragment.this.getActivity(), "Connection failed... ");
                        Utils.hideProgressBar(getActivity());
                    }

                    @Override
                    public void success(ResponseBranchConsultantDTO responseBranchconsultantDTO, Response response) {
                        try {
                            Utils.hideProgressBar(getActivity());
                            // Any exception in this block, including a null result list, is shown
                            // as a toast with its message and class.
                            List<BranchConsultantDTO> branchConsultantDTOs = responseBranchconsultantDTO.getResult();

                            List<String> consultants = new ArrayList<String>();
                            // Cleared and refilled in the same order as the names list, so a
                            // consultant spinner position is also an index into
                            // Constants.branchConsultantDTOs. The consultant listener relies on
                            // this.
                            Constants.branchConsultantDTOs.clear();
                            for (BranchConsultantDTO branchDTO : branchConsultantDTOs) {
                                consultants.add(branchDTO.getName());
                                Constants.branchConsultantDTOs.add(branchDTO);
                            }

                            ArrayAdapter<String> consultantAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, consultants);
                            consultantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //Setting adapter to Spinner Consultant
                            spinnerconsultant.setAdapter(consultantAdapter);

                        } catch (Exception ex) {
                            Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                        } finally {
                            Utils.hideProgressBar(getActivity());
                        }
                    }

                });
        /****On Selecting Branch automatically get Available Slot***/
                BookingAvailabilityDTO bookingAvailabilityDTO = new BookingAvailabilityDTO();
                // The start date is today in the default locale's medium date style. The end date
                // comes from Utils.getLastDay for the current date, and the branch is taken from
                // the selected position.
                DateFormat dateFormat = DateFormat.getDateInstance();
                String CurrentDate = dateFormat.format(Calendar.getInstance().getTime());
                bookingAvailabilityDTO.setStartDate(CurrentDate);
                bookingAvailabilityDTO.setEndDate(Utils.getLastDay(new Date()));
                bookingAvailabilityDTO.setBranchID(Constants.branchDTOs.get(position).getID());

                Gson gson = new Gson();
                String data = gson.toJson(bookingAvailabilityDTO);

                // This request runs alongside the consultant request, and each callback hides the
                // progress bar when it returns.
                Utils.showProgressBar(CalendarFragment.this.getActivity(), "Please wait", "Please wait... Fetching availability");
                ((MainActivity) CalendarFragment.this.getActivity()).getServicesAPI().getBookingAvailability(bookingAvailabilityDTO, new Callback<List<BookingAvailabilityViewModel>>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Utils.toastMessage(CalendarFragment.this.getActivity(), "Connection failed... ");
                        Utils.hideProgressBar(CalendarFragment.this.getActivity());
                    }

                    @Override
                    public void success(List<BookingAvailabilityViewModel> bookingAvailabilityViewModels, Response response) {
                        try {
                            Utils.hideProgressBar(CalendarFragment.this.getActivity());
                            // Replaces the list that onDayPress and the slot click handler read.
                            // The events set is rebuilt from this response.
                            Constants.AvailableBookings = bookingAvailabilityViewModels;
                            events.clear();

                            // Uses the same parsing as the first load: 2024-03-15T00:00:00 gives
                            // year 2024, month index 2 and day 15. A malformed date throws into
                            // the catch after events has been cleared, so updateCalendar is
                            // skipped for that response.
                            for (BookingAvailabilityViewModel dto : Constants.AvailableBookings) {
                                String d = dto.getDate();
                                String[] arrDate = d.split("-");
                                int year, month, day;
                                year = Integer.parseInt(arrDate[0]);
                                month = Integer.parseInt(arrDate[1]);
                                String d2 = arrDate[2];
                                String[] arr2 = d2.split("T");

                                day = Integer.parseInt(arr2[0]);

                                Calendar calendar = Calendar.getInstance();
                                Date dte = new Date();
                                dte = new Date(year, month - 1, day);

                                events.add(new Date(year, month - 1, day));
                            }
                            cv_bookingcalendar.updateCalendar(events);

                        } catch (Exception ex) {
                            Utils.toastMessage(CalendarFragment.this.getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                        } finally {
                            Utils.hideProgressBar(CalendarFragment.this.getActivity());
                        }
                    }

                });

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // SpinnerConsultant on item select listener
        spinnerconsultant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Relies on Constants.branchConsultantDTOs matching the spinner order set by the
            // consultant callback. The chosen consultant is stored globally both as its id and as
            // its whole DTO.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                BranchConsultantDTO dto = new BranchConsultantDTO();

                Constants.selectedConsultant = Constants.branchConsultantDTOs.get(position).getID();
                Constants.branchConsultantDTO = Constants.branchConsultantDTOs.get(position);

                String returnId = String.valueOf(Constants.branchConsultantDTOs.get(position).getID());

        /*****Automatically get available slots from that Consultants****/
                BookingAvailabilityDTO bookingAvailabilityDTO = new BookingAvailabilityDTO();
                DateFormat dateFormat = DateFormat.getDateInstance();
                String CurrentDate = dateFormat.format(Calendar.getInstance().getTime());

                bookingAvailabilityDTO.setStartDate(CurrentDate);
                bookingAvailabilityDTO.setEndDate(Utils.getLastDay(new Date()));
                // The branch comes from the branch spinner's current position, which pairs the
                // consultant with the branch now shown.
                bookingAvailabilityDTO.setBranchID(Constants.branchDTOs.get(spinner.getSelectedItemPosition()).getID());
                bookingAvailabilityDTO.setBranchConsultantID(Constants.branchConsultantDTOs.get(position).getID());

                Gson gson = new Gson();
                String data = gson.toJson(bookingAvailabilityDTO);

                // Same date range as the branch request, now narrowed by the consultant id.
                Utils.showProgressBar(CalendarFragment.this.getActivity(), "Please wait", "Please wait... fetching availability");
                ((MainActivity) CalendarFragment.this.getActivity()).getServicesAPI().getBookingAvailability(bookingAvailabilityDTO, new Callback<List<BookingAvailabilityViewModel>>() {
                    @Override
                    public void failure(RetrofitError error) {
                        // On failure, the availability shown stays as it was before this
                        // selection.
                        Utils.toastMessage(CalendarFragment.this.getActivity(), "Connection failed... ");
                        Utils.hideProgressBar(CalendarFragment.this.getActivity());
                    }

                    @Override
                    public void success(List<BookingAvailabilityViewModel> bookingAvailabilityViewModels, Response response) {
                        try {
                            Utils.hideProgressBar(CalendarFragment.this.getActivity());
                            // The branch and consultant callbacks write the same list, so
                            // whichever success runs last decides what the calendar and day taps
                            // show.
                            Constants.AvailableBookings = bookingAvailabilityViewModels;
                            events.clear();

                            for (BookingAvailabilityViewModel dto : Constants.AvailableBookings) {
                                String d = dto.getDate();
                                String[] arrDate = d.split("-");
                                int year, month, day;
                                year = Integer.parseInt(arrDate[0]);
                                month = Integer.parseInt(arrDate[1]);
                                String d2 = arrDate[2];
                                String[] arr2 = d2.split("T");

                                day = Integer.parseInt(arr2[0]);

                                Calendar calendar = Calendar.getInstance();
                                Date dte = new Date();
                                dte = new Date(year, month - 1, day);

                                events.add(new Date(year, month - 1, day));
                            }
                            cv_bookingcalendar.updateCalendar(events);

                        } catch (Exception ex) {
                            Utils.toastMessage(CalendarFragment.this.getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                        } finally {
                            Utils.hideProgressBar(CalendarFragment.this.getActivity());
                        }
                    }

                });
                Utils.hideProgressBar(CalendarFragment.this.getActivity());

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Branch names for the branch spinner
        List<String> branches = new ArrayList<String>();

        //Fill the list
        if (Constants.branchDTOs.size() > 0) {
            // Names are added in the sorted order of Constants.branchDTOs, so each spinner
            // position equals the index of that branch in the list.
            for (BranchDTO dto : Constants.branchDTOs) {

                branches.add(dto.getName());
            }
        } else {

            ((MainActivity) getActivity()).getAllBranchFromServer();
        }


        //Initializing an ArrayAdapter
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_item,
                branches);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // If Constants.branchDTOs was empty, this adapter holds no names, and nothing in this
        // method refills it after MainActivity's fetch.
        spinner.setAdapter(dataAdapter);

        // The names already follow the sorted branch order, and both sorts compare names with
        // String.compareTo, so the order is unchanged.
        Collections.sort(branches);
        // Skipped when branchId is not among the branches, which leaves the spinner on its default
        // first item.
        if (selectedBranchPosition >= 0)
            spinner.setSelection(selectedBranchPosition);

        //to get items from listview
        lv_availableslots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String selectedDateString = "";
                BookingAvailabilityViewModel model = new BookingAvailabilityViewModel();

                BookingAvailabilityViewModel.AvailableSlot item = (BookingAvailabilityViewModel.AvailableSlot) parent.getItemAtPosition(position);

                String[] startDateTime = item.getStartTime().split("T");
                String[] endDateTime = item.getEndTime().split("T");

                String[] startParts = startDateTime[1].split(":");
                String[] endParts = endDateTime[1].split(":");

                startTime = startParts[0] + ":" + startParts[1];
                endTime = endParts[0] + ":" + endParts[1];

                // Day and month are not zero-padded, so March 5 2024 appears as 5/3/2024.
                selectedDateString = selectedDate.getDate() + "/" + (selectedDate.getMonth() + 1) + "/" + (selectedDate.getYear() + 1900);

                // The popup is added over the activity's content view rather than replacing it,
                // and goes on the back stack so Back removes it. It receives the selected Date,
                // the full start time-of-day string and a new ConfirmBooking fragment.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content,
                        new ConfirmationPopUpContainerFragment("Booking", "Are you sure you want to make booking on "
                                + selectedDateString + " From : " + startTime
                                + " To : " + endTime, 1, R.drawable.icon_calendar, R.id.text, selectedDate, startDateTime[1], new ConfirmBooking()))
                        .commit();


            }
        });

        return rootView;
    }

    /**
     * Takes a 1-based month, so 3 returns March in the default locale; 0 would index -1 and throw.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * A non-static inner fragment that reads the outer fragment's selectedDate, startTime and
     * endTime when its view is built. It therefore shows whatever slot was tapped last before
     * then.
     */
    public class ConfirmBooking extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View layout = inflater.inflate(
                    R.layout.booking_confirmationpopup, null);

            TextView tv = (TextView) layout.findViewById(R.id.tv_msg_content);
            // selectedDate is joined with Date.toString, so it shows time and zone rather than the
            // d/m/yyyy form used by the slot click handler.
            tv.setText("Are you sure you want to make booking on " + selectedDate + " From : " + startTime
                    + " To : " + endTime);
            ImageView view = (ImageView) layout.findViewById(R.id.image);
            Button btn_save = (Button) layout.findViewById(R.id.btn_confirm);
            Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);

            btn_save.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });

            return layout;
        }

    }

    /**
     * Fetches every branch and replaces Constants.branchDTOs only when the reply holds at least
     * one, so an empty reply keeps the cached list. It does not rebuild the spinner; onCreateView
     * calls MainActivity's method of the same name instead.
     */
    public void getAllBranchFromServer() {

        Utils.showProgressBar(getActivity(), "Please wait",
                "Fetching category list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllBranches(new Callback<BranchDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(CalendarFragment.this.getActivity(), "Branch Connection failed... ");
                Utils.hideProgressBar(CalendarFragment.this.getActivity());
            }

            @Override
            public void success(BranchDTOResponseTo branchDTOResponseTo, Response response) {
                try {
                    // A null result throws into the catch, which shows the exception as a toast.
                    ArrayList<BranchDTO> branchDTOs = branchDTOResponseTo.getResult();
                    Utils.hideProgressBar(CalendarFragment.this.getActivity());

                    if (branchDTOs.size() != 0) {

                        Constants.branchDTOs = branchDTOs;
                    }

                } catch (Exception ex) {
                    Utils.toastMessage(CalendarFragment.this.getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(CalendarFragment.this.getActivity());
                }
            }
        });

    }
}
