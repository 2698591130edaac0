/*
 * Shows one category's products in a list and keeps the activity's action bar and floating button
 * in step with it. The category comes from the constructor or, after recreation, from JSON in the
 * arguments. onCreateView binds its product list to a fresh ProductDishAdapter. Scrolling moves
 * the floating button LEFT when the last row is visible and RIGHT otherwise.
 * fetchProductDetailsFromServer builds a paged, filtered, ordered request, and
 * ProductGetFromServer swaps the list rows for the reply, so both depend on the views and
 * mActivity that onCreateView sets.
 */
package com.evvovo.main.Modules.Parato;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Activites.MainActivity.Direction;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.ProductPagination;
import com.evvovo.main.Modules.Product.ProductResponseViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductDishFragment extends Fragment {
    RelativeLayout ProgressLoaderLayout;
    ListView productListView;
    ProductDishAdapter adapter;
    public CategoryViewModel model;
    public List<ProductViewModel> productViewModels;
    MainActivity mActivity;
    Context mContext;
    DatabaseHelper dbhelper;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView hintMsg;
    boolean userScrolled;
    ArrayList<ProductViewModel> ProductViewModelList = new ArrayList<>();
    /**
     * Starts at 1, and ProductGetFromServer raises it only when it is 0, so from this start it
     * stays 1 after every reply.
     */
    int pageNumber = 1;
    private int mPage;
    private static final int MIN_CART_COUNT = 1;
    private static final String ARG_PAGE_NUMBER = "page_number";
    /**
     * This field, OrderByColumn and SearchText are the sort type, sort column and product-name
     * filter sent with each request from fetchProductDetailsFromServer; all are empty strings
     * until set.
     */
    String OrderByType = "";
    String OrderByColumn = "";
    public String SearchText = "";
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public ProductDishFragment() {

    }

    /**
     * Only this constructor sets model. It is also kept in the arguments, so when Android
     * recreates the fragment through the no-argument constructor, model is read back from them.
     */
    @SuppressLint("ValidFragment")
    public ProductDishFragment(CategoryViewModel categoryViewModel) {
        this.model = categoryViewModel;
        Bundle args = new Bundle();
        args.putString("model", new Gson().toJson(model));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The JSON holds the category as it was at construction, so changes made later to the
        // original object are not seen by a recreated fragment.
        if (model == null && getArguments() != null) {
            model = new Gson().fromJson(getArguments().getString("model"), CategoryViewModel.class);
        }

        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));// install the app's crash handler
        View rootView = inflater.inflate(R.layout.product_list_dish_fragment, container, false);
        // Clears the shared class-name marker on each view creation, as onResume and the
        // back-stack listener also do.
        Constants.CurrentClassName="";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Products");
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, false, false, false);
        productListView = (ListView) rootView.findViewById(R.id.list_productlist);
        ProgressLoaderLayout = (RelativeLayout) rootView.findViewById(R.id.ProgressLoaderLayout);
        hintMsg = (TextView) rootView.findViewById(R.id.hintMsg);
        // The loader starts hidden and is shown only by fetchProductDetailsFromServer.
        ProgressLoaderLayout.setVisibility(View.GONE);
        adapter = new ProductDishAdapter(getActivity(), (MainActivity) getActivity(), R.layout.product_dish_list_item_fragment);
        mActivity = (MainActivity) getActivity();
        mContext = mActivity;
        dbhelper = ((MainActivity) getActivity()).getDatabase();
        // Without a model no adapter is attached to the list, so it stays empty until a server
        // reply binds one.
        if (model != null) {
            adapter.clear();
            adapter = new ProductDishAdapter(getActivity(), (MainActivity) getActivity(), R.layout.product_dish_list_item_fragment);
            productListView.setAdapter(adapter);
            adapter.addAll(model.getProductList());
            // The shared hitNow flag is raised only when a category's products were bound.
            Constants.hitNow = true;
        }
        // The header text view may be null, so it is shown and titled only when present.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Products");
        }
        productListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning userScrolled means this listener consumes an event only when it is a
                // scroll action on this list; every other event goes on to the list's own
                // handling.
                if (v == productListView && event.getAction() == MotionEvent.ACTION_SCROLL) {
                    userScrolled = true;
                } else
                    userScrolled = false;
                return userScrolled;
            }
        });
        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // firstVisibleItem + visibleItemCount counts the rows up to and including the last
            // visible one, which animateFab compares with the total.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Lists of more than one item move the FAB by position; otherwise it goes LEFT.
                if (totalItemCount > 1)
                    animateFab(firstVisibleItem + visibleItemCount, totalItemCount);
                else
                    animateFab(Direction.LEFT);
            }
        });
        Utils.dismissProgress(getActivity());
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the "Products" title set there is replaced by
        // "Items" here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Items");
        Constants.CurrentClassName="";
        // A listener is added on each resume and removed on pause. It keeps the title "Items"
        // after back-stack changes.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // getActivity() returns null once the fragment is detached; the resulting
                // exception, like any other here, is dropped so the back-stack change goes on.
                try {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    activity.getSupportActionBar().setTitle("Items");
                    Constants.CurrentClassName="";
                } catch (Exception ex) {

                }
            }
        };
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts the FAB back on RIGHT when leaving.
        getMainActivity().moveFab(Direction.RIGHT);
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The callbacks use ProgressLoaderLayout, productListView and mActivity, all set in
     * onCreateView.
     */
    public void ProductGetFromServer(ProductPagination featuredProductPagination) {
        mActivity.getServicesAPI().fetchAllProductFromCategory(featuredProductPagination, new Callback<ProductResponseViewModel>() {
            @Override
            public void failure(RetrofitError error) {
                // A failure shows the connection-failed toast and hides the loader; the current
                // rows are kept.
                Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.toast_connection_failed));
                ProgressLoaderLayout.setVisibility(View.GONE);
            }

            @Override
            public void success(ProductResponseViewModel productViewModelResponseTo, Response registeredResponse) {
                try {
                    // A null getResult() throws a NullPointerException here, and the catch shows
                    // the exception's message and class in a toast.
                    List<ProductViewModel> productViewModels = productViewModelResponseTo.getResult().getProductList();
                    // A null list leaves the adapter and its rows as they were; otherwise a new
                    // adapter replaces the old one, so each reply replaces the rows rather than
                    // appending a page.
                    if (productViewModels != null) {
                        adapter.clear();
                        adapter = new ProductDishAdapter(getActivity(), (MainActivity) getActivity(), R.layout.product_dish_list_item_fragment);
                        productListView.setAdapter(adapter);
                        adapter.addAll(productViewModels);
                        if(pageNumber==0)
                            pageNumber++;
                    }
                    ProgressLoaderLayout.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                    Utils.toastMessage(mActivity, ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                }
                finally {
                    // The finally hides the loader on every path, even after the try or catch has
                    // already done so.
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }
            }

        });

    }
    public void animateFab(Direction direction) {
        getMainActivity().moveFab(direction);
    }
    /**
     * Example: firstVisibleItem 5 and visibleItemCount 5 with 10 items give lastItem 10, equal to
     * the total, so the button moves LEFT; with firstVisibleItem 4, lastItem is 9 and it moves
     * RIGHT.
     */
    public void animateFab(int lastItem,int totalItems) {
       if(lastItem==totalItems)
        getMainActivity().moveFab(Direction.LEFT);
        else
           getMainActivity().moveFab(Direction.RIGHT);

    }
    /**
     * Casts the host activity, giving null while the fragment is detached.
     */
    public MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }
    /**
     * Requires model to be set, since its ID selects the category; page size is fixed at 10 and
     * pageNo is passed as given.
     */
    public void fetchProductDetailsFromServer(int pageNo) {
        ProductPagination featuredProductPagination = new ProductPagination();
        featuredProductPagination.setCategoryID(model.getID());
        featuredProductPagination.setPageSize(10);
        featuredProductPagination.setPageNumber(pageNo);
        featuredProductPagination.setProductname(SearchText);
        featuredProductPagination.setOrderByColumn(this.OrderByColumn);
        featuredProductPagination.setOrderByType(this.OrderByType);
        // The loader stays visible until ProductGetFromServer's callback hides it.
        ProgressLoaderLayout.setVisibility(View.VISIBLE);
        Gson gsonj = new Gson();
        gsonj.toJson(featuredProductPagination);
        ProductGetFromServer(featuredProductPagination);
    }

}
