/*
 * Shows the branches that offer one specialization. It reads them from the local database and
 * falls back to a server fetch when none are stored. The specialization arrives through the
 * constructor and is also kept as JSON in the fragment arguments, so onCreateView can rebuild it
 * when the fragment is recreated through the empty constructor. Server results are tagged with the
 * specialization ID, saved to the database and then read back from it, so every list shown is made
 * of database rows. Swipe-to-refresh, search and item taps all work from the same
 * specializationDTO and branchDTOs fields.
 */
package com.evvovo.main.Modules.BookingBranches;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Modules.Consultant.ConsultantListWithSpecializationFragment;
import com.evvovo.main.Modules.Specialization.BranchAdapter;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.BranchDTOResponseTo;
import com.evvovo.main.ViewModel.SpecializationDTO;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BranchFragment extends Fragment {

    DatabaseHelper dbHelper;


    View rootView;
    SpecializationDTO specializationDTO;

    BranchAdapter branchAdapter;
    ArrayList<BranchDTO> branchDTOs = new ArrayList<BranchDTO>();


    ListView List_Branches;



    /**
     * Used when the framework recreates the fragment; specializationDTO then stays null until
     * onCreateView reads it back from the arguments.
     */
    public BranchFragment() {
    }
    /**
     * Keeps the specialization in two places: the field, and the arguments Bundle under the key
     * specializationDTO as Gson JSON. The Bundle outlives this instance when the fragment is
     * recreated.
     */
    @SuppressLint("ValidFragment")
    public BranchFragment(SpecializationDTO _SpecializationDTO) {
        specializationDTO = new SpecializationDTO();
        specializationDTO=_SpecializationDTO;
        Bundle args = new Bundle();
        args.putString("specializationDTO", new Gson().toJson(_SpecializationDTO));
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The field is already set only when the one-argument constructor ran on this instance;
        // otherwise the JSON saved in the arguments is parsed. With neither, specializationDTO
        // stays null.
        if (specializationDTO == null && getArguments() != null) {
            specializationDTO = new Gson().fromJson(getArguments().getString("specializationDTO"), SpecializationDTO.class);
        }
        // Installs a process-wide default handler bound to the current activity, so uncaught
        // exceptions on threads without their own handler reach UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(
                new UnCaughtException(getActivity())
        );


        rootView = inflater.inflate(R.layout.branch_fragment, null);
        // The hosting activity must be a MainActivity, or this cast throws ClassCastException.
        dbHelper = ((MainActivity) getActivity()).getDatabase();

        List_Branches= (ListView) rootView.findViewById(R.id.List_Branches);
        branchDTOs = dbHelper.getBranchList(String.valueOf(specializationDTO.getID()));

        SearchView searchText= (SearchView) rootView.findViewById(R.id.searchbar);


        // Stored rows take priority, and the server is queried only when the database has no
        // branches for this specialization. With no network, no adapter is set and only the toast
        // appears.
        if(branchDTOs.size()!=0){
            loadBranchList(branchDTOs);
        }else {
            if( Utils.isNetworkAvailable(getActivity())) {
                getAllBranchBySpecialization(specializationDTO.getID());
            }else {
                Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_LONG).show();
            }
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An online refresh goes through the server callback, which stops the spinner
                // itself. Offline, the cached rows are reloaded and the spinner has to be stopped
                // here.
                if(Utils.isNetworkAvailable(getActivity())) {
                    getAllBranchBySpecialization(specializationDTO.getID());
                }else{
                    branchDTOs = dbHelper.getBranchList(String.valueOf(specializationDTO.getID()));
                    loadBranchList(branchDTOs);
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_LONG).show();
                }
            }
        });


        List_Branches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Adding to the back stack lets Back return to this branch list.
                FragmentTransaction ft = getFragmentManager().beginTransaction().
                        addToBackStack("ConsultantListWithSpecializationFragment");

                ft.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left);
                // branchDTOs always holds the list last passed to loadBranchList, including a
                // search result, so position maps to the tapped row.
                Fragment newFragment = new ConsultantListWithSpecializationFragment(branchDTOs.get(position).getID(), specializationDTO.getID());
                ft.replace(R.id.content_frame, newFragment,"ConsultantListWithSpecializationFragment");
                ft.commit();
            }
        });


        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            String condition="";
            @Override
            public boolean onQueryTextSubmit(String arg0) {
                // Submitting only stores the text, because filtering already happens in
                // onQueryTextChange as the user types.
                SearchText = arg0;
                return true;
            }

            @Override
            public boolean onQueryTextChange(String arg0) {

                SearchText = arg0;
                // An empty query, such as after clearing the box, restores the full list for the
                // specialization. Any other text goes to the filtered database query.
                if(SearchText.equals("")) {

                    branchDTOs = dbHelper.getBranchList(String.valueOf(specializationDTO.getID()));
                }else {
                    branchDTOs = dbHelper.getBranchList(String.valueOf(specializationDTO.getID()),SearchText);

                }
                SearchText = "";
                loadBranchList(branchDTOs);

                return true;
            }
        });

        return rootView;

    }
    public String SearchText = "";




    /**
     * Fetches this specialization's branches asynchronously behind a progress dialog. The callback
     * hides the dialog on both success and failure.
     */
    public void getAllBranchBySpecialization(long SpecializationID) {

        com.evvovo.main.Commons.Utils.showProgressBar(getActivity(), "Please wait", "Fetching branch list..");

        ((MainActivity) getActivity()).getServicesAPI().getAllBranchesBySpecialization(SpecializationID, new Callback<BranchDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                com.evvovo.main.Commons.Utils.toastMessage(getActivity(), "Branch connection failed... " );

                com.evvovo.main.Commons.Utils.hideProgressBar(getActivity());
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(BranchDTOResponseTo branchDTOResponseTo, Response registeredResponse) {

                try {
                    ArrayList<BranchDTO> branchDTOList = branchDTOResponseTo.getResult();

                    // Each received branch is stamped with the current specialization ID before
                    // saving, and the later getBranchList query selects rows by that ID.
                    if (branchDTOList.size() != 0) {
                        for (BranchDTO branchDTO : branchDTOList) {
                            branchDTO.setSpecializationID(specializationDTO.getID());

                            dbHelper.SaveBranch(branchDTO);
                        }
                    }
                    // The list is re-read from the database rather than taken from the response,
                    // so it also holds rows saved earlier for this specialization. An empty
                    // response leaves the stored rows shown.
                    branchDTOs = dbHelper.getBranchList(String.valueOf(specializationDTO.getID()));
                    loadBranchList(branchDTOs);

                } catch (Exception e) {
                    // Any exception while saving or loading is shown as a long toast with its
                    // message and class.
                    com.evvovo.main.Commons.Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {

                    // Runs after success and after a caught exception alike, so the dialog and
                    // refresh spinner are cleared on both paths.
                    com.evvovo.main.Commons.Utils.hideProgressBar(getActivity());
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Builds a fresh adapter on each call and swaps it in, so the rows shown are replaced rather
     * than appended to. An empty list simply shows no rows.
     */
    public void loadBranchList(ArrayList<BranchDTO> branchDTOs) {

        branchAdapter = new BranchAdapter(getActivity(), R.layout.branch_items);

        branchAdapter.addAll(branchDTOs);
        List_Branches.setAdapter(branchAdapter);
    }


}
