/*
 * Shows the user's recurring orders in a list and lets them create a new one from a popup.
 * onCreateView fetches the orders through the activity's service API and puts them in listView. A
 * Weekly/Monthly radio group on the screen filters that list by whether each order has days or
 * dates. The popup builds a grid of weekday or month-date buttons whose selection lives in each
 * button's tag. Its OK button validates the input, asks for confirmation and posts the order
 * through createRecurringOrder, whose success reloads the list and closes the popup. The handlers
 * share RecurringTypeID, weeklyIsChecked, the button lists, the dialog field and con, which
 * onAttach sets before onCreateView runs.
 */
package com.evvovo.main.Modules.Product.recurring;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The Fragment lifecycle calls onAttach before onCreateView, so con is already the MainActivity
 * when onCreateView builds the Dialog and reads the action bar views.
 */
public class RecurringOrderFragment extends Fragment {
    View rootView;
    ImageView close_dialog;
    /**
     * Holds the popup currently shown; ShowRecurringOrderPopup replaces it, and
     * createRecurringOrder passes this field on so that a successful reload can dismiss it.
     */
    Dialog dialog;
    RelativeLayout inputBox_Layout;
    LinearLayout bottomButton;
    /**
     * List on the fragment screen itself, filled by loadRecurringOrderListFragment; the popup's
     * own list is recurring_List.
     */
    public NonScrollListView listView;
    /**
     * Last result from getRecurringOrderByUser; it stays null until the first successful fetch,
     * which is why FilterListView accepts a null list.
     */
    ArrayList<RecurringViewModel> recurringViewModels;
    NonScrollListView recurring_List;
    SwipeRefreshLayout mSwipeRefreshLayout;
    UserViewModel userViewModel;
    DatabaseHelper dbHelper;
    ImageView show_create_option;
    /**
     * Set in onAttach and used for every Context, colour and service call in this class.
     */
    MainActivity con;
    RelativeLayout day_date_selection_view;
    LinearLayout Monthly_Grid;

    /**
     * Rebuilt by addMonthDateView; index i holds the button for date i+1, so the 31 entries line
     * up with the loop in getSelectedMonthDate.
     */
    ArrayList<TextView> monthDateButtonList;
    TextView month_day1,month_day2,month_day3,month_day4,month_day5,month_day6,month_day7,month_day8,month_day9,month_day10,month_day11,month_day12,month_day13,
    month_day14,month_day15,month_day16,month_day17,month_day18,month_day19,month_day20,month_day21,month_day22,month_day23,month_day24,month_day25,
    month_day26,month_day27,month_day28,month_day29,month_day30,month_day31;

    /**
     * Rebuilt by addWeekdaysView in Sunday-to-Saturday order; the index matches dayArray, which
     * turns a selected button into its day name.
     */
    ArrayList<TextView> weekDayButtonList;
    TextView week_sunday,week_monday,week_tuesday,week_wednesday,week_thursday,week_friday,week_saturday;

