/*
 * Lists specializations from the local database cache, fetching them from the service when the
 * cache is empty or the user pulls to refresh. onCreateView sets up the refresh gesture, row
 * clicks that open a BranchFragment, and a search box that queries the database on every text
 * change; each path reassigns SpecializationList and passes that list to loadSpecializationList,
 * which rebuilds the adapter. getAllSpecialization stores a non-empty service result in the
 * database and redisplays it. The pull-to-refresh spinner stays visible until the fetch ends or
 * the offline fallback has run, and the host activity must be MainActivity.
 */
package com.evvovo.main.Modules.Specialization;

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

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Modules.BookingBranches.BranchFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SpecializationDTO;
import com.evvovo.main.ViewModel.SpecializationDTOResponse;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SpecializationFragment extends Fragment {
    SpecializationAdapter specializationAdapter;
    ListView List_Specialization;
    View rootView;
    DatabaseHelper dbHelper;
    /**
     * Holds the rows currently shown; row clicks index into it by position, so it must stay the
     * list last passed to loadSpecializationList.
     */
    ArrayList<SpecializationDTO> SpecializationList=new ArrayList<SpecializationDTO>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Written by the search listener and reset to empty after each text change, so it holds the
     * query only during that call.
     */
    public String SearchText="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Installs a process-wide default handler, replacing any earlier one, each time this view
        // is created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.specialization_fragment,null);
        dbHelper=((MainActivity) getActivity()).getDatabase();
        List_Specialization = (ListView) rootView.findViewById(R.id.List_Specialization);
        // The cache is read first; only an empty table triggers the network fetch or the offline
        // toast.
        SpecializationList=dbHelper.getSPECIALIZATIONList();
        SearchView searchText = (SearchView)rootView.findViewById(R.id.searchbar);
        if(SpecializationList.size()!=0){
            this.loadSpecializationList(SpecializationList);
        }
        else{
            if(Utils.isNetworkAvailable(getActivity())){
                this.getAllSpecialization();
            }else{
                Toast.makeText(getActivity(), "Check your network connection",Toast.LENGTH_LONG).show();
            }
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, the spinner is left running here and is stopped by the fetch callbacks
                // in getAllSpecialization.
                if(Utils.isNetworkAvailable(getActivity())){
                    getAllSpecialization();
                }
                else{
                    // Offline, the refresh redisplays the cached rows and stops the spinner
                    // itself, since no callback will.
                    SpecializationList=dbHelper.getSPECIALIZATIONList();
                    loadSpecializationList(SpecializationList);
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Check your network connection",Toast.LENGTH_LONG).show();
                }
            }
        });
        List_Specialization.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                BranchFragment newFragment;
                // Added to the back stack so Back returns to this list.
                FragmentTransaction ft = getFragmentManager().beginTransaction().addToBackStack("BranchFragment");
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
                // The position maps straight into SpecializationList because every
                // loadSpecializationList call in this class passes that same list, keeping adapter
                // rows and list entries aligned.
                newFragment = new BranchFragment(SpecializationList.get(position));
                ft.replace(R.id.content_frame, newFragment,"BranchFragment");
                ft.commit();
            }
        });

        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            String condition="";

            @Override
            public boolean onQueryTextSubmit(String query) {
                SearchText=query;

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                SearchText=query;

                    // A non-empty query uses the filtered database lookup; clearing the box
                    // reloads the full cached list.
                    if(!SearchText.equals(""))
                    {
                        SpecializationList=dbHelper.getSPECIALIZATIONList(SearchText);
                    }
                else{
                        SpecializationList=dbHelper.getSPECIALIZATIONList();
                    }
                // Cleared once the lookup is done, so nothing else reads a stale query from this
                // field.
                SearchText="";
                loadSpecializationList(SpecializationList);
                return true;
            }
        });
        return rootView;
    }
    /**
     * Opens a progress dialog, then calls the service asynchronously; each outcome closes the
     * dialog and stops the refresh spinner, which matters when the call came from a
     * pull-to-refresh.
     */
    public void getAllSpecialization(){
        Utils.showProgressBar(getActivity(),"Please wait","Fetching specialization list..");
        ((MainActivity)getActivity()).getServicesAPI().getAllSpecialization(new Callback<SpecializationDTOResponse>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Specialization connection failed... ");
                Utils.hideProgressBar(getActivity());
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(SpecializationDTOResponse specializationDTOResponse, Response registeredResponse) {
                try {
                    ArrayList<SpecializationDTO>specializationDTOs =specializationDTOResponse.getResult();
                    // Hidden before the size check, so an empty result still closes the dialog.
                    Utils.hideProgressBar(getActivity());
                    // An empty result leaves the database and the displayed list unchanged.
                    if (specializationDTOs.size()!=0) {
                        // Rows are written to the database and read back, so the screen matches
                        // the cache that searches and offline refreshes use.
                        dbHelper.insertRowIntoSPECIALIZATIONTable(specializationDTOs);
                        SpecializationList=dbHelper.getSPECIALIZATIONList();
                        loadSpecializationList(SpecializationList);
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is shown as a toast with its
                    // message and class instead of propagating.
                    Utils.toastMessage(getActivity(), e.getMessage()+"  "+e.getClass().toString(), 10000);
                }
                finally{
                    // Runs after success and after a caught exception alike; failure stops the
                    // spinner separately.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }
    /**
     * Builds a fresh adapter on every call rather than clearing the old one, then attaches it to
     * the list view.
     */
    public void loadSpecializationList(ArrayList<SpecializationDTO> specializationDTOs){
        specializationAdapter = new SpecializationAdapter(getActivity(),R.layout.specialization_list_item);
        specializationAdapter.addAll(specializationDTOs);
        List_Specialization.setAdapter(specializationAdapter);
    }


}
