/*
 * Lists a user's recurring orders and lets each one be opened, edited or deleted. Each row shows a
 * name and a menu icon: tapping the row opens that order's items, the menu offers edit or delete,
 * and delete confirms before calling the services API. Edit opens a dialog with seven weekday
 * toggles and thirty-one month-date toggles; their selection is kept only in each view's tag
 * ("Select" or "UnSelect"). On confirm, the tags are read back, joined into comma strings and sent
 * as an update. The dialog fields, the toggle lists and RecurringTypeID are shared between the
 * dialog setup and createRecurringOrder, so the toggles must be built before any selection is
 * read. The host activity must be a MainActivity, because both the activity and the context are
 * cast to it.
 */
package com.evvovo.main.Modules.Product.recurring;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModel;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Data and context come through the constructor rather than an arguments Bundle, which is why the
 * lint check for fragment constructors is silenced. The list is the parent's and is filled after
 * construction, so a re-created instance starts with an empty one.
 */
@SuppressLint("ValidFragment")
public class RecurringListFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecurringListAdapter recurringListAdapter;
    /**
     * Null until setRecurringUpdateListener is called. It is checked before use, so a save with no
     * listener still shows its toast.
     */
    private RecurringUpdateListener recurringUpdateListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast requires a MainActivity host. dbHelper is needed later by createRecurringOrder
        // to look up the user ID.
        super.onCreate(savedInstanceState);
        dbHelper = ((MainActivity) getActivity()).getDatabase();

        // Holds the numbers 1 to 31 in order, so index 0 holds 1. setMonthDates compares
        // String.valueOf of each entry with the stored date strings, so month_day1 is matched
        // against "1".
        monthDays = new ArrayList<>(31);
        for (int i = 1; i <= 31; i++) {
            monthDays.add(i);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The list is only null when the no-argument constructor was used. In that case the
        // activity also becomes the context, because the context would otherwise be null; a list
        // passed to the constructor keeps the context passed with it.
        if (recurringViewModels == null) {
            recurringViewModels = new ArrayList<>();
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_recurring_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.container);
        // The adapter keeps the same list object the fragment holds, so a change the owner makes
        // to it appears after notifyAdapterDataChanged, and removals made by the adapter are seen
        // by the owner.
        recurringListAdapter = new RecurringListAdapter(recurringViewModels);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recurringListAdapter);

        return view;
    }

    ImageView close_dialog;
    /**
     * Set by showRecurringOrderPopup: 1 when the edited model has selected days and 2 when it has
     * selected dates. If a model has both, the dates check runs second, so the value ends as 2. If
     * it has neither, the value left by an earlier dialog stays. createRecurringOrder sends it as
     * is.
     */
    public long RecurringTypeID;
    LinearLayout Monthly_Grid;
    Dialog dialog;
    LinearLayout bottomButton;
    RelativeLayout day_date_selection_view, inputBox_Layout;
    TextView week_sunday, week_monday, week_tuesday, week_wednesday, week_thursday, week_friday, week_saturday;
    TextView month_day1, month_day2, month_day3, month_day4, month_day5, month_day6, month_day7, month_day8, month_day9, month_day10;
    TextView month_day11, month_day12, month_day13, month_day14, month_day15, month_day16, month_day17, month_day18, month_day19, month_day20;
    TextView month_day21, month_day22, month_day23, month_day24, month_day25, month_day26, month_day27, month_day28, month_day29, month_day30, month_day31;
    /**
     * The order must match weekDayButtonList, which is built from Sunday to Saturday. Index i
     * names the toggle at index i, both when turning stored names into selections and when turning
     * selections back into names.
     */
    String[] dayArray = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private List<Integer> monthDays;
    /**
     * Filled from day1 to day31, so the toggle at index i stands for date i + 1. Rebuilt each time
     * addMonthDateView runs.
     */
    ArrayList<TextView> monthDateButtonList;
    ArrayList<TextView> weekDayButtonList;
    DatabaseHelper dbHelper;
    ArrayList<TextView> selectedDates = new ArrayList<>();
    boolean weeklyIsChecked = false;
    /**
     * Rebuilt on every getSelectedWeekDays call: entry i holds i when that weekday is selected and
     * null otherwise.
     */
    private Integer selectedWeekDay[];

    /**
     * Called by the owner after it changes the shared list. This works only after onCreateView has
     * created the adapter; before that the field is null.
     */
    public void notifyAdapterDataChanged() {
        recurringListAdapter.notifyDataSetChanged();
    }

    private Context context;
    private ArrayList<RecurringViewModel> recurringViewModels;

    /**
     * Leaves both the list and the context null; onCreateView supplies an empty list and the
     * activity.
     */
    public RecurringListFragment() {
    }

    /**
     * Stores the caller's list reference, so the caller can fill it later and then refresh through
     * notifyAdapterDataChanged.
     */
    public RecurringListFragment(ArrayList<RecurringViewModel> recurringViewModels, Context context) {
        this.recurringViewModels = recurringViewModels;
        this.context = context;
    }

    /**
     * An inner class, so it can use the fragment's context and open the fragment's edit dialog.
     * Its list is the same object the fragment holds.
     */
    public class RecurringListAdapter extends RecyclerView.Adapter<RecurringListAdapter.RecurringViewHolder> {

        private List<RecurringViewModel> recurringViewModels;

        public RecurringListAdapter(List<RecurringViewModel> recurringViewModels) {
            this.recurringViewModels = recurringViewModels;
        }

        @Override
        public RecurringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recurring_lineitem, parent, false);
            return new RecurringViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecurringViewHolder holder, int position) {
            RecurringViewModel model = recurringViewModels.get(position);
            holder.name.setText(model.getName());
            // The position is read from the holder when the menu is tapped, not captured at bind
            // time. After earlier rows are removed, the popup still acts on the row's current
            // slot.
            holder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildPopup(holder.getLayoutPosition(), holder).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return recurringViewModels.size();
        }

        /**
         * The position is fixed when the menu opens. Edit opens the dialog for the model at that
         * position. Delete first asks for confirmation: "Yes" is placed on the negative button and
         * calls deleteRecurringOrder, while "No" is on the positive button and only cancels.
         */
        private PopupMenu buildPopup(final int position, RecurringViewHolder holder) {
            PopupMenu popup = new PopupMenu(context, holder.menu);

            popup.getMenuInflater()
                    .inflate(R.menu.context_menu, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.editAddress:
                            showRecurringOrderPopup(recurringViewModels.get(position));
                            return true;

                        case R.id.deleteAddress:
                            new AlertDialog.Builder(context)
                                    .setMessage("Are you sure want delete this Recurring order. ")
                                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            deleteRecurringOrder(position);
                                        }
                                    })
                                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .show();
                            return true;

                    }
                    return onMenuItemClick(item);
                }
            });

            return popup;
        }

        /**
         * Keeps the item object, not just its position, because the list may change while the
         * request is in flight. On success the index is found again with indexOf. For example, if
         * the item was at position 2 and row 0 was removed meanwhile, indexOf returns 1 and the
         * correct row is removed.
         */
        void deleteRecurringOrder(final int position) {
            final RecurringViewModel deletedItem = recurringViewModels.get(position);
            long recurringID = deletedItem.getID();
            ((MainActivity) context).getServicesAPI().deleteRecurringOrder(recurringID, new Callback<SimpleViewModelResponseTo>() {
                @Override
                public void failure(RetrofitError error) {
                    // On failure the row stays and only a connection toast is shown.
                    Utils.toastMessage(context, context.getResources().getString(R.string.toast_connection_failed));
                    Utils.hideProgressBar(context);
                }

                @Override
                public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response registeredResponse) {
                    try {
                        String status = simpleViewModelResponseTo.getStatus();
                        // A row is removed only when the reply carries a non-empty status, which
                        // is also shown as the toast. A null or empty status leaves the list
                        // unchanged.
                        if (status != null && !status.equals("")) {
                            Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                            Log.d(getClass().getSimpleName(), "" + position);
                            int index = recurringViewModels.indexOf(deletedItem);
                            // -1 means the item is no longer in the list, for example because it
                            // was already removed; then nothing is removed or announced to the
                            // adapter.
                            if (index != -1) {
                                recurringViewModels.remove(index);
                                notifyItemRemoved(index);
                            }
                        }

                    } catch (Exception e) {
                        Log.e(RecurringListFragment.class.getSimpleName(), "Removing deleted recurring order failed", e);
                    } finally {
                        // The progress bar is hidden on every success path, including when an
                        // exception is caught.
                        Utils.hideProgressBar(context);
                    }
                }
            });
        }

        /**
         * Tapping a whole row opens RecurringItemsListFragment for that order's ID. The
         * transaction is added to the back stack, so Back returns to this list.
         */
        class RecurringViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView name;
            ImageView menu;

            RecurringViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.wishListName);
                menu = (ImageView) itemView.findViewById(R.id.popup_menu);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // The holder has no adapter position while its row is being removed or rebound.
                // Returning here avoids calling get with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                RecurringViewModel currentItem = recurringViewModels.get(position);
                long recurringID = currentItem.getID();
                RecurringListFragment.this.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_frame, RecurringItemsListFragment.newInstance(recurringID)).commit();
            }
        }
    }

    /**
     * Builds a new edit dialog for one model each time it is called and keeps it in the dialog
     * field, so the confirm step can close it. The toggles are only built when the model has
     * stored days or dates. Both sets are built in either case, so the OK handler can count
     * weekdays and dates together.
     */
    public void showRecurringOrderPopup(final RecurringViewModel model) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_recurring_order_popup_edit);

        RelativeLayout calendar_View = (RelativeLayout) dialog.findViewById(R.id.calendar_View);
        final RelativeLayout Day_View = (RelativeLayout) dialog.findViewById(R.id.Day_View);
        final EditText recurring_name = (EditText) dialog.findViewById(R.id.recurring_name);
        inputBox_Layout = (RelativeLayout) dialog.findViewById(R.id.inputBox_Layout);
        bottomButton = (LinearLayout) dialog.findViewById(R.id.bottomButton);
        close_dialog = (ImageView) dialog.findViewById(R.id.btn_close);
        Button Btn_ok = (Button) dialog.findViewById(R.id.Btn_ok);
        Button Btn_cancel = (Button) dialog.findViewById(R.id.Btn_cancel);

        // Stored weekdays show the day picker and set the type to 1. The month toggles are wired
        // as well, so getSelectedMonthDate has its thirty-one entries.
        if (model.getSelectedDays() != null && !model.getSelectedDays().equals("")) {
            Day_View.setVisibility(View.VISIBLE);
            addWeekdaysView(dialog, model);
            addMonthDateView(dialog, model);
            RecurringTypeID = 1;
        }

        // Stored dates show the calendar and set the type to 2. When both strings are present,
        // both views are visible and the toggles are rebuilt a second time with the same state.
        if (model.getSelectedDates() != null && !model.getSelectedDates().equals("")) {
            calendar_View.setVisibility(View.VISIBLE);
            addWeekdaysView(dialog, model);
            addMonthDateView(dialog, model);
            RecurringTypeID = 2;
        }

        recurring_name.setText(model.getName());
        Monthly_Grid = (LinearLayout) dialog.findViewById(R.id.monthlyView);

        close_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A blank or whitespace-only name puts an error on the field and stops. Otherwise at least
        // one weekday or date must be selected; if so, a confirmation names the choice before
        // anything is sent.
        Btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (recurring_name.getText().toString().trim().length() != 0) {
                    int selectedDates = getSelectedMonthDate().size();
                    int selectedDays = getSelectedWeekDays().size();

                    // With nothing selected, the message asks for a date unless weeklyIsChecked is
                    // true, in which case it asks for a day.
                    if (selectedDates == 0 && selectedDays == 0) {
                        if (selectedDates == 0 && !weeklyIsChecked) {
                            showSimpleAlert("Please select minimum one date for recurring order", context);
                        } else {
                            showSimpleAlert("Please select minimum one day for recurring order", context);
                        }
                    } else {
                        String dialogDisplayMsg = "";
                        // Selected dates 5 and 20 give the text: Do you want to place your order
                        // on "5,20" dates of every month?
                        if (selectedDates != 0) {
                            String dates = selectedArrayToString(getSelectedMonthDate());
                            dialogDisplayMsg = "Do you want to place your order on " + '"' + dates + '"' + " dates of every month?";
                        }
                        // When weekdays are also selected, this message replaces the monthly one,
                        // so only the weekly wording is shown.
                        if (selectedDays != 0) {
                            String days = selectedArrayToString(getSelectedWeekDays());
                            dialogDisplayMsg = "Do you want to place your order on " + '"' + days + '"' + " of every week?";
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(dialogDisplayMsg);
                        // "OK" is on the negative button. The parameter named dialog hides the
                        // fragment field, so the edit dialog has to be closed through
                        // RecurringListFragment.this. The update is sent with the model's existing
                        // ID and the trimmed name.
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                createRecurringOrder(recurring_name.getText().toString().trim(), model.getID());
                                RecurringListFragment.this.dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else {
                    recurring_name.setError("Please give your recurring order name");
                    recurring_name.requestFocus();
                }
            }
        });

        Btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Finds the seven weekday toggles from Sunday to Saturday, matching dayArray, and resets each
     * to "UnSelect". setWeekDays then applies the model's stored days, and click listeners are
     * attached last. This must run before getSelectedWeekDays, which reads this list by index.
     */
    public void addWeekdaysView(Dialog dialog, RecurringViewModel model) {
        weekDayButtonList = new ArrayList<>();

        week_sunday = (TextView) dialog.findViewById(R.id.sunday);
        week_sunday.setTag("UnSelect");
        weekDayButtonList.add(week_sunday);
        week_monday = (TextView) dialog.findViewById(R.id.monday);
        week_monday.setTag("UnSelect");
        weekDayButtonList.add(week_monday);
        week_tuesday = (TextView) dialog.findViewById(R.id.tuesday);
        week_tuesday.setTag("UnSelect");
        weekDayButtonList.add(week_tuesday);
        week_wednesday = (TextView) dialog.findViewById(R.id.wednesday);
        week_wednesday.setTag("UnSelect");
        weekDayButtonList.add(week_wednesday);
        week_thursday = (TextView) dialog.findViewById(R.id.thursday);
        week_thursday.setTag("UnSelect");
        weekDayButtonList.add(week_thursday);
        week_friday = (TextView) dialog.findViewById(R.id.friday);
        week_friday.setTag("UnSelect");
        weekDayButtonList.add(week_friday);
        week_saturday = (TextView) dialog.findViewById(R.id.saturday);
        week_saturday.setTag("UnSelect");
        weekDayButtonList.add(week_saturday);

        // Runs after the resets, so the model's stored days replace the default unselected state.
        setWeekDays(model);
        SetWeekDayButtonListeners();
    }

    /**
     * Each tap flips the tag between "UnSelect" and "Select" and recolours the toggle: white text
     * on the secondary colour when selected, black on white when not. The tag is the only record
     * that getSelectedWeekDays reads.
     */
    void SetWeekDayButtonListeners() {
        for (TextView weekDayButton : weekDayButtonList) {
            weekDayButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TextView weekDay = (TextView) v;
                    if (weekDay.getTag().toString().equals("UnSelect")) {
                        weekDay.setTextColor(ContextCompat.getColor(context, R.color.white));
                        weekDay.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary));
                        weekDay.setTag("Select");
                    } else {
                        weekDay.setTextColor(ContextCompat.getColor(context, R.color.black));
                        weekDay.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        weekDay.setTag("UnSelect");
                    }
                }
            });
        }
    }

    /**
     * Reads the seven tags in order and returns the names of the selected days. For example, with
     * Monday and Friday selected it returns ["Monday", "Friday"] and sets selectedWeekDay to
     * [null, 1, null, null, null, 5, null]. It needs weekDayButtonList to hold seven entries.
     */
    public ArrayList<String> getSelectedWeekDays() {
        ArrayList<String> arraylist = new ArrayList<>();

        selectedWeekDay = new Integer[7];
        for (int i = 0; i < 7; i++) {
            if (weekDayButtonList.get(i).getTag().equals("Select")) {
                selectedWeekDay[i] = i;
                arraylist.add(dayArray[i]);
            }
        }
        return arraylist;
    }

    /**
     * Reads the thirty-one tags and returns the selected dates as strings. Index i becomes i + 1,
     * so with the 1st and 15th selected it returns ["1", "15"]. It needs monthDateButtonList to
     * hold thirty-one entries.
     */
    public ArrayList<String> getSelectedMonthDate() {
        ArrayList<String> arraylist = new ArrayList<>();

        for (int i = 0; i < 31; i++) {
            if (monthDateButtonList.get(i).getTag().equals("Select")) {
                arraylist.add(String.valueOf(i + 1));
            }
        }
        return arraylist;
    }

    /**
     * Works like addWeekdaysView for the thirty-one date toggles: it looks each one up in date
     * order, resets it, applies the model's stored dates, and then attaches the toggle listeners.
     */
    public void addMonthDateView(Dialog dialog, RecurringViewModel model) {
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

        setMonthDates(model);
        SetMonthDateButtonListeners();
    }

    /**
     * Uses the same tag flip and colours as the weekday toggles, so both kinds are read the same
     * way on save.
     */
    void SetMonthDateButtonListeners() {
        for (TextView monthDateButton : monthDateButtonList) {
            monthDateButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TextView monthDate = (TextView) v;
                    if (monthDate.getTag().toString().equals("UnSelect")) {
                        monthDate.setTextColor(ContextCompat.getColor(context, R.color.white));
                        monthDate.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary));
                        monthDate.setTag("Select");
                    } else {
                        monthDate.setTextColor(ContextCompat.getColor(context, R.color.black));
                        monthDate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        monthDate.setTag("UnSelect");
                    }
                }
            });
        }
    }

    /**
     * Splits the stored string on bare commas, so names must match dayArray exactly. For example,
     * "Monday,Friday" selects both days, but "Monday, Friday" selects only Monday, because "
     * Friday" starts with a space. A null string is treated as empty; splitting it gives [""],
     * which matches no day, so all seven toggles end up unselected.
     */
    public void setWeekDays(RecurringViewModel model) {
        String selectedDaysCsv = model.getSelectedDays();
        String[] value = (selectedDaysCsv != null ? selectedDaysCsv : "").split(",");
        List selectedDays = Arrays.asList(value);
        List days = Arrays.asList(dayArray);
        for (int i = 0; i < days.size(); i++) {
            TextView weekDayButton = weekDayButtonList.get(i);
            // Every toggle is set either way, so selections left from a previous dialog are
            // cleared.
            if (selectedDays.contains(days.get(i))) {
                weekDayButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                weekDayButton.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary));
                weekDayButton.setTag("Select");
            } else {
                weekDayButton.setTextColor(ContextCompat.getColor(context, R.color.black));
                weekDayButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                weekDayButton.setTag("UnSelect");
            }
        }
    }

    /**
     * Matches each date against String.valueOf of 1 to 31. "1,15" selects day1 and day15, but "01"
     * matches no toggle. A null string leaves all thirty-one unselected.
     */
    public void setMonthDates(RecurringViewModel model) {
        String selectedDatesCsv = model.getSelectedDates();
        String[] value = (selectedDatesCsv != null ? selectedDatesCsv : "").split(",");
        List selectedDates = Arrays.asList(value);
        for (int i = 0; i < monthDays.size(); i++) {
            TextView monthDateButton = monthDateButtonList.get(i);
            if (selectedDates.contains(String.valueOf(monthDays.get(i)))) {
                monthDateButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                monthDateButton.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary));
                monthDateButton.setTag("Select");
            } else {
                monthDateButton.setTextColor(ContextCompat.getColor(context, R.color.black));
                monthDateButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                monthDateButton.setTag("UnSelect");
            }
        }
    }

    /**
     * Joins the items with commas and no spaces, which is the format setWeekDays and setMonthDates
     * split again. For example, ["Monday", "Friday"] becomes "Monday,Friday", and an empty list
     * becomes "".
     */
    public String selectedArrayToString(ArrayList<String> input) {
        String result = "";
        for (int i = 0; i < input.size(); i++) {
            if (result.equals("")) {
                result = input.get(i);
            } else {
                result = result + "," + input.get(i);
            }
        }
        return result;
    }

    /**
     * getCheckedRadioButtonId returns -1 when no button in the group is checked, so this returns
     * true only when one is checked.
     */
    public boolean validateRecuringType(RadioGroup radioGroup) {
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the context passed in rather than the field. The single OK button only closes the
     * alert.
     */
    public void showSimpleAlert(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows the progress bar, builds an update from the current toggle tags and the shared
     * RecurringTypeID, and sends it. Both comma strings are always set, and either may be "". The
     * toggle lists from the open dialog must still be in place, because they are read here rather
     * than passed in.
     */
    public void createRecurringOrder(String recurringName, long id) {
        Utils.showProgressBar(context, "", "");
        UserViewModel userViewModel = dbHelper.getProfileInfo(1);
        RecurringViewModel recurringViewModel = new RecurringViewModel();
        recurringViewModel.setID(id);
        // The user ID comes from the profile that the database helper returns, not from the edited
        // model.
        recurringViewModel.setUserID(userViewModel.getID());
        recurringViewModel.setRecurringTypeID(RecurringTypeID);
        recurringViewModel.setName(recurringName);
        recurringViewModel.setSelectedDates(selectedArrayToString(getSelectedMonthDate()));
        recurringViewModel.setSelectedDays(selectedArrayToString(getSelectedWeekDays()));
        Gson gson = new Gson();
        gson.toJson(recurringViewModel);

        ((MainActivity) context).getServicesAPI().updateRecurringOrder(recurringViewModel, new Callback<SimpleViewModel>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure nothing is refreshed; the progress bar shown at the start is hidden
                // here.
                Utils.toastMessage(context, context.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(context);
            }

            @Override
            public void success(SimpleViewModel recurringViewModelResponseTo, Response registeredResponse) {
                try {
                    // Any non-null status counts as a saved update and is shown as the toast. A
                    // null status gets a generic retry message and does not notify the listener.
                    String responseString = recurringViewModelResponseTo.getStatus();
                    if (responseString != null) {
                        // setRecurringUpdateListener must be called before a save completes;
                        // otherwise the owner is not asked to refresh.
                        if (recurringUpdateListener != null) {
                            recurringUpdateListener.onSuccess();
                        }
                        Toast.makeText(context, responseString, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "Something went to wrong.. try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e(RecurringListFragment.class.getSimpleName(), "Handling recurring order update failed", e);
                } finally {
                    Utils.hideProgressBar(context);
                }
            }
        });
    }

    /**
     * Implemented by the owner of the list so it can reload after an edit is saved.
     */
    interface RecurringUpdateListener {
        void onSuccess();
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setRecurringUpdateListener(RecurringUpdateListener recurringUpdateListener) {
        this.recurringUpdateListener = recurringUpdateListener;
    }
}
