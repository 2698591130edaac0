/*
 * Shows the consultants of one branch in a pull-to-refresh list backed by ConsultantListAdapter.
 * The consultant list lives in the shared Constants.branchConsultantDTOs: onCreateView fetches it
 * only when that list is empty, and each successful fetch replaces it and rebuilds the adapter
 * through loadList. The branch is kept as JSON in the fragment arguments so a recreated fragment
 * can restore it. The fragment also finishes the phone-call flow the adapter starts:
 * CheckCallPermissions stores the number and requests CALL_PHONE, and onRequestPermissionsResult
 * dials it once the permission is granted.
 */
package com.evvovo.main.Modules.Booking.Consultant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.FoldingCellHelper.FoldingCell;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.BookingItemDetails;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Booking.ResponseBranchConsultantDTO;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BookingViewModel;
import com.evvovo.main.ViewModel.BranchDTO;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsultantListFragment extends Fragment {

    View rootView;
    ListView lv_Consultants;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ConsultantListAdapter consultantListAdapter;
    /**
     * Must be set before onCreateView reads its name and ID, either by the branch constructor or
     * from the saved arguments.
     */
    BranchDTO Branch;
    public final int MY_PERMISSIONS_REQUEST_CALL = 100;
    /**
     * Phone number kept between CheckCallPermissions and the permission result callback, since
     * that callback receives no number of its own.
     */
    String number;

    /**
     * Used when the framework recreates the fragment; the branch then comes back from the
     * arguments bundle.
     */
    public ConsultantListFragment() {

    }

    /**
     * Also publishes the branch ID through Constants.BranchID. It stores the branch as JSON under
     * "Branch", which onCreateView reads back when Branch is null.
     */
    @SuppressLint("ValidFragment")
    public ConsultantListFragment(BranchDTO branch) {
        Branch = branch;
        Constants.BranchID = branch.getID();
        Bundle args = new Bundle();
        args.putString("Branch", new Gson().toJson(branch));
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Branch == null && getArguments() != null) {
            Branch = new Gson().fromJson(getArguments().getString("Branch"), BranchDTO.class);
        }
        // Replaces the process-wide default handler each time the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
                getActivity()));
        rootView = inflater.inflate(R.layout.clinics_list_fragment, null);
        lv_Consultants = (ListView) rootView.findViewById(R.id.lv_clinics);
        TextView selectedBranch = (TextView) rootView.findViewById(R.id.selectedBranch);
        selectedBranch.setText("Branch: " + Branch.getName());
        Constants.CurrentClassName = "ConsultantsListFragment";

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Consultants");

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);


        // The shared list works as a cache. When it already holds entries, no request is made and
        // loadList below shows them. With no network and an empty cache, the app's no-network
        // screen is shown instead.
        if (Constants.branchConsultantDTOs.size() == 0) {
            if (Utils.isNetworkAvailable(getActivity())) {

                getAllConsultantFromServer();

            } else {
                Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(getActivity())) {

                    getAllConsultantFromServer();

                } else {
                    // The spinner is stopped here because no request callback will run to stop it.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                }
            }
        });
        lv_Consultants.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookingViewModel bookingViewModel = new BookingViewModel();
                bookingViewModel = Constants.Bookings.get(position);
                Constants.bookingViewModel = bookingViewModel;


                Fragment f = new BookingItemDetails(bookingViewModel, position);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("BookingItemDetails")
                        .replace(R.id.content_frame, f).commit();


            }
        });

        loadList();

        // Tapping a row folds or unfolds it. The cast holds because the adapter's getView always
        // returns a FoldingCell.
        lv_Consultants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                ((FoldingCell) view).toggle(false);
            }
        });

        return rootView;
    }

    /**
     * Creates a fresh adapter on each call, so fold state recorded by the old adapter is dropped.
     * addAll runs after setAdapter, so the adapter notifies the list of the new rows.
     */
    private void loadList() {
        consultantListAdapter = new ConsultantListAdapter(getActivity(), this);
        lv_Consultants.setAdapter(consultantListAdapter);
        consultantListAdapter.addAll(Constants.branchConsultantDTOs);
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.CurrentClassName = "ConsultantsListFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Consultants");
    }


    /**
     * Shows a progress dialog, then asks the API for the consultants of Branch. On success it
     * stores the result in the shared cache and rebuilds the list, and any exception raised there
     * is shown as a long toast with its message and class. Both success and failure hide the
     * progress dialog and stop the refresh spinner.
     */
    public void getAllConsultantFromServer() {
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching consultants list..");
        ((MainActivity) getActivity()).getServicesAPI().GetConsultantsFromBranch(Branch.getID(), new Callback<ResponseBranchConsultantDTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(ResponseBranchConsultantDTO responseBranchconsultantDTO, Response registeredResponse) {
                try {
                    Utils.hideProgressBar(getActivity());
                    ArrayList<BranchConsultantDTO> branchConsultantDTOs = responseBranchconsultantDTO.getResult();
                    Constants.branchConsultantDTOs = branchConsultantDTOs;

                    loadList();
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);

                } finally {
                    Utils.hideProgressBar(getActivity());
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Stores the number for the result callback and requests CALL_PHONE only when it is not
     * already granted. Both branches issue the same request with code 100, which
     * onRequestPermissionsResult matches. Because the fragment's own requestPermissions is used,
     * the answer is delivered to this fragment.
     */
    public void CheckCallPermissions(Context context, String _number) {
        number = _number;
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE);
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.CALL_PHONE)) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL);

            } else {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL);
            }
        }

    }

    /**
     * Only code 100 is handled. On a grant, the stored number is dialed straight away, without the
     * adapter's confirmation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callToAdmin(number);
                } else {
                    Toast.makeText(getActivity(), "You dont have permission to access Dial!", Toast.LENGTH_LONG)
                            .show();
                }
                return;
            }

        }
    }

    /**
     * Checks the grant again at dialing time, since ACTION_CALL needs CALL_PHONE; without it a
     * toast is shown and nothing is dialed. The fragment must be attached, because getActivity
     * supplies the context.
     */
    public void callToAdmin(String PhoneNumber) {

        //for api level 23 onwards
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PhoneNumber));
            getActivity().startActivity(intent);

        } else {
            Toast.makeText(getActivity(), "You dont have permission to access Dial!", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
