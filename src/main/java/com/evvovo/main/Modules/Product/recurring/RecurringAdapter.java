/*
 * Shows recurring orders as rows in an ArrayAdapter and lets the user edit or delete each one, or
 * attach a line item to it, through dialogs and REST calls on the MainActivity's services API.
 * getView recycles rows through a ViewHolder and wires up each row's name tap and its overflow
 * menu. Editing opens a dialog whose radio group builds 31 date cells and 7 weekday cells. Those
 * cells track selection with "Select"/"UnSelect" tags, which are read back into comma-separated
 * strings for the update call. The context must be a MainActivity because it supplies the database
 * and the API, and the line-item flow also needs the constructor that takes a
 * RecurringLineItemViewModel and a parent dialog.
 */
package com.evvovo.main.Modules.Product.recurring;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModel;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecurringAdapter extends ArrayAdapter<RecurringViewModel> {
    /**
     * Date cells day1 to day31 of the edit dialog, looked up by addMonthDateView;
     * monthDateButtonList holds the same views in date order.
     */
    TextView month_day1,month_day2,month_day3,month_day4,
            month_day5,month_day6,month_day7,month_day8,month_day9,
            month_day10,month_day11,month_day12,month_day13,month_day14,
            month_day15,month_day16,month_day17,month_day18,month_day19,
            month_day20,month_day21,month_day22,month_day23,month_day24,
            month_day25,month_day26,month_day27,month_day28,
            month_day29,month_day30,month_day31;
    ArrayList<TextView> selectedDates = new ArrayList<>();


    /**
     * Weekday cells of the edit dialog; weekDayButtonList holds them Sunday first, matching
     * dayArray.
     */
    TextView week_sunday,week_monday,week_tuesday,week_wednesday,week_thursday,week_friday,week_saturday;
    ArrayList<TextView> weekDayButtonList,monthDateButtonList;


    /**
     * Result of the last scan: the index at each selected slot and null elsewhere, rebuilt on
     * every call to getSelectedMonthDate or getSelectedWeekDays.
     */
    private Integer[] selectedMonthDate;
    private Integer[] selectedWeekDay;

    Dialog _dialog;
    Context con;
    int layout;
    DatabaseHelper dbHelper;
    RelativeLayout inputBox_Layout;
    LinearLayout bottomButton;
    NonScrollListView recurring_List;
    RelativeLayout day_date_selection_view;
    ImageView show_create_option,close_dialog;
    LinearLayout Monthly_Grid;


    UserViewModel userViewModel;
    /**
     * 1 for weekly and 2 for monthly, set by the radio listener and sent by createRecurringOrder;
     * it keeps the last checked type across dialogs.
     */
    public long RecurringTypeID;
    /**
     * Chooses which wording the "select at least one" alert uses when nothing is selected.
     */
    boolean weeklyIsChecked=false;
    /**
     * Index order must match the order addWeekdaysView fills weekDayButtonList, because
     * getSelectedWeekDays maps list index i to dayArray[i].
     */
    String[] dayArray ={"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
    ArrayList<RecurringViewModel> recurringViewModels;
    Boolean showDeleteIcon,goToLineItemFragment;
    RecurringLineItemViewModel recurringLineItemViewModel;
    Dialog parentDialog;
    /**
     * Installs an UnCaughtException as the default handler for every thread in the process,
     * replacing any earlier one, then sets up shared state. Rows built this way have no line-item
     * model or parent dialog, so the name-tap confirmation that adds a line item relies on the
     * other constructor.
     */
    public RecurringAdapter(Context context, int layout, Boolean _showDeleteIcon, Boolean _goToLineItemFragment)
    {
        super(context, layout);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        initializeAdapter(context, layout, _showDeleteIcon, _goToLineItemFragment);
    }
    /**
     * Same setup as the first constructor, plus the line item that addLineItem sends and the
     * dialog it dismisses after confirming; both are stored after initializeAdapter runs.
     */
    public RecurringAdapter(Context context, int layout, Boolean _showDeleteIcon, Boolean _goToLineItemFragment, RecurringLineItemViewModel model,Dialog _dialog){
        super(context, layout);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        initializeAdapter(context, layout, _showDeleteIcon, _goToLineItemFragment);
        recurringLineItemViewModel = model;
        parentDialog = _dialog;
    }

    /**
     * Casts the context to MainActivity to reach its DatabaseHelper, so any other Context type
     * fails here with a ClassCastException. The profile with ID 1 read from the local database
     * replaces the freshly built UserViewModel.
     */
    public void initializeAdapter(Context context, int layout, Boolean _showDeleteIcon, Boolean _goToLineItemFragment)
    {
        con=context;
        this.layout = layout;
        this.showDeleteIcon = _showDeleteIcon;
        this.goToLineItemFragment = _goToLineItemFragment;
        userViewModel = new UserViewModel();
        dbHelper =((MainActivity)context).getDatabase();
        userViewModel =dbHelper.getProfileInfo(1L);
    }


    /**
     * Reuses the recycled row when there is one, then finds or creates its ViewHolder. It rebinds
     * all listeners for the item at this position, because a recycled row still carries the
     * previous item's listeners.
     */
    @Override
    public View getView (final int position, View convertView, ViewGroup parent)
    {
        View workingView = getWorkingView(convertView);

        ViewHolder viewHolder = getViewHolder(workingView);

        final RecurringViewModel entry = this.getItem(position);

        CommenView(position, viewHolder, entry);

        return workingView;
    }

    /**
     * Binds one row: the name text and its tap handling, plus the overflow icon with its
     * edit/delete menu. The listeners capture position and entry, so they are replaced each time
     * the row is rebound.
     */
    private void CommenView(int position, ViewHolder viewHolder, RecurringViewModel entry) {
        viewHolder.tv_name.setText(entry.getName());

        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToLineItemFragment) {
                    gotoLineItemsFragment();
                }else{
                    String displayMsg = "";
                    // Dates take precedence: a monthly order shows the dates message, and the days
                    // are checked only when the dates string is blank. If both are blank, no
                    // dialog appears and the tap does nothing.
                    if (entry.getSelectedDates().trim().length() != 0) {
                        displayMsg = "Do you want to place your order on \""+entry.getSelectedDates() + "\" dates of every month?";
                    }else if(entry.getSelectedDays().trim().length() !=0){
                        displayMsg = "Do you want to place your order on \""+entry.getSelectedDays() + "\" of every week?";
                    }
                    if(!displayMsg.equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(con);
                        builder.setMessage(displayMsg);

                        // The OK label sits on the negative-button slot. This listener adds the
                        // line item using the row's order ID, then closes the dialog given to the
                        // constructor.
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface innerDialog, int which) {
                                innerDialog.dismiss();
                                addLineItem(entry.getID());
                                parentDialog.dismiss();
                            }
                        });

                        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface innerDialog, int which) {
                                innerDialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        // showDeleteIcon decides whether the overflow menu can be reached at all; when it is GONE,
        // the edit and delete options cannot be opened from this row.
        if (showDeleteIcon)
            viewHolder.popup_menu.setVisibility(View.VISIBLE);
        else
            viewHolder.popup_menu.setVisibility(View.GONE);

        viewHolder.popup_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(con, viewHolder.popup_menu);
                popup.getMenuInflater().inflate(R.menu.context_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new android.support.v7.widget.PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.editAddress) {
                            // The model is fetched again by the captured position at the moment
                            // the menu item is picked, and is passed to the edit dialog as the
                            // object to update in place.
                            RecurringViewModel model = getItem(position);
                            ShowRecurringOrderPopup(model);
                        } else if (id == R.id.deleteAddress) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(con);
                            alert.setMessage("Are you sure want delete this Recurring order. ")
                                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Yes also sits on the negative slot. It starts the
                                            // server delete for this position, and the row leaves
                                            // the list only after a successful reply.
                                            deleteRecurringOrder(position);
                                        }
                                    })
                                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).show();
                        } else
                            return onMenuItemClick(item);

                        return true;
                    }
                });

                // Force the popup menu to show its item icons
                try {
                    // Uses reflection to read the support PopupMenu's private mPopup helper and
                    // call its setForceShowIcon(true). If the field or method is missing, the
                    // catch still shows the popup, just without forced icons.
                    Field fMenuHelper = PopupMenu.class.getDeclaredField("mPopup");
                    fMenuHelper.setAccessible(true);
                    Object menuHelper = fMenuHelper.get(popup);
                    @SuppressWarnings("unchecked")
                    Class[] argTypes = {boolean.class};
                    menuHelper.getClass().getDeclaredMethod("setForceShowIcon", argTypes).invoke(menuHelper, true);
                } catch (Exception e) {
                    popup.show();
                    return;
                }
                popup.show();
            }
        });
    }

    private View getWorkingView(View convertView)
    {
        // Inflates the adapter's layout without a parent only when the ListView has no recycled
        // view to offer; otherwise the recycled view is returned unchanged.
        View workingView = null;

        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        }
        else
        {
            workingView = convertView;
        }

        return workingView;
    }

    private ViewHolder getViewHolder(View workingView)
    {
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A tag that is absent, or of another type, means this adapter has not bound the row yet,
        // so its views are looked up once and cached on the tag.
        if (null == tag || !(tag instanceof ViewHolder))
        {
            viewHolder = new ViewHolder();

            viewHolder.tv_name = (TextView) workingView.findViewById(R.id.wishListName);
            viewHolder.popup_menu = (ImageView) workingView.findViewById(R.id.popup_menu);

            workingView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Caches a row's name text and overflow icon so findViewById runs only once per inflated view.
     */
    private static class ViewHolder
    {
        public TextView tv_name;
        public ImageView popup_menu;
    }

    /**
     * Writes the order ID into the line-item model passed to the constructor and posts it. The
     * model is shared, so each call overwrites the ID from the previous call. The progress bar
     * shown first is hidden on failure and in the success path's finally block.
     */
    public void addLineItem(long ID)
    {
        Utils.showProgressBar(con, "", "");

        recurringLineItemViewModel.setRecurringOrderID(ID);
        ((MainActivity) con).getServicesAPI().addRecuringLineItem(recurringLineItemViewModel , new Callback<SimpleViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response registeredResponse) {
                try {
                    String status = simpleViewModelResponseTo.getStatus();

                    // Only a non-empty status is shown and nothing else in the reply is read; an
                    // exception thrown here is swallowed, and the progress bar is still hidden.
                    if(status != null && !status.equals(""))
                        Toast.makeText(con,status, Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                } finally {
                    Utils.hideProgressBar(con);
                }
            }
        });
    }


    public void gotoLineItemsFragment(){

    }

    public void deleteRecurringOrder(final int position)
    {
        // Captures the item object before the asynchronous call, so remove acts on that object
        // rather than on whatever sits at this position when the reply arrives.
        final RecurringViewModel item = getItem(position);
        long recurringID = item.getID();
        ((MainActivity) con).getServicesAPI().deleteRecurringOrder(recurringID, new Callback<SimpleViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response registeredResponse) {

                try {
                    String status = simpleViewModelResponseTo.getStatus();

                    // The row is removed only when the server returns a non-empty status; an empty
                    // or null status shows nothing and leaves the list as it was.
                    if(status != null && !status.equals("")) {
                        Toast.makeText(con,status, Toast.LENGTH_LONG).show();
                        remove(item);
                    }
                } catch (Exception e) {
                    // An exception while reading the reply is reported with the same
                    // connection-failed toast as a network failure.
                    Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));

                } finally {
                    Utils.hideProgressBar(con);
                }

            }
        });
    }
    /**
     * Opens the order dialog prefilled with the model's name and type. Confirming sends
     * createRecurringOrder with the current selections, which updates this model's order.
     */
    public void ShowRecurringOrderPopup(final RecurringViewModel model) {

        // Each call builds a new dialog and stores it in _dialog, which the radio listener and
        // buttons use, so the field reaches only the most recently opened edit dialog.
        _dialog = new Dialog(con);
        _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _dialog.setContentView(R.layout.add_recurring_order_popup);

        final RelativeLayout calendar_View =(RelativeLayout) _dialog.findViewById(R.id.calendar_View);
        final RelativeLayout Day_View=(RelativeLayout) _dialog.findViewById(R.id.Day_View);
        final  EditText recurring_name =(EditText) _dialog.findViewById(R.id.recurring_name);
        RadioButton MonthRadio = (RadioButton) _dialog.findViewById(R.id.Monthly);
        RadioButton WeekRadio =(RadioButton) _dialog.findViewById(R.id.Weekly);
        recurring_List = (NonScrollListView) _dialog.findViewById(R.id.recurring_list);
        inputBox_Layout =(RelativeLayout) _dialog.findViewById(R.id.inputBox_Layout);

        // The list and the create toggle are part of the popup layout, but this edit path hides
        // them and shows only the name, the type and the day/date pickers.
        recurring_List.setVisibility(View.GONE);
        day_date_selection_view = (RelativeLayout) _dialog.findViewById(R.id.day_date_selection_view);
        bottomButton =(LinearLayout) _dialog.findViewById(R.id.bottomButton);
        close_dialog =(ImageView) _dialog.findViewById(R.id.btn_close);
        show_create_option =(ImageView) _dialog.findViewById(R.id.btn_showCreateOption);
        show_create_option.setTag("show");
        show_create_option.setVisibility(View.GONE);
        Button Btn_ok = (Button) _dialog.findViewById(R.id.Btn_ok);
        Button Btn_cancel =(Button) _dialog.findViewById(R.id.Btn_cancel);



        // Both pickers start hidden; the radio listener reveals one when a type is checked.
        Day_View.setVisibility(View.GONE);
        calendar_View.setVisibility(View.GONE);
        Monthly_Grid = (LinearLayout) _dialog.findViewById(R.id.monthlyView);

        final  RadioGroup radioGroup = (RadioGroup)_dialog.findViewById(R.id.recurringTypeRadioGroup);

        recurring_name.setText(model.getName());


        // The listener is registered before the radios are checked below, so prefilling the type
        // also builds the cell lists. Each branch rebuilds and resets both lists, so switching
        // type clears every selection on both pickers. RecurringTypeID becomes 1 for weekly and 2
        // for monthly.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.Weekly) {
                    calendar_View.setVisibility(View.GONE);
                    Day_View.setVisibility(View.VISIBLE);
                    weeklyIsChecked=true;
                    RecurringTypeID =1;
                    addMonthDateView(_dialog);
                    addWeekdaysView(_dialog);
                } else if (checkedId == R.id.Monthly) {
                    weeklyIsChecked=false;
                    calendar_View.setVisibility(View.VISIBLE);
                    Day_View.setVisibility(View.GONE);
                    RecurringTypeID =2;
                    Utils.showProgressBar(con, "", "");
                    addWeekdaysView(_dialog);
                    addMonthDateView(_dialog);
                    Utils.hideProgressBar(con);
                }
            }
        });


        // Prefill picks the type from the saved strings: non-empty dates check Monthly, then
        // non-empty days check Weekly, so Weekly wins when both are set. Only the type is
        // restored; the listener resets the cells, so saved dates or days start unselected.
        if(!(model.getSelectedDates() == null || model.getSelectedDates().equals("")))
            MonthRadio.setChecked(true);

        if(!(model.getSelectedDays() == null || model.getSelectedDays().equals("")))
            WeekRadio.setChecked(true);

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialog.dismiss();
            }
        });

        Btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in order: name, then type, then at least one cell. The type
                // check must pass before the getSelected calls, because the cell lists exist only
                // after the radio listener has run.
                if(recurring_name.getText().toString().trim().length() == 0){
                    recurring_name.setError("Please give your recurring order name");
                    recurring_name.requestFocus();
                }
                else if(!validateRecuringType(radioGroup))
                    showSimpleAlert("Please select any one recurring type",con);
                else{

                    int selectedDates =  getSelectedMonthDate().size();
                    int selectedDays = getSelectedWeekDays().size();
                    if(selectedDates== 0 && selectedDays==0)
                    {
                        // weeklyIsChecked picks the wording: with Monthly checked the alert asks
                        // for a date, and with Weekly checked it asks for a day.
                        if(selectedDates == 0 && !weeklyIsChecked)
                            showSimpleAlert("Please select minimum one date for recurring order",con);
                        else
                            showSimpleAlert("Please select minimum one day for recurring order",con);
                    }else{
                        String dialogDisplayMsg = "";
                        // A type switch clears both pickers, so normally only one count is
                        // non-zero; if both were, the days message below would overwrite this one.
                        // For example, dates ["1","15"] give the text "1,15" inside the quotes.
                        if(selectedDates != 0) {
                            String dates = selectedArrayToString(getSelectedMonthDate());
                            dialogDisplayMsg = "Do you want to place your order on \""+dates + "\" dates of every month?";
                        }

                        if(selectedDays != 0){
                            String days = selectedArrayToString(getSelectedWeekDays());
                            dialogDisplayMsg = "Do you want to place your order on \""+days + "\" of every week?";
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(con);
                        builder.setMessage(dialogDisplayMsg);

                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface innerDialog, int which) {
                                innerDialog.dismiss();
                                // Confirming sends the trimmed name together with the model being
                                // edited, then closes the edit dialog without waiting for the
                                // server reply.
                                createRecurringOrder(recurring_name.getText().toString().trim(), model);
                                _dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface innerDialog, int which) {
                                innerDialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }

            }
        });

        Btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialog.dismiss();
            }
        });
        _dialog.show();
    }
    /**
     * Looks up the date cells in order day1 to day31, so list index i stands for date i+1;
     * getSelectedMonthDate relies on that order and on there being exactly 31 entries. Every cell
     * is reset to unselected and given a toggle listener.
     */
    public void addMonthDateView(Dialog dialog)
    {
        monthDateButtonList = new ArrayList<>();

        month_day1 = (TextView) dialog.findViewById(R.id.day1);
        month_day1.setTag("UnSelect");
        monthDateButtonList.add(month_day1);

        month_day2 = (TextView) dialog.findViewById(R.id.day2);
        month_day2.setTag("UnSelect");
        monthDateButtonList.add(month_day2);

        month_day3 = (TextView) dialog.findViewById(R.id.day3);
        month_day3.setTag("UnSelect");
        monthDateButtonList.add(month_day3);

        month_day4 = (TextView) dialog.findViewById(R.id.day4);
        month_day4.setTag("UnSelect");
        monthDateButtonList.add(month_day4);

        month_day5 = (TextView) dialog.findViewById(R.id.day5);
        month_day5.setTag("UnSelect");
        monthDateButtonList.add(month_day5);

        month_day6 = (TextView) dialog.findViewById(R.id.day6);
        month_day6.setTag("UnSelect");
        monthDateButtonList.add(month_day6);

        month_day7 = (TextView) dialog.findViewById(R.id.day7);
        month_day7.setTag("UnSelect");
        monthDateButtonList.add(month_day7);

        month_day8 = (TextView) dialog.findViewById(R.id.day8);
        month_day8.setTag("UnSelect");
        monthDateButtonList.add(month_day8);

        month_day9 = (TextView) dialog.findViewById(R.id.day9);
        month_day9.setTag("UnSelect");
        monthDateButtonList.add(month_day9);

        month_day10 = (TextView) dialog.findViewById(R.id.day10);
        month_day10.setTag("UnSelect");
        monthDateButtonList.add(month_day10);

        month_day11 = (TextView) dialog.findViewById(R.id.day11);
        month_day11.setTag("UnSelect");
        monthDateButtonList.add(month_day11);

        month_day12 = (TextView) dialog.findViewById(R.id.day12);
        month_day12.setTag("UnSelect");
        monthDateButtonList.add(month_day12);

        month_day13 = (TextView) dialog.findViewById(R.id.day13);
        month_day13.setTag("UnSelect");
        monthDateButtonList.add(month_day13);

        month_day14 = (TextView) dialog.findViewById(R.id.day14);
        month_day14.setTag("UnSelect");
        monthDateButtonList.add(month_day14);

        month_day15 = (TextView) dialog.findViewById(R.id.day15);
        month_day15.setTag("UnSelect");
        monthDateButtonList.add(month_day15);

        month_day16 = (TextView) dialog.findViewById(R.id.day16);
        month_day16.setTag("UnSelect");
        monthDateButtonList.add(month_day16);

        month_day17 = (TextView) dialog.findViewById(R.id.day17);
        month_day17.setTag("UnSelect");
        monthDateButtonList.add(month_day17);

        month_day18 = (TextView) dialog.findViewById(R.id.day18);
        month_day18.setTag("UnSelect");
        monthDateButtonList.add(month_day18);

        month_day19 = (TextView) dialog.findViewById(R.id.day19);
        month_day19.setTag("UnSelect");
        monthDateButtonList.add(month_day19);

        month_day20 = (TextView) dialog.findViewById(R.id.day20);
        month_day20.setTag("UnSelect");
        monthDateButtonList.add(month_day20);

        month_day21 = (TextView) dialog.findViewById(R.id.day21);
        month_day21.setTag("UnSelect");
        monthDateButtonList.add(month_day21);

        month_day22 = (TextView) dialog.findViewById(R.id.day22);
        month_day22.setTag("UnSelect");
        monthDateButtonList.add(month_day22);

        month_day23 = (TextView) dialog.findViewById(R.id.day23);
        month_day23.setTag("UnSelect");
        monthDateButtonList.add(month_day23);

        month_day24 = (TextView) dialog.findViewById(R.id.day24);
        month_day24.setTag("UnSelect");
        monthDateButtonList.add(month_day24);

        month_day25 = (TextView) dialog.findViewById(R.id.day25);
        month_day25.setTag("UnSelect");
        monthDateButtonList.add(month_day25);

        month_day26 = (TextView) dialog.findViewById(R.id.day26);
        month_day26.setTag("UnSelect");
        monthDateButtonList.add(month_day26);

        month_day27 = (TextView) dialog.findViewById(R.id.day27);
        month_day27.setTag("UnSelect");
        monthDateButtonList.add(month_day27);

        month_day28 = (TextView) dialog.findViewById(R.id.day28);
        month_day28.setTag("UnSelect");
        monthDateButtonList.add(month_day28);

        month_day29 = (TextView) dialog.findViewById(R.id.day29);
        month_day29.setTag("UnSelect");
        monthDateButtonList.add(month_day29);

        month_day30 = (TextView) dialog.findViewById(R.id.day30);
        month_day30.setTag("UnSelect");
        monthDateButtonList.add(month_day30);

        month_day31 = (TextView) dialog.findViewById(R.id.day31);
        month_day31.setTag("UnSelect");
        monthDateButtonList.add(month_day31);

        resetMonthDates();

        SetMonthDateButtonListeners();
    }


    /**
     * Adds the weekday cells Sunday first, so index i matches dayArray[i] when getSelectedWeekDays
     * names the selection. All 7 cells are reset and given toggle listeners.
     */
    public  void addWeekdaysView(Dialog dialog)
    {
        weekDayButtonList = new ArrayList<>();

        week_sunday = (TextView) dialog. findViewById(R.id.sunday);
        week_sunday.setTag("UnSelect");
        weekDayButtonList.add(week_sunday);

        week_monday = (TextView) dialog.findViewById(R.id.monday);
        week_monday.setTag("UnSelect");
        weekDayButtonList.add(week_monday) ;

        week_tuesday = (TextView) dialog.findViewById(R.id.tuesday);
        week_tuesday.setTag("UnSelect");
        weekDayButtonList.add(week_tuesday);

        week_wednesday = (TextView) dialog.findViewById(R.id.wednesday);
        week_wednesday.setTag("UnSelect");
        weekDayButtonList.add(week_wednesday);

        week_thursday = (TextView) dialog.findViewById(R.id.thursday);
        week_thursday.setTag("UnSelect");
        weekDayButtonList.add(week_thursday);

        week_friday =  (TextView) dialog.findViewById(R.id.friday);
        week_friday.setTag("UnSelect");
        weekDayButtonList.add(week_friday);

        week_saturday =  (TextView) dialog.findViewById(R.id.saturday);
        week_saturday.setTag("UnSelect");
        weekDayButtonList.add(week_saturday);

        resetWeekDays();
        SetWeekDayButtonListeners();
    }


    void SetWeekDayButtonListeners()
    {
        // Each tap flips a cell between UnSelect (black on white) and Select (white on the
        // secondary color); getSelectedWeekDays reads the tag, not the colors.
        for(TextView b:weekDayButtonList) {

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View v) {

                    TextView weekday = (TextView) v;

                    if(weekday.getTag().toString().equals("UnSelect"))
                    {
                        weekday.setTextColor(ContextCompat.getColor(con, R.color.white));
                        weekday.setBackgroundColor(ContextCompat.getColor(con, R.color.secondary));
                        weekday.setTag("Select");
                    }
                    else{
                        weekday.setTextColor(ContextCompat.getColor(con, R.color.black));
                        weekday.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
                        weekday.setTag("UnSelect");
                    }
                }
            });
        }
    }

    /**
     * Returns every weekday cell to the unselected tag and colors; it is run each time the list is
     * rebuilt.
     */
    public void resetWeekDays(){
        for(TextView weekday:weekDayButtonList) {
            weekday.setTextColor(ContextCompat.getColor(con, R.color.black));
            weekday.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
            weekday.setTag("UnSelect");
        }
    }

    /**
     * Shows a message box with one button, which only dismisses it; the validation alerts in the
     * edit dialog use it.
     */
    public void showSimpleAlert(String message,Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface innerDialog, int which) {
                innerDialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Joins the items with commas and no spaces: ["1","15","28"] gives "1,15,28", and an empty
     * list gives an empty string, which is what gets sent for the unused type.
     */
    public String selectedArrayToString(ArrayList<String> input){
        String finalString ="";

        for(int i =0;i<input.size();i++){
            if(finalString.equals(""))
                finalString = input.get(i);
            else
                finalString = finalString +","+input.get(i);
        }
        return finalString;
    }
    public  boolean validateRecuringType(RadioGroup radioGroup){

        // RadioGroup returns -1 when no button is checked, so a false result means neither Monthly
        // nor Weekly has been picked.
        if( radioGroup.getCheckedRadioButtonId() == -1)
            return false;
        else
            return true;
    }


    /**
     * Scans the 31 tags and returns the selected dates, 1-based and in ascending order: tags
     * Select at indexes 0 and 14 give ["1","15"]. It needs monthDateButtonList to have been built
     * by addMonthDateView first.
     */
    public ArrayList<String> getSelectedMonthDate()
    {
        ArrayList<String> arraylist = new ArrayList<>();

        selectedMonthDate = new Integer[31];
        for(int i=0 ;i<31;i++) {
            if (monthDateButtonList.get(i).getTag().equals("Select")) {
                selectedMonthDate[i] = i;
                arraylist.add(String.valueOf(i+1));
            }
        }
        return arraylist;
    }


    void SetMonthDateButtonListeners()
    {
        // Same toggle as the weekday cells: the tag alternates between UnSelect and Select, and
        // the colors follow it.
        for(TextView b:monthDateButtonList) {

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View v) {

                    TextView monthDate = (TextView) v;

                    if(monthDate.getTag().toString().equals("UnSelect"))
                        {
                            monthDate.setTextColor(ContextCompat.getColor(con, R.color.white));
                            monthDate.setBackgroundColor(ContextCompat.getColor(con, R.color.secondary));
                            monthDate.setTag("Select");
                        }
                    else{
                        {
                            monthDate.setTextColor(ContextCompat.getColor(con, R.color.black));
                            monthDate.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
                            monthDate.setTag("UnSelect");
                        }
                    }
                }
            });
        }
    }


    /**
     * Returns every date cell to the unselected tag and colors, so a type switch starts with an
     * empty selection.
     */
    public void resetMonthDates(){
        for(TextView monthDate:monthDateButtonList) {
            {
                monthDate.setTextColor(ContextCompat.getColor(con, R.color.black));
                monthDate.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
                monthDate.setTag("UnSelect");
            }
        }
    }

    /**
     * Returns the names of the selected weekdays from dayArray, in order from Sunday to Saturday:
     * tags Select at indexes 1 and 5 give ["Monday","Friday"].
     */
    public ArrayList<String> getSelectedWeekDays()
    {
        ArrayList<String> arraylist = new ArrayList<>();

        selectedWeekDay = new Integer[7];
        for(int i=0 ;i<7;i++) {
            if (weekDayButtonList.get(i).getTag().equals("Select")) {
                selectedWeekDay[i] = i;
                arraylist.add(dayArray[i]);
            }
        }
        return arraylist;
    }


    /**
     * Builds a fresh model carrying the edited order's ID, the local profile's user ID, the type
     * from the radio listener and both selection strings, then sends it through
     * updateRecurringOrder. The row being edited changes only after a successful reply.
     */
    public void createRecurringOrder(final String recurringName, final RecurringViewModel edited) {

        Utils.showProgressBar(con, "", "");
        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);
        RecurringViewModel recurringViewModel =new RecurringViewModel();
        recurringViewModel.setID(edited.getID());
        recurringViewModel.setUserID(userViewModel.getID());
        recurringViewModel.setRecurringTypeID(RecurringTypeID);
        recurringViewModel.setName(recurringName);

         // Both strings are computed now, while the dialog's cells still hold the selection, and
         // captured for the callback; the string for the unused type is empty.
         String dates = selectedArrayToString(getSelectedMonthDate());
         recurringViewModel.setSelectedDates(dates);

         String days= selectedArrayToString(getSelectedWeekDays());
         recurringViewModel.setSelectedDays(days);

        ((MainActivity) con).getServicesAPI().updateRecurringOrder(recurringViewModel , new Callback<SimpleViewModel>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(SimpleViewModel recurringViewModelResponseTo, Response registeredResponse) {
                try {
                    String status = recurringViewModelResponseTo.getStatus();

                    // A null status shows no toast and leaves the row as it was. The progress bar
                    // is hidden in every case.
                    if(status!=null) {
                        Toast.makeText(con, status, Toast.LENGTH_LONG).show();
                        // Copies the sent values back into the same object the list holds, so
                        // notifyDataSetChanged redraws the row with the new name without reloading
                        // the list.
                        edited.setName(recurringName);
                        edited.setRecurringTypeID(recurringViewModel.getRecurringTypeID());
                        edited.setSelectedDates(dates);
                        edited.setSelectedDays(days);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {

                } finally {
                    Utils.hideProgressBar(con);
                }

            }
        });
    }
}
