/*
 * Lists consultants for one branch and one specialization, reading them from the local database
 * filtered by both IDs and asking the server only when that query returns nothing. Server results
 * are tagged with the two IDs before saving, which lets the filtered database query find them
 * afterwards. Pull-to-refresh fetches again when the network is up and otherwise reloads from the
 * database. Every text change in the search box re-queries the database. All display goes through
 * LoadConsultantListView, and the modelList field always holds the rows on screen, which the item
 * click handler uses to map a tapped row back to the full consultant table.
 */
package com.evvovo.main.Modules.Consultant;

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

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Booking.ResponseBranchConsultantDTO;
import com.evvovo.main.Modules.Specialization.ConsultantListAdapter;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsultantListWithSpecializationFragment extends Fragment {

    ListView listView;
    ConsultantListAdapter consultantAdaptor;
    View rootView;
    ArrayList<BranchConsultantDTO> modelList = new ArrayList<BranchConsultantDTO>();
    DatabaseHelper dbHelpher;
    /**
     * Stays 0 when the no-argument constructor is used and no arguments were set.
     */
    long branchID;
    long specializationID;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public String SearchText = "";


    /**
     * Android re-creates fragments through this public no-argument constructor, and the IDs are
     * then restored from the arguments in onCreateView.
     */
    public ConsultantListWithSpecializationFragment() {
    }


    /**
     * The IDs are also kept in the arguments, so they survive when the system re-creates the
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public ConsultantListWithSpecializationFragment(long _branchID, long _specialiZationID) {
        this.branchID = _branchID;
        this.specializationID = _specialiZationID;
        Bundle args = new Bundle();
        args.putLong("branchID", branchID);
        args.putLong("specializationID", specializationID);
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the fallback, so a missing key keeps whatever the
            // constructor stored.
            branchID = getArguments().getLong("branchID", branchID);
            specializationID = getArguments().getLong("specializationID", specializationID);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.consultant_list_special_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.lvConsultants);
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
         final SearchView searchText = (SearchView) rootView.findViewById(R.id.searchbar);
        Constants.CurrentClassName = "ConsultantListWithSpecializationFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Consultant");

        modelList = dbHelpher.getConsultantWithSpecializationList(String.valueOf(branchID),String.valueOf(specializationID));

        // An empty filtered result, for example before this branch and specialization were ever
        // fetched, falls back to the network.
        if (modelList.size() != 0) {
            LoadConsultantListView(modelList);
        } else {
            getconsultant();
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a network connection the spinner is stopped in the request callbacks;
                // without one it is stopped at once, since no request will end it.
                if (Utils.isNetworkAvailable(getActivity())) {
                    getconsultant();
                }
                else {
                    modelList =  dbHelpher.getConsultantWithSpecializationList(String.valueOf(branchID),String.valueOf(specializationID));
                    LoadConsultantListView(modelList);
                    Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_LONG).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Adding to the back stack lets Back return to this filtered list.
                FragmentTransaction ft = getFragmentManager().beginTransaction().addToBackStack("ConsultantDetailForSpecialistFragment");
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
                // The detail fragment indexes the whole consultant table, so it receives the tapped
                // consultant's position there, not its position in this filtered list.
                ArrayList<BranchConsultantDTO> allConsultants = dbHelpher.getConsultantList();
                int index = 0;
                while (allConsultants.get(index).getID() != modelList.get(position).getID()) index++;
                ConsultantDetailForSpecialistFragment newFragment = new ConsultantDetailForSpecialistFragment(index);
                 ft.replace(R.id.content_frame, newFragment,"ConsultantDetailForSpecialistFragment");
                ft.commit();

            }
        });

        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            String condition = "";

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only records the query; filtering already happened on each text
                // change.
                SearchText = query;
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                SearchText = query;
                // Clearing the box brings back the full list for this branch and specialization.
                if (!SearchText.equals("")) {
                    modelList = dbHelpher.getConsultantWithSpecializationList(String.valueOf(branchID),String.valueOf(specializationID),SearchText);
                }
                else {
                    modelList = dbHelpher.getConsultantWithSpecializationList(String.valueOf(branchID),String.valueOf(specializationID));
                }
                // SearchText is reset after every change, so outside this handler it reads as
                // empty.
                SearchText = "";
                LoadConsultantListView(modelList);
               return true;
            }
        });

        return rootView;
    }

    public void getconsultant() {
        // Shown before the request; both failure and success hide it again.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching consultants list..");
        ((MainActivity) getActivity()).getServicesAPI().GetConsultantsWithSpecialization(specializationID, branchID, new Callback<ResponseBranchConsultantDTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
                // Stops the spinner when the request came from a pull-to-refresh.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(ResponseBranchConsultantDTO responseBranchconsultantDTO, Response registeredResponse) {
                try {
                    Utils.hideProgressBar(getActivity());

                    List<BranchConsultantDTO> BranchConsultantDTOs = responseBranchconsultantDTO.getResult();
                    for (BranchConsultantDTO model : BranchConsultantDTOs) {
                        // Without these tags the saved rows would not match the branch and
                        // specialization filter used when reading them back.
                        model.setSpecializationID(specializationID);
                        model.setBranchID(branchID);
                        // Each consultant is saved on its own, so an exception partway through
                        // leaves the rows before it already stored.
                        dbHelpher.SaveConsultant(model);
                    }
                     modelList = dbHelpher.getConsultantWithSpecializationList(String.valueOf(branchID),String.valueOf(specializationID));
                     // If the query still returns nothing, the previous list stays on screen.
                     if (modelList.size() != 0) {
                        LoadConsultantListView(modelList);
                    }
                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                    // Runs after an exception too, so the refresh spinner never stays on.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A new adapter is built on every call, so the list shows only the given rows and nothing left
     * over from earlier loads; the parameter hides the field of the same name, and callers assign
     * that field before calling.
     */
    public void LoadConsultantListView(final ArrayList<BranchConsultantDTO> modelList) {
        consultantAdaptor = new ConsultantListAdapter(getActivity(), R.layout.consultant_item_fragment);
        listView.setAdapter(consultantAdaptor);
        consultantAdaptor.addAll(modelList);
    }
}
