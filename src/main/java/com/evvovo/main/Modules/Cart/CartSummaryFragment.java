/*
 * Shows the cart summary in three tabs, Cart, Items and Address, each a CartConfirmFragment built
 * from the same cart and address models plus its tab index. The view is returned at once with a
 * progress bar. A Handler sets up the pager after 500 ms and hides the bar at 2800 ms, and
 * onDestroyView clears both callbacks. The order button hands off to CartOrderProcess when a
 * network is available, and the cancel button opens FragmentCartList. The models survive
 * recreation as Gson JSON in the saved state, and the action bar title is set again on resume and
 * on each back stack change.
 */
package com.evvovo.main.Modules.Cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.R;

@SuppressLint("ValidFragment")
public class CartSummaryFragment extends Fragment {

    /**
     * Set by the two-argument constructor or restored in onCreate. After recreation through the
     * empty constructor they stay null until onCreate restores them.
     */
    private CartViewModel cartViewModel;
    private AddressViewModel addressViewModel;
    private String TAG = getClass().getSimpleName();
    private RelativeLayout orderButton,cancelButton;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Handler handler;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public CartSummaryFragment() {
    }

    @SuppressLint("ValidFragment")
    public CartSummaryFragment(CartViewModel cartViewModel,AddressViewModel addressViewModel) {
        this.cartViewModel = cartViewModel;
        this.addressViewModel = addressViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callers replace the arguments, so the models come back from the saved state.
        if (cartViewModel == null && savedInstanceState != null) {
            // A missing key gives a null string, which Gson turns into null, so the field stays
            // null.
            cartViewModel = new Gson().fromJson(savedInstanceState.getString("cartViewModel"), CartViewModel.class);
        }
        if (addressViewModel == null && savedInstanceState != null) {
            addressViewModel = new Gson().fromJson(savedInstanceState.getString("addressViewModel"), AddressViewModel.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null model is written as the JSON text null and reads back as null.
        outState.putString("cartViewModel", new Gson().toJson(cartViewModel));
        outState.putString("addressViewModel", new Gson().toJson(addressViewModel));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cart_summary, container, false);
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.getSupportActionBar().setTitle("Cart List");
        // CurrentClassName is a shared marker that this fragment sets here, on resume, and on each
        // back stack change while resumed.
        Constants.CurrentClassName = "CartSummaryFragment";
        Utils.showProgressBar(getActivity(), "", "");
        handler = new Handler();
        Runnable rr1 = new Runnable() {
            @Override
            public void run() {
                LoadView(view);
            }
        };
        // LoadView runs 500 ms after the view is returned, so the tabs and pager stay empty until
        // then.
        handler.postDelayed(rr1, 500);
        Runnable r1 = new Runnable() {
            public void run() {
                Utils.hideProgressBar(getActivity());
            }
        };
        // The bar is hidden at 2800 ms whether or not loading is done, or earlier by onStop.
        handler.postDelayed(r1, 2800);
        orderButton = (RelativeLayout) view.findViewById(R.id.btn_Login);
        cancelButton = (RelativeLayout) view.findViewById(R.id.btn_Cancel);
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    // CartOrderProcess later casts the activity to MainActivity. It uses this
                    // fragment manager to show the home screen after a successful order.
                    CartOrderProcess.initialize(getActivity()).placeOrder(getActivity().getSupportFragmentManager());
                } else {
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FragmentCartList is added on top instead of replacing this fragment. The summary
                // stays in content_frame underneath and is shown again when Back pops the cart
                // list.
                Fragment fragment = new FragmentCartList();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("FragmentCartList")
                        .add(R.id.content_frame, fragment)
                        .commit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Cart List");
        Constants.CurrentClassName = "CartSummaryFragment";
        // Each resume registers the listener and onPause removes it. Exceptions are swallowed
        // because getActivity can return null once the fragment is detached.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                try {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    activity.getSupportActionBar().setTitle("Cart List");
                    Constants.CurrentClassName = "CartSummaryFragment";
                }
                catch (Exception ex)
                {}
            }
        };
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the pending LoadView and hide callbacks so neither runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Covers the case where the fragment stops before the 2800 ms hide runs.
        Utils.hideProgressBar(getActivity());
    }

    /**
     * Uses the child fragment manager, so the tab pages belong to this fragment. Also hides
     * MainActivity's Filter view when it exists, then links the tabs to the pager.
     */
    private void LoadView(View view)
    {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_cart_summary);
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        MainActivity mainActivity = ((MainActivity) getActivity());
        if(mainActivity.Filter!=null)
        {
            mainActivity.Filter.setVisibility(View.GONE);
        }
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.pager_tab_cart_summary);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab moves the pager to the same index. Unselecting and reselecting do
        // nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG,"On tab selected");
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * getItem builds a new CartConfirmFragment each time the pager asks, from the current field
     * values, passing the page index as its third argument.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        String[] title = new String[]{"Cart", "Items", "Address"};

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return new CartConfirmFragment(cartViewModel,addressViewModel,position);
        }

        @Override
        public int getCount() {
            // Must match the length of title, which getPageTitle indexes directly.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