    /**
     * The radio handlers set 1 for Weekly and 2 for Monthly; createRecurringOrder sends the value
     * as the order's recurring type.
     */
    public long RecurringTypeID;
    ArrayList<TextView> selectedDates=new ArrayList<>();
    private Integer[] selectedWeekDay, selectedMonthDate;
    /**
     * The OK handler reads this only to choose which "select at least one" alert to show.
     */
    boolean weeklyIsChecked=false;
    String [] dateArray={ "1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th", "11th", "12th", "13th", "14th", "15th", "16th", "17th", "18th", "19th", "20th", "21st", "22nd", "23rd", "24th", "25th", "26th", "27th", "28th", "29th", "30th", "31st"};
    String [] dayArray={ "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Installs the handler for the whole process, not only for this fragment, and installs it
        // again each time the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.recurring_list_layout, null);
        Constants.CurrentClassName ="";
        listView = (NonScrollListView) rootView.findViewById(R.id.recurring_list);
        dbHelper = ((MainActivity)getActivity()).getDatabase();
        // Profile row 1 is the same key that createRecurringOrder and getRecurringOrderFromServer
        // look up to get the user ID.
        userViewModel= dbHelper.getProfileInfo(1L);
        // A placeholder dialog, so that the first getRecurringOrderFromServer call has a non-null
        // dialog to dismiss before the popup exists.
        dialog = new Dialog(con);
        RadioGroup radioGroup=(RadioGroup) rootView.findViewById(R.id.recurringTypeRadioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Filters the already fetched orders on the client; no new server call is made.
                // Before the first fetch finishes, FilterListView gets null and the list is
                // emptied.
                if(checkedId==R.id.Weekly)
                {
                    weeklyIsChecked= true;
                    RecurringTypeID=1;
                    listView.setVisibility(View.VISIBLE);
                    // Weekly keeps only orders whose selected-days string is not blank.
                    loadRecurringOrderListFragment(FilterListView(recurringViewModels,"Week"),dialog);
                }else if (checkedId==R.id.Monthly)
                {
                    weeklyIsChecked=false;
                    RecurringTypeID=2;
                    Utils.showProgressBar(con,"","");
                    listView.setVisibility(View.VISIBLE);
                    // Monthly keeps only orders whose selected-dates string is not blank.
                    loadRecurringOrderListFragment(FilterListView(recurringViewModels,"Month"),dialog);
                    Utils.hideProgressBar(con);
                }

            }
        });
        // Uses the activity's custom header text when one exists and falls back to the support
        // action bar title otherwise.
        if (con.actionBarHeaderTextView != null) {
            con.actionBarHeaderTextView.setVisibility(View.VISIBLE);
            con.actionBarHeaderTextView.setText("Recurring Order");
        } else {
            con.getSupportActionBar().setTitle("Recurring Order");
        }
        if(con.Filter!=null){
            con.Filter.setVisibility(View.GONE);
        }
        // Starts the asynchronous fetch; listView stays empty until the success callback fills it
        // with the unfiltered list.
        getRecurringOrderFromServer(dialog);
        con.handleActionBarMenu(false, false,true, true,false);
        // The check guards against a layout without this image; when it exists, tapping it opens
        // the creation popup.
        if (con.AddWishListImage != null) {
            con.AddWishListImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowRecurringOrderPopup();
                }
            });
        }
        return rootView;
    }

    public void ShowRecurringOrderPopup(){
        // Each call builds a new dialog and new views, so no selection carries over from an
        // earlier popup.
        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_recurring_order_popup);
        final RelativeLayout calendar_View=(RelativeLayout)dialog.findViewById(R.id.calendar_View);
        final RelativeLayout Day_View=(RelativeLayout)dialog.findViewById(R.id.Day_View);
        final EditText recurring_name= (EditText)dialog.findViewById(R.id.recurring_name);
        recurring_List = (NonScrollListView)dialog.findViewById(R.id.recurring_list);
        inputBox_Layout=(RelativeLayout)dialog.findViewById(R.id.inputBox_Layout);
        // The popup's list and create button stay hidden; the popup is used only to create an
        // order.
        recurring_List.setVisibility(View.GONE);
        day_date_selection_view=(RelativeLayout)dialog.findViewById(R.id.day_date_selection_view);
        bottomButton=(LinearLayout)dialog.findViewById(R.id.bottomButton);
        close_dialog = (ImageView) dialog.findViewById(R.id.btn_close);
        show_create_option = (ImageView) dialog.findViewById(R.id.btn_showCreateOption);
        show_create_option.setVisibility(View.GONE);
        final Button Btn_ok=(Button)dialog.findViewById(R.id.Btn_ok);
        final Button Btn_cancel=(Button)dialog.findViewById(R.id.Btn_cancel);
        // Both selection panels are hidden until a recurring type is chosen, so no grid can be
        // tapped before its button list exists.
        Day_View.setVisibility(View.GONE);
        calendar_View.setVisibility(View.GONE);
        Monthly_Grid=(LinearLayout) dialog.findViewById(R.id.monthlyView);
        final RadioGroup radioGroup=(RadioGroup) dialog.findViewById(R.id.recurringTypeRadioGroup);
        // Either choice rebuilds both button lists, and each rebuild resets every button to
        // "UnSelect". Switching the type therefore clears earlier picks in both grids, and only
        // the grid that is visible can hold selections at submit time.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.Weekly)
                {
                    calendar_View.setVisibility(View.GONE);
                    Day_View.setVisibility(View.VISIBLE);
                    weeklyIsChecked= true;
                    RecurringTypeID=1;
                    // The month list is also built in weekly mode so that the OK handler and
                    // createRecurringOrder can call getSelectedMonthDate without a missing list;
                    // it simply returns an empty result.
                    addMonthDateView(dialog);
                    addWeekdaysView(dialog);
                }else if (checkedId==R.id.Monthly)
                {
                    weeklyIsChecked=false;
                    calendar_View.setVisibility(View.VISIBLE);
                    Day_View.setVisibility(View.GONE);
                    RecurringTypeID=2;
                    Utils.showProgressBar(con,"","");
                    // The weekday list is built in monthly mode for the same reason, so
                    // getSelectedWeekDays returns an empty result here.
                    addWeekdaysView(dialog);
                    addMonthDateView(dialog);
                    Utils.hideProgressBar(con);

                }

            }
        });

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The checks run in order: a non-blank name, then a chosen type, then at least one
        // selected day or date, and only then a confirmation dialog.
        Btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recurring_name.getText().toString().trim().length()!=0){
                        // This check also ensures the grid lists exist before the getSelected
                        // calls below, since the lists are only built once a type is checked.
                        if(validateRecuringType(radioGroup))
                        {

                            int selectedDates=getSelectedMonthDate().size();
                            int selectedDays=getSelectedWeekDays().size();
                            if(selectedDates==0 && selectedDays==0)
                            {
                                // With nothing selected, Monthly leads to the date message and
                                // Weekly to the day message.
                                if(selectedDates==0 && !weeklyIsChecked)
                                {
                                    showSimpleAlert("Please select minimum one date for recurring order",con);
                                }else {
                                   showSimpleAlert("Please select minimum one day for recurring order",con);
                                }

                            }
                            else {
                                // Both lists are checked in turn. If both held entries, the
                                // weekday message would replace the date one, but the reset on
                                // each type switch leaves only one list with entries. For example,
                                // dates 1 and 15 give "Do you want to place your order on "1,15"
                                // dates of every month?".
                                String message="";
                                if(selectedDates!=0){
                                    String seletedString=selectedArrayToString(getSelectedMonthDate());
                                    message="Do you want to place your order on \""+seletedString+"\" dates of every month?";
                                }
                                if(selectedDays!=0){
                                    String seletedString=selectedArrayToString(getSelectedWeekDays());
                                    message="Do you want to place your order on \""+seletedString+"\" of every week?";
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(con);
                                builder.setMessage(message);
                                // The button set as negative is labelled "OK" and is the one that
                                // creates the order; the positive button, labelled "Cancel", only
                                // closes the confirmation.
                                builder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int i) {
                                        di.dismiss();
                                        // The grids are read again when this runs, so the order
                                        // uses the tags as they are at confirmation. The popup is
                                        // dismissed at once while the request runs in the
                                        // background.
                                        createRecurringOrder(recurring_name.getText().toString().trim());
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int i) {
                                        di.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }else {
                            showSimpleAlert("Please select any one recurring type",con);
                        }
                }
                else {
                    recurring_name.setError("Please give your recurring order name");
                    recurring_name.requestFocus();
                }
            }
        });

        Btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Must run after the views above are looked up, because showCreateOption reads the
        // inputBox_Layout, day_date_selection_view and bottomButton fields set here.
        showCreateOption();
        dialog.show();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        con=(MainActivity)getActivity();
    }

    /**
     * Looks up the seven weekday buttons in the given dialog in Sunday-to-Saturday order, clears
     * them and attaches toggle listeners. The dialog must use a layout that has these view IDs.
     */
    public void addWeekdaysView(Dialog dialog){

        weekDayButtonList=new ArrayList<>();

        week_sunday=(TextView)dialog.findViewById(R.id.sunday);
        week_sunday.setTag("UnSelect");
        weekDayButtonList.add(week_sunday);
        week_monday=(TextView)dialog.findViewById(R.id.monday);
        week_monday.setTag("UnSelect");
        weekDayButtonList.add(week_monday);
        week_tuesday=(TextView)dialog.findViewById(R.id.tuesday);
        week_tuesday.setTag("UnSelect");
        weekDayButtonList.add(week_tuesday);
        week_wednesday=(TextView)dialog.findViewById(R.id.wednesday);
        week_wednesday.setTag("UnSelect");
        weekDayButtonList.add(week_wednesday);
        week_thursday=(TextView)dialog.findViewById(R.id.thursday);
        week_thursday.setTag("UnSelect");
        weekDayButtonList.add(week_thursday);
        week_friday=(TextView)dialog.findViewById(R.id.friday);
        week_friday.setTag("UnSelect");
        weekDayButtonList.add(week_friday);
        week_saturday=(TextView)dialog.findViewById(R.id.saturday);
        week_saturday.setTag("UnSelect");
        weekDayButtonList.add(week_saturday);

        resetWeekDays();
        SetWeekDayButtonListeners();
    }

    /**
     * Each tap flips the button's tag between "UnSelect" and "Select" and sets the matching
     * colours. The tag is the only record of the selection, and getSelectedWeekDays reads it.
     */
    void SetWeekDayButtonListeners() {
        for (TextView dateButton: weekDayButtonList) {
            dateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView dateButton = (TextView) view;
                    if (dateButton.getTag().toString().equals("UnSelect")) {
                        dateButton.setTextColor(ContextCompat.getColor(con, R.color.white));
                        dateButton.setBackgroundColor(ContextCompat.getColor(con, R.color.secondary));
                        dateButton.setTag("Select");
                    } else {
                        dateButton.setTextColor(ContextCompat.getColor(con, R.color.black));
                        dateButton.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
                        dateButton.setTag("UnSelect");
                    }
                }
            });
        }
    }

    /**
     * Sets every weekday button back to black on white with the "UnSelect" tag, so nothing in the
     * weekday grid is selected.
     */
    public void resetWeekDays() {
        for (TextView dateButton: weekDayButtonList) {
            dateButton.setTextColor(ContextCompat.getColor(con, R.color.black));
            dateButton.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
            dateButton.setTag("UnSelect");
        }
    }

    /**
     * Walks the seven buttons by index and keeps the dayArray name of each one tagged "Select".
     * For example, the Monday and Friday buttons give ["Monday", "Friday"]. It also rebuilds
     * selectedWeekDay with the index in each selected slot and null in the others.
     */
    public ArrayList<String> getSelectedWeekDays(){
        ArrayList<String> arraylist=new ArrayList<>();
        // The loop uses a fixed count of 7, so weekDayButtonList must already hold all seven
        // buttons from addWeekdaysView.
        selectedWeekDay= new Integer[7];
        for (int i = 0; i < 7; i++) {
            if(weekDayButtonList.get(i).getTag().equals("Select")){
                selectedWeekDay[i] = i;
                arraylist.add(dayArray[i]);
            }
        }
        return arraylist;
    }

    /**
     * Maps index i to date i+1. For example, buttons 0 and 14 tagged "Select" give ["1", "15"]. It
     * needs all 31 buttons from addMonthDateView, and it rebuilds selectedMonthDate the same way
     * as the weekday version.
     */
    public ArrayList<String> getSelectedMonthDate(){
        ArrayList<String> arraylist=new ArrayList<>();
        selectedMonthDate= new Integer[31];
        for (int i = 0; i < 31; i++) {
            if(monthDateButtonList.get(i).getTag().equals("Select")){
                selectedMonthDate[i] = i;
                arraylist.add(String.valueOf((i+1)));
            }
        }
        return arraylist;
    }


    /**
     * Does for the 31 month-date buttons what addWeekdaysView does for the weekdays, in order day1
     * to day31, so list index i is date i+1.
     */
    public void addMonthDateView(Dialog dialog){

        monthDateButtonList=new ArrayList<>();

        month_day1=(TextView)dialog.findViewById(R.id.day1);
        month_day1.setTag("UnSelect");
        monthDateButtonList.add(month_day1);
        month_day2=(TextView)dialog.findViewById(R.id.day2);
        month_day2.setTag("UnSelect");
        monthDateButtonList.add(month_day2);
        month_day3=(TextView)dialog.findViewById(R.id.day3);
        month_day3.setTag("UnSelect");
        monthDateButtonList.add(month_day3);
        month_day4=(TextView)dialog.findViewById(R.id.day4);
        month_day4.setTag("UnSelect");
        monthDateButtonList.add(month_day4);
        month_day5=(TextView)dialog.findViewById(R.id.day5);
        month_day5.setTag("UnSelect");
        monthDateButtonList.add(month_day5);
        month_day6=(TextView)dialog.findViewById(R.id.day6);
        month_day6.setTag("UnSelect");
        monthDateButtonList.add(month_day6);
        month_day7=(TextView)dialog.findViewById(R.id.day7);
        month_day7.setTag("UnSelect");
        monthDateButtonList.add(month_day7);
        month_day8=(TextView)dialog.findViewById(R.id.day8);
        month_day8.setTag("UnSelect");
        monthDateButtonList.add(month_day8);
        month_day9=(TextView)dialog.findViewById(R.id.day9);
        month_day9.setTag("UnSelect");
        monthDateButtonList.add(month_day9);
        month_day10=(TextView)dialog.findViewById(R.id.day10);
        month_day10.setTag("UnSelect");
        monthDateButtonList.add(month_day10);
        month_day11=(TextView)dialog.findViewById(R.id.day11);
        month_day11.setTag("UnSelect");
        monthDateButtonList.add(month_day11);
        month_day12=(TextView)dialog.findViewById(R.id.day12);
        month_day12.setTag("UnSelect");
        monthDateButtonList.add(month_day12);
        month_day13=(TextView)dialog.findViewById(R.id.day13);
        month_day13.setTag("UnSelect");
        monthDateButtonList.add(month_day13);
        month_day14=(TextView)dialog.findViewById(R.id.day14);
        month_day14.setTag("UnSelect");
        monthDateButtonList.add(month_day14);
        month_day15=(TextView)dialog.findViewById(R.id.day15);
        month_day15.setTag("UnSelect");
        monthDateButtonList.add(month_day15);
        month_day16=(TextView)dialog.findViewById(R.id.day16);
        month_day16.setTag("UnSelect");
        monthDateButtonList.add(month_day16);
        month_day17=(TextView)dialog.findViewById(R.id.day17);
        month_day17.setTag("UnSelect");
        monthDateButtonList.add(month_day17);
        month_day18=(TextView)dialog.findViewById(R.id.day18);
        month_day18.setTag("UnSelect");
        monthDateButtonList.add(month_day18);
        month_day19=(TextView)dialog.findViewById(R.id.day19);
        month_day19.setTag("UnSelect");
        monthDateButtonList.add(month_day19);
        month_day20=(TextView)dialog.findViewById(R.id.day20);
        month_day20.setTag("UnSelect");
        monthDateButtonList.add(month_day20);
        month_day21=(TextView)dialog.findViewById(R.id.day21);
        month_day21.setTag("UnSelect");
        monthDateButtonList.add(month_day21);
        month_day22=(TextView)dialog.findViewById(R.id.day22);
        month_day22.setTag("UnSelect");
        monthDateButtonList.add(month_day22);
        month_day23=(TextView)dialog.findViewById(R.id.day23);
        month_day23.setTag("UnSelect");
        monthDateButtonList.add(month_day23);
        month_day24=(TextView)dialog.findViewById(R.id.day24);
        month_day24.setTag("UnSelect");
        monthDateButtonList.add(month_day24);
        month_day25=(TextView)dialog.findViewById(R.id.day25);
        month_day25.setTag("UnSelect");
        monthDateButtonList.add(month_day25);
        month_day26=(TextView)dialog.findViewById(R.id.day26);
        month_day26.setTag("UnSelect");
        monthDateButtonList.add(month_day26);
        month_day27=(TextView)dialog.findViewById(R.id.day27);
        month_day27.setTag("UnSelect");
        monthDateButtonList.add(month_day27);
        month_day28=(TextView)dialog.findViewById(R.id.day28);
        month_day28.setTag("UnSelect");
        monthDateButtonList.add(month_day28);
        month_day29=(TextView)dialog.findViewById(R.id.day29);
        month_day29.setTag("UnSelect");
        monthDateButtonList.add(month_day29);
        month_day30=(TextView)dialog.findViewById(R.id.day30);
        month_day30.setTag("UnSelect");
        monthDateButtonList.add(month_day30);
        month_day31=(TextView)dialog.findViewById(R.id.day31);
        month_day31.setTag("UnSelect");
        monthDateButtonList.add(month_day31);

        resetMonthDates();
        SetMonthDateButtonListeners();
    }

    /**
     * The same toggle as the weekday listeners: the "Select"/"UnSelect" tag holds the state and
     * the colours follow it.
     */
    void SetMonthDateButtonListeners() {
        for (TextView dateButton: monthDateButtonList) {
            dateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView dateButton = (TextView) view;
                  if (dateButton.getTag().toString().equals("UnSelect")) {
                        dateButton.setTextColor(ContextCompat.getColor(con, R.color.white));
                        dateButton.setBackgroundColor(ContextCompat.getColor(con, R.color.secondary));
                        dateButton.setTag("Select");
                    } else {
                        dateButton.setTextColor(ContextCompat.getColor(con, R.color.black));
                        dateButton.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
                        dateButton.setTag("UnSelect");
                    }
                }
            });
        }
    }

    /**
     * Sets every date button back to black on white with the "UnSelect" tag, so nothing in the
     * month grid is selected.
     */
    public void resetMonthDates() {
        for (TextView dateButton: monthDateButtonList) {
            dateButton.setTextColor(ContextCompat.getColor(con, R.color.black));
            dateButton.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
            dateButton.setTag("UnSelect");
        }
    }

    /**
     * Joins the entries with commas and no spaces. For example, ["1", "15", "28"] gives "1,15,28"
     * and an empty list gives "". The result is used both in the confirmation text and in the
     * values sent to the server.
     */
    public String selectedArrayToString(ArrayList<String> input){
        String result="";
        for (int i = 0; i < input.size(); i++) {
                if(result.equals("")){
                    result= input.get(i);
                }else {
                    result=result+","+input.get(i);
                }
        }
        return result;
    }

    /**
     * A RadioGroup reports -1 when no button is checked, so this is true only once Weekly or
     * Monthly has been picked.
     */
    public boolean validateRecuringType(RadioGroup radioGroup){
        if(radioGroup.getCheckedRadioButtonId()!=-1){
            return true;
        }
        return false;
    }

    /**
     * A one-button alert whose OK button only dismisses it; callers use it for validation
     * messages.
     */
    public void showSimpleAlert(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds the order from the current state: user ID from profile row 1, RecurringTypeID, the
     * name, and both selections as comma strings. For a weekly order the dates string is "", and
     * for a monthly order the days string is "".
     */
    public void createRecurringOrder(String recurringName) {

        Utils.showProgressBar(con, "", "");
        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);
        RecurringViewModel recurringViewModel=new RecurringViewModel();

        recurringViewModel.setUserID(userViewModel.getID());
        recurringViewModel.setRecurringTypeID(RecurringTypeID);
        recurringViewModel.setName(recurringName);
        recurringViewModel.setSelectedDates(selectedArrayToString(getSelectedMonthDate()));
        recurringViewModel.setSelectedDays(selectedArrayToString(getSelectedWeekDays()));

        con.getServicesAPI().createRecurringOrder(recurringViewModel, new Callback<RecurringViewModelSingleResponse>() {
            @Override
            public void failure(RetrofitError error) {
                // On a network failure the user gets a toast and the progress bar shown above is
                // hidden, so the spinner does not stay on screen.
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(RecurringViewModelSingleResponse recurringViewModelSingleResponse, Response registeredResponse) {
                try {

                    // A non-null result counts as created. The list is fetched again, and that
                    // fetch also dismisses the current popup if the server returns any orders.
                    RecurringViewModel status = recurringViewModelSingleResponse.getResult();
                    if (status != null) {
                        getRecurringOrderFromServer(dialog);
                        Toast.makeText(con, "Your Recurring order created successfully",Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    Utils.hideProgressBar(con);
                }
            }
        });
    }

    /**
     * Fetches all of the user's orders, stores them in recurringViewModels and shows them
     * unfiltered in listView. On an empty or null result, both the field's new value and the
     * screen list are left as they were, and the dialog is not dismissed.
     */
    public void getRecurringOrderFromServer(final Dialog dialog) {

        Utils.showProgressBar(con, "", "");
        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);
        con.getServicesAPI().getRecurringOrderByUser(userViewModel.getID(), new Callback<RecurringViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(RecurringViewModelResponseTo simpleViewModelResponseTo, Response registeredResponse) {
                try {
                    recurringViewModels = simpleViewModelResponseTo.getResult();
                    if (recurringViewModels != null && recurringViewModels.size() != 0) {
                        // The dialog passed in is dismissed only when orders came back, so after a
                        // create it closes here as well as in the confirm handler.
                        if(dialog!=null)
                        {
                            dialog.dismiss();
                        }
                       loadRecurringOrderListFragment(recurringViewModels,dialog);
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    Utils.hideProgressBar(con);
                }
            }
        });
    }

    /**
     * Fills the popup's recurring_List with a new adapter each time. recurring_List must already
     * have been looked up by ShowRecurringOrderPopup. The dialog argument is not read.
     */
    public void loadRecurringOrderList(ArrayList<RecurringViewModel> inputObject, Dialog dialog) {
        RecurringAdapter recurringAdapter = new RecurringAdapter(con, R.layout.recurring_lineitem,
                true, false);
        recurring_List.setAdapter(recurringAdapter);
        recurringAdapter.addAll(inputObject);
    }

    /**
     * Replaces listView's adapter with a new one on each call rather than updating the old one.
     * The radio filter and the server reload both call this.
     */
    public void loadRecurringOrderListFragment(ArrayList<RecurringViewModel> inputObject, Dialog dialog) {
        RecurringAdapter recurringAdapter = new RecurringAdapter(con, R.layout.recurring_lineitem,
                true, false);
        listView.setAdapter(recurringAdapter);
        recurringAdapter.addAll(inputObject);
    }

    /**
     * Returns a new list; the input is not changed. "Month" keeps orders with non-blank selected
     * dates and "Week" keeps orders with non-blank selected days. Any other value of ShowOnly
     * gives an empty list. For example, orders with dates "1,15" and days "" appear only under
     * "Month".
     */
    public ArrayList<RecurringViewModel> FilterListView(ArrayList<RecurringViewModel> inputList, String ShowOnly) {
            ArrayList<RecurringViewModel> finalList = new ArrayList<>();
            // Orders may not have been loaded from the server yet
            if (inputList == null) {
                return finalList;
            }
            for (RecurringViewModel model : inputList) {
                if (ShowOnly.equals("Month")) {
                    if (model.getSelectedDates() != null && !model.getSelectedDates().trim().equals("")) {
                        finalList.add(model);
                    }
                } else if (ShowOnly.equals("Week")) {
                    if (model.getSelectedDays() != null && !model.getSelectedDays().trim().equals("")) {
                        finalList.add(model);
                    }
                }
            }

            return finalList;
    }

    /**
     * Shows the name input, the day/date selection area and the OK/Cancel buttons in the current
     * popup.
     */
    public void showCreateOption() {
        inputBox_Layout.setVisibility(View.VISIBLE);
        day_date_selection_view.setVisibility(View.VISIBLE);
        bottomButton.setVisibility(View.VISIBLE);
    }

}
