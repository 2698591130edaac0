/*
 * Shows the career list, first from the local database and then from the server on
 * swipe-to-refresh. onCreateView fills the list from the cached table. A refresh fetches from the
 * server when the network is up, or reloads the cache when it is not. A non-empty server result
 * replaces the shown list and is written to the database, so the next offline load sees it. The
 * host activity must be MainActivity, since the database, the action bar and the service API all
 * come from it.
 */
package com.evvovo.main.Modules.Career;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CareerFragment extends Fragment {
    /**
     * Database taken from the host activity; it is the source of the offline list and the target
     * of server results.
     */
    DatabaseHelper dbHelpher;
    Button btnApply;
    ListView listCareer;

    ArrayList<CareerDTO> careerDTOArrayList;
    CareerAdapter careerAdapter;

    View rootView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(
                R.layout.fragment_careers, null);
        listCareer = (ListView) rootView.findViewById(R.id.lvCareers);
        careerDTOArrayList =new ArrayList<CareerDTO>();
        // Records the current screen in shared static state.
        Constants.CurrentClassName="CareerFragment";
        dbHelpher =  ((MainActivity)getActivity()).getDatabase();
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Career");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                if(Utils.isNetworkAvailable(getActivity())){
                    getAllCareerFromServer();
                } else{
                    careerDTOArrayList= dbHelpher.getCareerList();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if(careerDTOArrayList.size()>0) LoadCareerInList(careerDTOArrayList);
                }
            }
        });
        // The first fill comes from the cache, before any server call, so stored entries appear
        // right away.
        careerDTOArrayList=dbHelpher.getCareerList();
        LoadCareerInList(careerDTOArrayList);
        return rootView;
    }

    void LoadCareerInList(ArrayList<CareerDTO> careerDTOs){
         // A new adapter is built on every load, so the list shows exactly the given entries
         // instead of appending them to older ones.
         careerAdapter=new CareerAdapter(getActivity(),R.layout.fragment_careers_list_item);
         careerAdapter.addAll(careerDTOs);
         listCareer.setAdapter(careerAdapter);
    }
    public void getAllCareerFromServer(){

        Utils.showProgressBar(getActivity(), "Please wait", "Fetching career list..");
        ((MainActivity)getActivity()).getServicesAPI().getAllCareer(new Callback<CareerResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(CareerResponseTo careerResponseTo, Response registeredResponse) {
                try{
                    ArrayList<CareerDTO> careerDTOs=  careerResponseTo.result;
                    Utils.hideProgressBar(getActivity());
                    // An empty server result returns early and keeps both the shown list and the
                    // cache; the finally block still hides the progress bar.
                    if (careerDTOs.size() == 0)
                        return;
                    // The list is shown before the rows are stored, so a database failure is
                    // caught below after the screen has already changed.
                    LoadCareerInList(careerDTOs);
                    dbHelpher.insertRowIntoCareerTable(careerDTOs);
                }catch (Exception er){
                    // Any exception while handling the result is shown to the user as its message
                    // followed by its class name.
                    Utils.toastMessage(getActivity(),er.getMessage()+"  "+er.getClass().toString(),10000);
                }
                finally {
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
        // Runs as soon as the request is queued, not when it completes, so the refresh spinner
        // stops while the progress bar is still showing.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
