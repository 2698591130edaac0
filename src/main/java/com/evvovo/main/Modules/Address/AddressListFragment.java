/*
 * Lists the addresses already cached in Constants.addressViewModels and, on a tap, records the
 * chosen one and opens CartSummaryFragment over this list. It makes no network call, so it shows
 * only what another screen, such as AddressDeliveryFragment, has already stored in that shared
 * list.
 */
package com.evvovo.main.Modules.Address;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartSummaryFragment;
import com.evvovo.main.R;

/**
 * {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link AddressListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddressListFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    View rootView;
    ListView list_address;
    ImageView img_AddAddress;
    Button btn_Change;
    /**
     * Puts both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2 before returning
     * the new fragment.
     */
    public static AddressListFragment newInstance(String param1, String param2) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AddressListFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //set un caught exception handler
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        rootView = inflater.inflate(R.layout.fragment_address_list, container, false);
        list_address = (ListView)rootView.findViewById(R.id.list_address);
        Constants.CurrentClassName = "AddressListFragment";
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Address");
        //get the current order addresses
        AddressAdapter adapter = new AddressAdapter(getActivity(),R.layout.fragment_address_lineitem,this);
        list_address.setAdapter(adapter);
        // The adapter is filled straight from the shared list, so row positions match the indices
        // the click handler reads.
        adapter.addAll(Constants.addressViewModels);
        list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen address is saved globally before the summary screen is built from it
                // and the shared cart.
                Constants.selectedAddressModel = Constants.addressViewModels.get(position);
                Fragment fragment = new CartSummaryFragment(Constants.cartViewModel,Constants.selectedAddressModel);
                Bundle args = new Bundle();
                fragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.addToBackStack("AddAddressFragment");
                // add, rather than replace, places the summary over this list, which stays in the
                // container; popping the entry removes the summary again.
                ft.add(R.id.content_frame, fragment).commit();
            }
        });
        ((MainActivity) getActivity()).handleActionBarMenu(false,false,true,false,false);
        return rootView;
    }

}
