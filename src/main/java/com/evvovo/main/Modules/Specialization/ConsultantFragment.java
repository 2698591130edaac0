/*
 * Lists the consultants for one specialisation id. onCreateView restores the id from the fragment
 * arguments, inflates the list and starts getAllMapConsultant. That method asks MainActivity's
 * services API for the consultants and shows a progress bar until the callback arrives. A
 * non-empty result is shown through a new ConsultantListAdapter. The host activity must be
 * MainActivity, since it is cast to that type.
 */
package com.evvovo.main.Modules.Specialization;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Booking.ResponseBranchConsultantDTO;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsultantFragment extends Fragment {
    View rootview;
    ListView specialist;
    ConsultantListAdapter consultantListAdapter;

    public String SearchText = "";
    //Specialisation id used to look up the consultants
    long Id ;

    /**
     * Used when the system re-creates the fragment. Id then comes only from the arguments, and is
     * 0 if none were set.
     */
    public ConsultantFragment()
    {
    }

    /**
     * The specialisation id comes through this constructor and is also kept in the fragment
     * arguments, so it survives when the system re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public ConsultantFragment(long SpecialistId)
    {
        Id= SpecialistId;
        Bundle args = new Bundle();
        args.putLong("Id", Id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the fallback when the key is missing, so a missing key
            // leaves Id unchanged.
            Id = getArguments().getLong("Id", Id);
        }
        rootview = inflater.inflate(R.layout.consultant_fragment, container, false);
        specialist = (ListView) rootview.findViewById(R.id.lv_doctors);
        // The request is sent each time the view is created, for example when the fragment comes
        // back from the back stack.
        getAllMapConsultant();

        return rootview;
    }

    public void getAllMapConsultant()
    {
        // Both callbacks hide this progress bar.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Consultant list..");

        ((MainActivity)getActivity()).getServicesAPI().getAllConsultantBySpacialisation(Id, new Callback<ResponseBranchConsultantDTO>()
        {
            @Override
            public void failure(RetrofitError error) {
                // On failure the list keeps whatever adapter it had before.
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(ResponseBranchConsultantDTO responseBranchConsultantDTO, Response registeredResponse) {
                try {
                    final ArrayList<BranchConsultantDTO> specialistDTOs = responseBranchConsultantDTO.getResult();
                    Utils.hideProgressBar(getActivity());

                    // An empty result leaves the list without a new adapter. A null result list
                    // throws on size() and is handled by the catch below.
                    if(specialistDTOs.size() != 0) {
                        // Each successful response builds a new adapter, replacing the previous
                        // one instead of adding to it.
                        consultantListAdapter = new ConsultantListAdapter(getActivity(), R.layout.consultant_item_fragment);
                        specialist.setAdapter(consultantListAdapter);
                        consultantListAdapter.addAll(specialistDTOs);
                    }
                }
                catch (Exception e)
                {
                    // Shows the exception's message and class name, with 10000 passed as the toast
                    // duration.
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                }
                finally {
                    // Runs on every path of the success callback, including after an exception.
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
    }


}
