/*
 * Shows all branches and keeps them in the static Constants.branchDTOs list, so a non-empty list
 * from an earlier load is reused instead of querying the server again. A tap opens
 * SingleBranchActivity with the chosen branch placed in Constants.branchDTO, but only when
 * location permissions are granted. Otherwise it asks for fine location and, if granted, opens the
 * same branch from the remembered position. Swipe-to-refresh always queries the server and
 * replaces the shared list only when the response is non-empty.
 */
package com.evvovo.main.Modules.Branch;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Achievement.AchievementDTO;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.BranchDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class BranchListFragment extends Fragment {

    BranchListAdapter branchListAdapter;

    ListView branchlistView;
    ArrayList<AchievementDTO> achievementDTOList;
    View rootView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    DatabaseHelper dbHelpher;
  /**
   * Position of the last tapped row. The permission result callback gets no position, so it uses
   * this to open the same branch.
   */
  int lastSelectedPosition;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Replaces the process-wide default uncaught-exception handler with one bound to this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(
                new UnCaughtException(getActivity())
        );


        rootView = inflater.inflate(R.layout.branchlist_fragment, container, false);
        branchlistView= (ListView) rootView.findViewById(R.id.lvAchievement);


        com.evvovo.main.Commons.Utils.hideProgressBar();

        // Records this screen's name in the shared static Constants.
        Constants.CurrentClassName="Branch";
        dbHelpher=((MainActivity)getActivity()).getDatabase();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Branches");

        // An empty adapter is attached first, so the list has one while a server fetch is pending.
        // LoadBranchList later swaps in a new one.
        branchListAdapter = new BranchListAdapter(getActivity(), R.layout.branch_items);
        branchlistView.setAdapter(branchListAdapter);



        // A non-empty shared list from an earlier load is reused, and only an empty one triggers a
        // server request.
        if( Constants.branchDTOs.size()>0){
            LoadBranchList(Constants.branchDTOs);
        }else {
            getAllBranchFromServer();

        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getAllBranchFromServer();

            }
        });


        branchlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastSelectedPosition=position;
                // Both fine and coarse location must be granted to open the branch directly. If
                // either is missing, the permission request starts and a toast explains why
                // nothing opened.
                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
                    // LoadBranchList is only ever given Constants.branchDTOs, so indexing that
                    // same list by position yields the tapped row.
                    Constants.branchDTO= Constants.branchDTOs.get(position);
                    Intent intent = new Intent(getActivity(),SingleBranchActivity.class);
                    startActivity(intent);



                } else {

                    CheckLocationPermissions();

                    com.evvovo.main.Commons.Utils.toastMessage(getActivity(),"You don't have permission to access your location");

                }


            }
        });


        return rootView;
    }

    /**
     * Replaces the adapter rather than adding to the existing one, so repeated loads do not
     * duplicate rows.
     */
    void LoadBranchList(ArrayList<BranchDTO> branchDTOs) {
        branchListAdapter = new BranchListAdapter(getActivity(), R.layout.branch_items);
        branchlistView.setAdapter(branchListAdapter);

            branchListAdapter.addAll(branchDTOs);

    }


    public void getAllBranchFromServer() {

        com.evvovo.main.Commons.Utils.showProgressBar(getActivity(), "Please wait", "Fetching category list..");

        ((MainActivity) getActivity()).getServicesAPI().getAllBranches(new Callback<BranchDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                com.evvovo.main.Commons.Utils.toastMessage(getActivity(), "Branch Connection failed... " );

                com.evvovo.main.Commons.Utils.dismissProgress(getActivity());
                com.evvovo.main.Commons.Utils.hideProgressBar(getActivity());
                // The spinner is stopped here too, so a failed pull-to-refresh does not keep
                // spinning.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(BranchDTOResponseTo branchDTOResponseTo, Response registeredResponse) {
                try {

                    ArrayList<BranchDTO> branchDTOs = branchDTOResponseTo.getResult();
                    com.evvovo.main.Commons.Utils.hideProgressBar(getActivity());

                    // An empty response keeps the previous shared list and the rows already shown,
                    // and only a non-empty result replaces both.
                    if (branchDTOs.size() != 0) {
                        Constants.branchDTOs=branchDTOs;

                        LoadBranchList(Constants.branchDTOs);
                    }

                } catch (Exception e) {
                    // Any exception, for example from a null result, is shown as a long toast with
                    // its message and class.
                    com.evvovo.main.Commons.Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {

                    // Hides the dialog and stops the spinner again, so both are cleared even when
                    // an exception was caught.
                    com.evvovo.main.Commons.Utils.hideProgressBar(getActivity());
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }
 /**
  * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
  */
 int MY_PERMISSIONS_REQUEST_LOCATION=100;
    /**
     * Requests only fine location, and only when it is not yet granted. The same request is made
     * whether or not a rationale should be shown.
     */
    private void CheckLocationPermissions(){
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    ACCESS_FINE_LOCATION)) {

                requestPermissions(new String[]{ACCESS_FINE_LOCATION},MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                requestPermissions(new String[]{ACCESS_FINE_LOCATION},MY_PERMISSIONS_REQUEST_LOCATION);
            }

        }


    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the branch only when exactly one permission came back, it is fine location, and it
        // was granted. Any other outcome with this request code shows the toast instead.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if ((permissions.length == 1) && (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // permission was granted
                Constants.branchDTO= Constants.branchDTOs.get(lastSelectedPosition);
                Intent intent = new Intent(getActivity(),SingleBranchActivity.class);
                startActivity(intent);
            } else {
                // permission denied
                Toast.makeText(getActivity(),"You don't have permission to access your location",Toast.LENGTH_LONG).show();
            }
        }
    }
}
