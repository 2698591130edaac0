/*
 * Shows all consultants in a grid, reading them from the local database and asking the server only
 * when the consultant table is empty. A server result is first written to the database and then
 * read back from it, so the grid always holds database rows in database order. Tapping a cell
 * opens the consultant detail screen with that cell's position. getconsultant relies on dbHelpher
 * and consultantAdaptor, so it must run after onCreateView has set them.
 */
package com.evvovo.main.Modules.Consultant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Booking.ResponseBranchConsultantDTO;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsultantListFragment extends Fragment {

    GridView consultantGrid;
    ConsultantAdaptor consultantAdaptor;
    View rootView;
    DatabaseHelper dbHelpher;

    @Override
    public View onCreateView(final LayoutInflater inflater,  final ViewGroup container, final Bundle savedInstanceState) {
        // Replaces the default uncaught-exception handler for every thread in the process each
        // time this view is created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.consultant_list_fragment, container, false);
        consultantGrid = (GridView)rootView.findViewById(R.id.gv_consultant);
        // The cast assumes the hosting activity is MainActivity, which owns the shared database
        // helper.
        dbHelpher =  ((MainActivity)getActivity()).getDatabase();
        // CurrentClassName is a static field that each screen overwrites with its own name.
        Constants.CurrentClassName = "ConsultantListFragment";
       ((MainActivity)getActivity()).getSupportActionBar().setTitle("Consultant");
        consultantAdaptor = new ConsultantAdaptor(getActivity(),R.layout.consultant_list_item);
        consultantGrid.setAdapter(consultantAdaptor);
        ArrayList<BranchConsultantDTO> modelList = dbHelpher.getConsultantList();

            // An empty table, as on a first run, is the only case that triggers a network request.
            if(modelList.size() != 0){
                consultantAdaptor.addAll(modelList);
            }
            else{
                getconsultant();
            }

        consultantGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position doubles as an index into the consultant table, which holds
                // because the adapter was filled straight from getConsultantList in its order.
                getFragmentManager().beginTransaction()
                        .addToBackStack( "ConsultantDetailFragment" ).replace(R.id.content_frame,new ConsultantDetailFragment(position)).commit();

            }
        });
        return rootView;
    }



    /**
     * The request is asynchronous, so the grid stays empty until success runs and adds the stored
     * rows.
     */
    public void getconsultant(){



        ((MainActivity)getActivity()).getServicesAPI().GetConsultantsFromConsultant(new Callback<ResponseBranchConsultantDTO>() {
            @Override
            public void failure(RetrofitError error) {

                Utils.toastMessage(getActivity(),"Connection failed... " );
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ResponseBranchConsultantDTO responseBranchconsultantDTO, Response registeredResponse) {
                try
                {
                    Utils.hideProgressBar(getActivity());
                        List<BranchConsultantDTO> branchConsultantDTOs = responseBranchconsultantDTO.getResult();
                    // An empty server result writes nothing and leaves the grid empty.
                    if(branchConsultantDTOs.size() != 0){
                         dbHelpher.insertRowIntoConsultantTable(branchConsultantDTOs);
                         // The rows are read back after the insert rather than shown from the
                         // response, so the grid order matches what the detail screen indexes.
                         ArrayList<BranchConsultantDTO> modelList =  dbHelpher.getConsultantList();
                         if(modelList.size() != 0){
                             consultantAdaptor.addAll(modelList);
                         }
                     }
                }
                catch(Exception e){
                    // Any exception while storing or showing the rows is turned into a toast with
                    // its message and class name, with 10000 as the duration argument.
                    Utils.toastMessage(getActivity(),e.getMessage() + "  " +  e.getClass().toString(),10000);
                }
                finally {
                    // Runs after both the normal path and an exception, so the progress bar is
                    // hidden either way.
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
    }
}
