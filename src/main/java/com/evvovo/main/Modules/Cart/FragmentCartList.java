/*
 * Shows the shopping cart kept in the shared Constants.cartViewModel as a list with a subtotal and
 * a checkout bar, and keeps that cart in step with the server. onCreateView first fills the list
 * from the cart already in memory, then asks the server for the open cart through
 * getOpenedCartFromServer. That method's success callback replaces Constants.cartViewModel,
 * refills the adapter and switches between the bottom bar and the no-item image. Pull-to-refresh
 * sends the same request again. onResume registers a back-stack listener and onPause removes it,
 * so those two calls must stay paired; the host activity must be MainActivity, since most steps
 * cast to it.
 */
package com.evvovo.main.Modules.Cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Address.AddressDeliveryFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentCartList extends Fragment {

    View rootView;
    ListView cartListView;
    RelativeLayout checkoutLayout, ButtomLayout, rl_total;
    public TextView listStatus;
    public TextView tv_subTotal;
    public CartAdapter adapter;
    RelativeLayout ProgressLoaderLayout;
    ImageView iv_noItem;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A new listener is created in each onResume; keeping it in a field lets onPause remove the
     * same instance that was added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the process-wide default handler for uncaught exceptions each time this view is
        // created, replacing whatever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler (new com.evvovo.main.Commons.UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.fragment_mycart, container, false);
        cartListView = (ListView) rootView.findViewById(R.id.cartList);
        tv_subTotal = (TextView) rootView.findViewById(R.id.tv_subTotal);
        listStatus = (TextView) rootView.findViewById(R.id.listStatus);
        checkoutLayout = (RelativeLayout) rootView.findViewById(R.id.checkoutLauout);
        ButtomLayout = (RelativeLayout) rootView.findViewById(R.id.ButtomLayout);
        rl_total = (RelativeLayout) rootView.findViewById(R.id.rl_total);
        iv_noItem = (ImageView) rootView.findViewById(R.id.iv_cart_no_item);
        ProgressLoaderLayout = (RelativeLayout)rootView.findViewById(R.id.ProgressLoaderLayout);
        // The loader starts visible and is hidden only inside the server callback, on the success,
        // error and failure paths alike.
        ProgressLoaderLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.activity_main_swipe_refresh_layout);


        // checking data available in the cart or not and based on the condition checkout button has to be displayed
        if (Constants.cartViewModel.getCartLineItemList() == null || Constants.cartViewModel.getCartLineItemList().isEmpty() || Constants.cartViewModel.getCartLineItemList().size() <= 0) {
            // Reached both for a null list and for an empty one, so checkout cannot start from
            // here until the server returns items.
            ButtomLayout.setVisibility(View.GONE);
            rl_total.setVisibility(View.GONE);
            checkoutLayout.setVisibility(View.GONE);

        } else {
            ButtomLayout.setVisibility(View.VISIBLE);
            rl_total.setVisibility(View.VISIBLE);
            checkoutLayout.setVisibility(View.VISIBLE);

            // calling for refreshing the cart count
            ((MainActivity) getActivity()).updateCartCount(Constants.cartViewModel);

        }

        // hiding the filter icon
        if (((MainActivity) getActivity()).Filter != null) {
            ((MainActivity) getActivity()).Filter.setVisibility(View.GONE);
        }


        // Cleared here, again in onResume, and on every back-stack change while this fragment is
        // resumed.
        Constants.CurrentClassName = "";

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.alt_primary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The server is contacted only when Utils.isNetworkAvailable reports a connection;
                // in that case the loader is shown again before the request goes out.
                if (Utils.isNetworkAvailable(getActivity())) {
                    ProgressLoaderLayout.setVisibility(View.VISIBLE);
                    getOpenedCartFromServer();
                } else

                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
            }

        });

        iv_noItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pushed onto the back stack under "HomeScreenFragment", so Back returns to the
                // cart.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, new HomeScreenFragment(), "HomeScreenFragment").commit();
            }
        });


        ButtomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The list is checked again at click time because the server callback may have
                // replaced Constants.cartViewModel since the view was built; a null or empty list
                // shows a toast instead of opening address selection.
                if (Constants.cartViewModel.getCartLineItemList() != null && Constants.cartViewModel.getCartLineItemList().size() > 0) {
                    Fragment f = new AddressDeliveryFragment("CartAddress");
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().addToBackStack("AddressDeliveryFragment").replace(R.id.content_frame, f).commit();
                } else {
                    Utils.toastMessage(getActivity(), "There are no items in your cart.");
                }


            }
        });

        // Extra parameter tells the adapter this is the cart list [true or false]
        adapter = new CartAdapter(getActivity(), getActivity(), R.layout.fragment_mycart_listitems, this, true);
        cartListView.setAdapter(adapter);
        // Pre-fills from the cached cart so rows appear before the server answers. Unlike the
        // check above, a non-null but empty list also reaches here, hiding listStatus and showing
        // the total for zero items.
        if (Constants.cartViewModel.getCartLineItemList() != null) {
            listStatus.setVisibility(View.GONE);
            adapter.addAll(Constants.cartViewModel.getCartLineItemList());
            String value = Utils.CalcualteTotal( Constants.cartViewModel);
            tv_subTotal.setText(value);
        }




        // Both requests are started each time the view is created, so the cart is reloaded
        // whenever this screen's view is rebuilt.
        new CartManager(getActivity()).getCartFromServer();

        getOpenedCartFromServer();

        // calling for showing the title and hiding the icons
        preparePage();
        return rootView;
    }


    // Refreshes the action bar title and icons when the fragment comes back
    @Override
    public void onResume() {
        super.onResume();


        // calling for showing the title and hiding the icons
        preparePage();

        // The action bar title is set to "Cart Item", while preparePage writes "Cart List" into
        // the activity's own header view; both are reapplied on each resume.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Cart Item");
        Constants.CurrentClassName = "";
        // back stack changes to update the title based on the current back stack position
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    // Fires for any back-stack change in the activity while this fragment is
                    // resumed, and restores the title that another screen may have changed.
                    public void onBackStackChanged() {

                        // Any exception from these calls is caught and ignored, so a missing
                        // activity or action bar does not end the app here.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Cart Item");
                            Constants.CurrentClassName = "";

                        } catch (Exception e) {

                        }

                    }
                };
        // Added on resume and removed in onPause, so alternating resume and pause leaves at most
        // one listener from this fragment registered.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);


    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }


    // Shows the title and hides the icons
    private void preparePage() {

        // hiding the icons
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);

        // hiding the layout
        if (((MainActivity) getActivity()).floatingButtonLayout != null) {
            ((MainActivity) getActivity()).floatingButtonLayout.setVisibility(View.GONE);
        }

        // showing the title in the action bar
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);

            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Cart List");

        }


    }


    /**
     * Requests the open cart for the user stored as profile row 1 in the local database. If
     * reading that profile throws, the fresh UserViewModel created above is used and its ID is
     * sent. The Retrofit callback runs later, so the list and visibility changes happen after this
     * method returns.
     */
    public void getOpenedCartFromServer() {

        DatabaseHelper dbAdapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            // The profile row is fixed at 1.
            userViewModel = dbAdapter.getProfileInfo(1);
        } catch (Exception ex) {
            ex.getMessage();
        }
        ((MainActivity) getActivity()).getServicesAPI().getOpenedCart(userViewModel.getID(), new Callback<CartViewModelResponseTo>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure only the loader and a toast change; the rows already shown stay in
                // place.
                ProgressLoaderLayout.setVisibility(View.GONE);
                Utils.toastMessage(getActivity(), "Connection failed... ");

            }

            @Override
            public void success(CartViewModelResponseTo cartViewModelResponseTo, Response response) {

                try {
                    CartViewModel cartViewModel;
                    listStatus.setVisibility(View.GONE);
                    // getResult() may be null; then the list is left as it was and listStatus is
                    // shown.
                    cartViewModel = cartViewModelResponseTo.getResult();
                    Utils.hideProgressBar(getActivity());
                    if (cartViewModel != null) {

                        // Replaces the shared cart, so the checkout click handler and later
                        // creations of this screen read the server copy.
                        Constants.cartViewModel = cartViewModel;

                        // Cleared before refilling so server items replace the cached rows instead
                        // of being appended; the same adapter is set on the list again.
                        adapter.clear();
                        cartListView.setAdapter(adapter);


                        // For example, a cart with three line items shows three rows, their total
                        // and the checkout bar; a cart with zero items or a null list hides the
                        // bar and shows the image.
                        if (Constants.cartViewModel.getCartLineItemList() != null && Constants.cartViewModel.getCartLineItemList().size() > 0) {

                            adapter.addAll(Constants.cartViewModel.getCartLineItemList());
                            String value = Utils.CalcualteTotal(Constants.cartViewModel);
                            tv_subTotal.setText(value);
                            ButtomLayout.setVisibility(View.VISIBLE);
                            rl_total.setVisibility(View.VISIBLE);
                            checkoutLayout.setVisibility(View.VISIBLE);
                            listStatus.setVisibility(View.GONE);
                            iv_noItem.setVisibility(View.GONE);


                        } else {
                            // For an empty cart the no-item image is raised and the bottom bar
                            // is hidden.
                            ButtomLayout.setVisibility(View.GONE);
                            rl_total.setVisibility(View.GONE);
                            checkoutLayout.setVisibility(View.GONE);
                            iv_noItem.setVisibility(View.VISIBLE);
                            iv_noItem.setClickable(true);
                            // Raised above sibling views so it receives the tap that opens the
                            // home screen.
                            iv_noItem.bringToFront();
                        }


                    } else {

                        listStatus.setVisibility(View.VISIBLE);



                    }


                    // The loader is hidden here, in the catch block and again in the finally
                    // block, so every outcome of the callback removes it.
                    ProgressLoaderLayout.setVisibility(View.GONE);


                } catch (Exception e) {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                    // The toast carries the exception message and class name.
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {

                    ProgressLoaderLayout.setVisibility(View.GONE);

                }


            }
        });
        // Runs as soon as the request is enqueued, not when the callback completes.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the activity-level progress bar whenever the fragment stops, even if the request
        // has not yet answered.
        Utils.hideProgressBar(getActivity());
    }


}
