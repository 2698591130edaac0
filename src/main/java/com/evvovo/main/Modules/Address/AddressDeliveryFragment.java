/*
 * Shows the user's delivery addresses in a list and lets them add, refresh, edit, or, when opened
 * with "CartAddress", pick one to continue to the cart summary. The list is filled from the shared
 * Constants.addressViewModels cache when the view is created, and from the server only on
 * pull-to-refresh. getAddressFromServer reads the local profile, asks the address service for that
 * user's addresses, then replaces the shared cache and binds a fresh adapter. onResume registers a
 * back-stack listener that keeps the title and Constants.CurrentClassName set, and onPause removes
 * that same listener, so the two calls must stay paired.
 */
package com.evvovo.main.Modules.Address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartSummaryFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * {@link android.support.v4.app.Fragment} subclass.
 */
public class AddressDeliveryFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    View rootView;
    ListView list_address;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView img_AddAddress;
    Button btn_Change;
    AddressAdapter addressAdapter;
    /**
     * Holds the caller tag; only the exact value "CartAddress" shows the header and makes row taps
     * select an address for checkout.
     */
    String callingFramThis;
    TextView informationTap;
    /**
     * Keeps the listener added in onResume so that onPause can remove that exact instance.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * When this constructor is used without arguments, callingFramThis stays null, so the cart
     * header stays hidden and tapping an address does nothing.
     */
    public AddressDeliveryFragment() {
        // Required empty public constructor
    }
    /**
     * Stores the tag both in the field and in the arguments bundle, so onCreateView can recover it
     * after the system recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public AddressDeliveryFragment(String callingFrom) {
        callingFramThis = callingFrom;
        Bundle args = new Bundle();
        args.putString("callingFramThis", callingFrom);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // When the key is missing, the current field value is used as the default, so a tag
            // set by the constructor is kept.
            callingFramThis = getArguments().getString("callingFramThis", callingFramThis);
        }
        //set un caught exception handler
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        rootView = inflater.inflate(R.layout.fragment_delivery_address, container, false);;
        list_address = (ListView)rootView.findViewById(R.id.list_address);
        img_AddAddress = (TextView)rootView.findViewById(R.id.img_add_address);
        informationTap =(TextView) rootView.findViewById(R.id.ViewHeader);
        // The in-list add button is shown only when Constants.isMalaysian is true.
        if (Constants.isMalaysian){
            img_AddAddress.setVisibility(View.VISIBLE);
        }else {
            img_AddAddress.setVisibility(View.GONE);
        }
        if (callingFramThis != null && callingFramThis.equals("CartAddress")){
            informationTap.setVisibility(View.GONE);
        }else {
            informationTap.setVisibility(View.GONE);
        }
        Constants.CurrentClassName = "AddressDeliveryFragment";
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Address");
        if(((MainActivity)getActivity()).actionBarHeaderTextView != null){
            ((MainActivity)getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).actionBarHeaderTextView.setText("Address");
        }
        // The activity's AddWishListImage is reused here as a second add-address button; the null
        // check skips wiring it when the activity has not set it.
        if (((MainActivity)getActivity()).AddWishListImage != null){
            ((MainActivity)getActivity()).AddWishListImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Fragment fragment = new AddAddressFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Adding to the back stack lets Back return to this list from the add screen.
                    ft.addToBackStack("AddAddressFragment");
                    ft.replace(R.id.content_frame, fragment).commit();
                }
            });
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Set the scheme colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network, the spinner is stopped at once, because no callback would
                // ever clear it.
                if(Utils.isNetworkAvailable(getActivity())) {
                    AddressDeliveryFragment.this.getAddressFromServer();
                }else{
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.showNoNetworkFragmentMainActivity((MainActivity)getActivity());
                }
            }
        });

        img_AddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Fragment fragment = new AddAddressFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.addToBackStack("AddAddressFragment");
                ft.replace(R.id.content_frame, fragment).commit();
            }
        });
        // The cached list is shown without a network call; when the cache is null or empty, no
        // adapter is bound and the list stays blank until a pull-to-refresh.
        if (Constants.addressViewModels != null && Constants.addressViewModels.size() > 0){
            if (callingFramThis != null && callingFramThis.equals("CartAddress")){
                informationTap.setVisibility(View.VISIBLE);
            }else {
                informationTap.setVisibility(View.GONE);
            }
            addressAdapter = new AddressAdapter(getActivity(),R.layout.fragment_address_lineitem,this);
            list_address.setAdapter(addressAdapter);
            addressAdapter.addAll(Constants.addressViewModels);
        }
        //handler for address click
        list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callingFramThis != null && callingFramThis.equals("CartAddress")){
                    // The tapped position indexes Constants.addressViewModels directly, which
                    // assumes the adapter rows are in the same order as that list, from which they
                    // were added.
                    Constants.selectedAddressModel = Constants.addressViewModels.get(position);
                    // The summary is built from the shared cart and the chosen address, which is
                    // also stored in Constants.selectedAddressModel for other screens.
                    Fragment fragment = new CartSummaryFragment(Constants.cartViewModel,Constants.selectedAddressModel);
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.addToBackStack("CartSummaryFragment");
                    ft.replace(R.id.content_frame, fragment).commit();
                }

            }
        });
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, true, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and class name are set again on every resume, not only when the view is first
        // created.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Address");
        Constants.CurrentClassName = "AddressDeliveryFragment";
        // Each onResume registers a listener, and onPause removes it. The listener
        // restores the title and class name. Its exceptions are swallowed, for example when
        // getActivity() returns null after detaching.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Address");
                            Constants.CurrentClassName = "AddressDeliveryFragment";
                        }catch (Exception ex){

                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this removal, each resume would add another listener, and old ones would keep
        // firing after the fragment left the screen.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }
    public void  getAddressFromServer(){
        // Casting to MainActivity means this method works only when that activity hosts the
        // fragment.
        final DatabaseHelper adapter = ((MainActivity)getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {

            // Reads the profile stored under ID 1; if the read throws, the empty UserViewModel
            // created above is used for the request.
            userViewModel = adapter.getProfileInfo(1L);

        }catch (Exception ex){
            String msg = ex.getMessage();
        }

        // A new adapter is made for every fetch, so binding it on success replaces the old rows
        // instead of appending to them.
        addressAdapter = new AddressAdapter(getActivity(),R.layout.fragment_address_lineitem,this);
        //show please wait screen
        Utils.showProgressBar(getActivity(),"Please wait","Fetching address list..");
        ((MainActivity)getActivity()).getServicesAPI().getAllAddress(userViewModel.getID(), new Callback<AddressViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure, the cache and the list stay as they were.
                Utils.toastMessage(getActivity(),"Connection failed... ");
                Utils.hideProgressBar(getActivity());

            }

            @Override
            public void success(AddressViewModelResponseTo addressViewModelResponseTo, Response response) {
                try {
                    ArrayList<AddressViewModel> addressViewModels= addressViewModelResponseTo.getResult();

                    Utils.hideProgressBar(getActivity());
                    // Replacing the shared cache keeps row taps here and in AddressListFragment
                    // indexing the same list that is shown.
                    Constants.addressViewModels = addressViewModels;
                    list_address.setAdapter(addressAdapter);
                    addressAdapter.addAll(Constants.addressViewModels);


                }catch (Exception ex){
                    // Any error while reading or binding the result is shown as a toast with its
                    // message and exception class.
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(),10000);
                }finally {
                    // The finally block closes the progress dialog even when binding throws; on
                    // the normal path it is hidden twice.
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
        // The swipe spinner stops as soon as the request is sent; the progress dialog shown above
        // is what covers the wait.
        mSwipeRefreshLayout.setRefreshing(false);

    }
    /**
     * Opens AddAddressFragment preloaded with the given address and its list index, on the back
     * stack so Back returns here.
     */
    public void GotoEditFragment(AddressViewModel model,int position){
        Fragment fragment = new AddAddressFragment(model,position);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("AddAddressFragment");
        ft.replace(R.id.content_frame, fragment).commit();
    }
}
