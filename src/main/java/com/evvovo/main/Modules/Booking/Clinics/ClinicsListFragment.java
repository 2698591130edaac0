/*
 * Shows clinic branches in a pull-to-refresh list and keeps the fetched branches in the shared
 * Constants.branchDTOs, so later visits can reuse them. onCreateView fills the adapter from that
 * cache and fetches from the server only when the cache is empty, or shows a no-network screen
 * when offline. A swipe always refetches when online. A successful, non-empty response replaces
 * the cache and installs a new adapter, and both callback paths stop the progress bar and refresh
 * spinner. The hosting activity must be a MainActivity, which supplies the action bar, services
 * API and database.
 */
package com.evvovo.main.Modules.Booking.Clinics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.FoldingCellHelper.FoldingCell;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.BranchDTOResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClinicsListFragment extends Fragment {
    View rootView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView lv_clinics;
    ClinicsListAdapter clinicsListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set process-wide each time the view is created, replacing any earlier default handler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.clinics_list_fragment, null);
        lv_clinics = (ListView) rootView.findViewById(R.id.lv_clinics);
        ((TextView) rootView.findViewById(R.id.selectedBranch)).setVisibility(View.GONE);

        // Marks this as the current screen in shared state; onResume sets it again.
        Constants.CurrentClassName="ClinicsListFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Clinics");
        //--------------------------|Pull down and refresh|--------------------------------------------------

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Set the color scheme of the SwipeRefreshLayout by providing 3 color resource ids
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        // A fetch starts only when the cache is empty; a non-empty cache is shown as is, without
        // contacting the server.
        if (Constants.branchDTOs.size() == 0)
            if (Utils.isNetworkAvailable(getActivity()))
                getAllBranchFromServer();
            else
                Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());


        //SWIPE REFRESH
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the first load, a swipe refetches even when the cache already holds
                // branches.
                if (Utils.isNetworkAvailable(getActivity()))
                    getAllBranchFromServer();
                else
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
            }
        });

        // The list is filled from the cache at once; if a fetch started above, it stays empty
        // until success installs a new adapter.
        clinicsListAdapter = new ClinicsListAdapter(getActivity());
        lv_clinics.setAdapter(clinicsListAdapter);
        clinicsListAdapter.addAll(Constants.branchDTOs);

        lv_clinics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                              @Override
                                              public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
                                                  // The row view is the FoldingCell the adapter
                                                  // returned, so the cast holds; toggle flips that
                                                  // cell between folded and unfolded.
                                                  FoldingCell cell = (FoldingCell) view;
                                                  cell.toggle(false);
                                              }
                                          }
        );
        return rootView;
    }
/*
============================|OnResume()|===========================

 */
@Override
public void onResume() {
    // Runs on every resume, so the shared screen marker and the title point back to this screen
    // even if another screen changed them meanwhile.
    super.onResume();
    Constants.CurrentClassName="ClinicsListFragment";
    ((MainActivity) getActivity()).getSupportActionBar().setTitle("Clinics");
}
/*
-------------------------------------|Get Branch List|--------------------------------------------
 */

    public void getAllBranchFromServer() {
        // Each callback path below hides this indicator again.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching branches list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllBranches(new Callback<BranchDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                // The fragment may be detached by the time the callback runs; in that case nothing
                // is touched.
                if (getActivity() == null)
                    return;
                Utils.toastMessage(getActivity(), getActivity().getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(getActivity());
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(BranchDTOResponseTo branchDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<BranchDTO> branchDTOs = branchDTOResponseTo.getResult();
                    // An empty result keeps the existing cache and list; a null result list throws
                    // on size() and lands in the catch below.
                    if (branchDTOs.size() != 0) {
                        Constants.branchDTOs = branchDTOs;
                        // A new adapter replaces the old one instead of being cleared, which also
                        // drops any recorded fold state.
                        clinicsListAdapter = new ClinicsListAdapter(getActivity());
                        lv_clinics.setAdapter(clinicsListAdapter);
                        clinicsListAdapter.addAll(branchDTOs);
                    }
                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    // The finally block runs for empty, non-empty and failing results, so the
                    // indicator and spinner stop in each case.
                    Utils.hideProgressBar(getActivity());
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /*
-------------------------------------|Get User|--------------------------------------------
 */
    public UserViewModel getUser() {
        // Reads the stored profile under key 1; any exception is ignored and the fresh, empty
        // UserViewModel is returned instead.
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1L);
        }catch (Exception e){
            e.getMessage();
        }
        return userViewModel;
    }
}
