/*
 * Shows the signed-in user's orders in a swipe-to-refresh list, cached in the static
 * Constants.cartViewModelList. When the view is created and the cache is empty, or when the user
 * swipes, getOrderHistory fetches the orders (if the network is up), replaces the cache and builds
 * a new adapter from it. Otherwise the cache fills a new adapter directly. Tapping a row stores
 * that order in Constants.cartViewModel and adds a detail fragment on top. onResume registers a
 * back-stack listener that restores the title and class name, and onPause removes it again.
 */
package com.evvovo.main.Modules.OrderHistory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Cart.CartViewModelListResponseTo;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderHistoryFragment extends Fragment {
    ListView orderList;
    OrderHistoryAdapter historyAdapter;
    View rootView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout btn_Save;
    RelativeLayout btn_Cancel;
    /**
     * Kept so onPause can remove the exact listener instance that onResume added.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public OrderHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_order_list, container,
                false);
        Constants.CurrentClassName = "OrderHistoryFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Order History");
        orderList = (ListView) rootView.findViewById(R.id.list_OrderList);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            getOrderHistory();
                        } else {
                            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                        }
                    }
                }
        );
        // A non-empty cache is shown without a server call, so newer orders appear only after a
        // swipe refresh.
        if (Constants.cartViewModelList.size() == 0) {
            if (Utils.isNetworkAvailable(getActivity())) {
                getOrderHistory();
            } else {
                Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
            }
        } else {
            historyAdapter = new OrderHistoryAdapter(getActivity(), R.layout.fragment_order_list_items);
            orderList.setAdapter(historyAdapter);
            // The adapter receives the cached objects themselves, so a cancellation made through
            // the adapter also updates the cache.
            historyAdapter.addAll(Constants.cartViewModelList);
        }

        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CartViewModel cartViewModel = new CartViewModel();
                // Indexes the static list by row position; this matches the row only because the
                // adapter was filled from that same list in the same order.
                cartViewModel = Constants.cartViewModelList.get(position);
                Constants.cartViewModel = cartViewModel;

                Fragment fragment = new OrderHistoryLineItemDetails(cartViewModel);
                FragmentManager fragmentManager = getFragmentManager();
                // add rather than replace leaves this fragment in place underneath; popping the
                // detail fragment fires the back-stack listener, which resets the title.
                fragmentManager.beginTransaction().addToBackStack("OrderHistoryLineItemDetails")
                        .add(R.id.content_frame, fragment).commit();
            }
        });
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);

        // The header view may not exist, so it is only updated when present.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Order History");
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Order History");
        Constants.CurrentClassName = "OrderHistoryFragment";
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(
                backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // Failures here, such as getActivity returning null once detached, are
                        // ignored.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Order History");
                            Constants.CurrentClassName = "OrderHistoryFragment";
                        } catch (Exception e) {
                        }

                    }
                });
    }

    /**
     * Reads the profile stored under row 1. If that lookup throws, a freshly constructed
     * UserViewModel supplies the id sent to the server.
     */
    public void getOrderHistory() {
        Utils.showProgressBar(getActivity(), "Please wait", "Data fetching from server..");
        DatabaseHelper databaseHelper = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = databaseHelper.getProfileInfo(1L);
        } catch (Exception e) {
            e.getMessage();
        }
        ((MainActivity) getActivity()).getServicesAPI().getOrderHistory(userViewModel.getID(), new Callback<CartViewModelListResponseTo>() {
            @Override
            public void success(CartViewModelListResponseTo cartViewModelListResponseTo, Response registeredResponse) {
                try {
                    ArrayList<CartViewModel> cartViewModelArrayList = cartViewModelListResponseTo.getResult();
                    Utils.hideProgressBar(getActivity());
                    // The server result replaces the cache, and a fresh adapter is built on each
                    // successful fetch.
                    Constants.cartViewModelList = cartViewModelArrayList;
                    historyAdapter = new OrderHistoryAdapter(getActivity(), R.layout.fragment_order_list_items);
                    orderList.setAdapter(historyAdapter);
                    historyAdapter.addAll(Constants.cartViewModelList);
                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }
        });

        // Retrofit callbacks run asynchronously, so this stops the swipe spinner as soon as the
        // request is queued; the progress dialog covers the wait instead.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so repeated resumes do not pile up listeners.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides a progress dialog left open when the fragment stops while a request is still
        // pending.
        Utils.hideProgressBar(getActivity());
    }
}
