/*
 * Fragment with Week and Month tabs that list the user's recurring orders. onCreate builds both
 * lists and the two child list fragments around them, so the children hold the same list objects
 * that this class later clears and refills. onCreateView wires the tab layout and pager, then
 * starts the fetch. The fetch loads the orders for the user read from local profile 1, sorts them
 * into the two lists by whether dates or days are set, and refreshes both children. When a child
 * reports a change through onSuccess, both lists are emptied and shown empty before the refetch.
 */
package com.evvovo.main.Modules.Product.recurring;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecurringTabFragment extends Fragment implements TabLayout.OnTabSelectedListener,
                                                              RecurringListFragment.RecurringUpdateListener{

    private TabLayout tabLayout;
    private Context context;
    private DatabaseHelper dbHelper;
    private RecurringListFragment weekListFragment,monthListFragment;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * weekList and monthList are only ever cleared and refilled, never reassigned, because the
     * child fragments keep references to these exact objects.
     */
    public ArrayList<RecurringViewModel> recurringViewModels,weekList,monthList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        dbHelper = ((MainActivity) getActivity()).getDatabase();
        recurringViewModels = new ArrayList<>();
        weekList = new ArrayList<>();
        monthList = new ArrayList<>();

        // Each child receives its list by reference, so later changes made here reach it through
        // notifyAdapterDataChanged.
        weekListFragment = new RecurringListFragment(weekList , getActivity());
        monthListFragment = new RecurringListFragment(monthList , getActivity());
        weekListFragment.setRecurringUpdateListener(this);
        monthListFragment.setRecurringUpdateListener(this);
        Constants.CurrentClassName = "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recurring_tab, container , false);
        // The header text is updated only when the activity has that view.
        if (((MainActivity)getActivity()).actionBarHeaderTextView != null){
            ((MainActivity)getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).actionBarHeaderTextView.setText("Recurring List");
        }
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_recurring);
        tabLayout = (TabLayout) view.findViewById(R.id.pager_tab_recurring);
        tabLayout.setOnTabSelectedListener(this);
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        getRecurringOrderFromServer();

        return view;
    }

    /**
     * Fetches every recurring order for the stored profile and sorts them into the tabs, replacing
     * what they held. A null or empty result leaves both lists as they were, with no notify.
     */
    public void getRecurringOrderFromServer() {
        Utils.showProgressBar(context,"","");
        // The user id comes from the profile stored under id 1 in the local database.
        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);
        ((MainActivity)getActivity()).getServicesAPI().getRecurringOrderByUser(userViewModel.getID(),new Callback<RecurringViewModelResponseTo>(){
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage( context,context.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(context);
            }

            @Override
            public void success(RecurringViewModelResponseTo simpleViewModelResponseTo, Response registeredResponse) {
                try {
                    List<RecurringViewModel> models = simpleViewModelResponseTo.getResult();
                    if (models != null && models.size() != 0) {
                        recurringViewModels = simpleViewModelResponseTo.getResult();
                        // Cleared first, as FilterListView asks, so a refetch on return shows no order twice.
                        monthList.clear();
                        weekList.clear();
                        FilterListView(recurringViewModels);
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    Utils.hideProgressBar(context);
                }
            }
        });
    }

    /**
     * Appends without clearing, so callers must clear both lists first. An order with non-blank
     * dates goes to Month even if days are also set. Otherwise, non-blank days put it in Week. For
     * example, dates of only spaces with days set gives Week. An order with both blank appears in
     * neither tab.
     */
    public void FilterListView(ArrayList<RecurringViewModel> recurringViewModels) {
        for (RecurringViewModel model : recurringViewModels) {
            if (model.getSelectedDates() != null && !model.getSelectedDates().trim().equals("")){
                monthList.add(model);
            }else if(model.getSelectedDays() != null && !model.getSelectedDays().trim().equals("")){
                weekList.add(model);
            }
        }
        // Both children are refreshed even when only one list changed.
        weekListFragment.notifyAdapterDataChanged();
        monthListFragment.notifyAdapterDataChanged();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager to the same index: 0 is Week and 1 is Month.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onSuccess() {
        // Called when a child reports a change. Both lists are emptied and refetched from the
        // server instead of being edited in place.
        monthList.clear();
        weekList.clear();
        // Shown at once, so an empty refetch leaves no deleted order on screen.
        weekListFragment.notifyAdapterDataChanged();
        monthListFragment.notifyAdapterDataChanged();
        getRecurringOrderFromServer();
    }

    private class PagerAdapter extends FragmentStatePagerAdapter{

        /**
         * The length of this array sets getCount, so the pager has exactly two pages.
         */
        String[] title = {"Week","Month"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the two instances made in onCreate rather than new fragments. A position other
         * than 0 or 1 gives null, but getCount keeps the position in range.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment= weekListFragment;
                    break;
                case 1:
                    fragment= monthListFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title index matches getItem, with 0 as Week and 1 as Month.
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }
}
