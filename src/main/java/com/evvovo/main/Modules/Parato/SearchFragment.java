/*
 * Shows products matching a search text in a ListView and loads more pages as the user reaches the
 * end of the list. A new instance gets either a ready product list, shown at once, or a
 * ProductPagination that ProductGetFromServer sends for the first result set; both are saved as
 * JSON arguments and restored in onCreateView after recreation. The scroll listener then requests
 * ten products per page by name, sharing pageNumber and the adapter, while its waitingForResponse
 * flag keeps one request in flight. An empty page stops loading and lets the button moved through
 * MainActivity reflect the end of the list; onResume and onPause manage a back-stack listener for
 * the title.
 */
package com.evvovo.main.Modules.Parato;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.ProductPagination;
import com.evvovo.main.Modules.Product.ProductResponseViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Product List View.
 */
public class SearchFragment extends Fragment {

    RelativeLayout ProgressLoaderLayout;

    /**
     * Set once an empty page ends a list of more than MIN_CART_COUNT rows; from then on
     * animateFab(int, int) moves the button on each scroll.
     */
    private boolean isListLoadedCompletely;

    /**
     * Lists of at most this many rows are never marked fully loaded, so the button is not moved
     * left for short results.
     */
    private static final int MIN_CART_COUNT = 3;
    DatabaseHelper dbhelper;
    ProductDishAdapter adapter;
    ArrayList<ProductViewModel> ProductViewModelList = new ArrayList<ProductViewModel>();
    MainActivity mActivity;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView hintMsg;
    ListView productListView;
    Context mContext;
    /**
     * Page sent in the next scroll request; it grows by one after each non-empty page, and a value
     * of 0 blocks scroll loading.
     */
    int pageNumber =1;
    String OrderByType="";
    String OrderByColumn="";
    /**
     * Name filter for every scroll request; ProductGetFromServer empties it when
     * Constants.isFilter is set.
     */
    public String SearchText = "";

    /**
     * searchText must not be null, since it is trimmed; the trimmed text and the pagination JSON
     * go into the arguments for recreation.
     */
    @SuppressLint("ValidFragment")
    public SearchFragment(ProductPagination productViewModel,String searchText) {
        this.productPagination = productViewModel;
        this.SearchText = searchText.trim();
        Bundle args = new Bundle();
        args.putString("productPagination", new Gson().toJson(productPagination));
        args.putString("SearchText", SearchText);
        setArguments(args);
    }

    /**
     * For a list already fetched: onCreateView shows these products directly and requests nothing
     * until the user scrolls to the end.
     */
    @SuppressLint("ValidFragment")
    public SearchFragment(List<ProductViewModel> productViewModel, String searchText) {
        this.productViewModels = productViewModel;
        this.SearchText = searchText.trim();
        Bundle args = new Bundle();
        args.putString("productViewModels", new Gson().toJson(productViewModels));
        args.putString("SearchText", SearchText);
        setArguments(args);
    }

    ProductPagination productPagination;
    public List<ProductViewModel> productViewModels;

    /**
     * Used by Android on recreation; both models start null, which is what onCreateView checks
     * before reading the arguments.
     */
    public SearchFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a re-created instance has neither model; it reads its state back from the arguments.
        if (productPagination == null && productViewModels == null && getArguments() != null) {
            SearchText = getArguments().getString("SearchText", SearchText);
            // Only one constructor's key is present, and Gson returns null for a null string, so
            // just the saved model comes back and the same list-or-fetch choice is made as before.
            productPagination = new Gson().fromJson(getArguments().getString("productPagination"), ProductPagination.class);
            // The TypeToken keeps the ArrayList<ProductViewModel> element type, which a plain
            // class literal would lose.
            productViewModels = new Gson().fromJson(getArguments().getString("productViewModels"), new TypeToken<ArrayList<ProductViewModel>>(){}.getType());
        }

        // Sets the process-wide default handler for uncaught exceptions each time the view is
        // created, bound to the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        final View view = inflater.inflate(R.layout.product_list_dish_fragment, container, false);

        //SET PRODUCTS
        productListView = (ListView) view.findViewById(R.id.list_productlist);
        ProgressLoaderLayout = (RelativeLayout) view.findViewById(R.id.ProgressLoaderLayout);
        hintMsg = (TextView) view.findViewById(R.id.hintMsg);
        // The paging loader stays hidden until a scroll request starts.
        ProgressLoaderLayout.setVisibility(View.GONE);
        //On Launch Adapter .
        adapter = new ProductDishAdapter(getActivity(), ((MainActivity)getActivity()), R.layout.product_dish_list_item_fragment);
        // Clears the shared current-class marker; onResume and the back-stack listener clear it
        // again.
        Constants.CurrentClassName="";
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Products");

        if(hintMsg != null) {
            hintMsg.setVisibility(View.VISIBLE);
            hintMsg.setText("Searching...");
        }
        mActivity = (MainActivity) getActivity();
        mContext = mActivity;
        dbhelper = ((MainActivity)getActivity()).getDatabase();

        // A preloaded list fills the adapter at once and hides the searching hint; otherwise the
        // hint stays until ProductGetFromServer answers.
        if(productViewModels!= null) {
                adapter = new ProductDishAdapter(getActivity(), ((MainActivity) getActivity()), R.layout.product_dish_list_item_fragment);
                hintMsg.setVisibility(View.GONE);
                productListView.setAdapter(adapter);
                adapter.addAll(productViewModels);
        }else
        {
            ProductGetFromServer(productPagination);
        }

        // Returning userScrolled consumes a touch only when it was flagged as a scroll action; any
        // other event resets the flag and passes on to the list.
        productListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Mark a scroll gesture on the list
                if (view == productListView && motionEvent.getAction() == motionEvent.ACTION_SCROLL) {
                    userScrolled = true;
                } else {
                    userScrolled = false;
                }
                return userScrolled;
            }
        });

        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // True while a page request is pending, and left true for good once the server sends
            // an empty or null result, which stops all later scroll loading.
            boolean waitingForResponse = false;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Passes the count up to the last visible row; this has effect only once
                // isListLoadedCompletely is set.
                animateFab(firstVisibleItem + visibleItemCount, totalItemCount);

                // When the user scrolls Prev/Next the list view
                if (visibleItemCount > 0 && (firstVisibleItem + visibleItemCount) == totalItemCount) {

                    // Reached when the last row is visible: with 10 rows, first visible 6 and 4
                    // visible gives 6 + 4 = 10 == totalItemCount. visibleItemCount > 0 keeps an
                    // empty list, where 0 == 0, from firing a request.
                    if (pageNumber != 0) {
                        if (Utils.isNetworkAvailable(mActivity)) {
                            if (!waitingForResponse) {

                                ProgressLoaderLayout.setVisibility(View.VISIBLE);
                                waitingForResponse = true;

                                // A fresh request each time: category 0, ten rows per page, the
                                // current pageNumber and SearchText, ordered by product name with
                                // the order type string sent as written.
                                ProductPagination productPagination = new ProductPagination();
                                productPagination.setCategoryID(0L);
                                productPagination.setPageSize(10);      // 10 products per page.
                                productPagination.setPageNumber(pageNumber);
                                productPagination.setProductname(SearchText);
                                productPagination.setOrderByColumn("productname");
                                productPagination.setOrderByType("asec");
                                productPagination.setIgnoreVariant(true);

                                Gson gson = new Gson();
                                gson.toJson(productPagination);

                                mActivity.getServicesAPI()
                                        .fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>() {
                                            @Override
                                            public void success(ProductResponseViewModel productViewModelResponseTo, Response response) {
                                                hintMsg.setVisibility(View.GONE);
                                                waitingForResponse = false;
                                                // A null result or an empty product list ends paging
                                                // through the branches below.
                                                if (productViewModelResponseTo.getResult() != null) {
                                                    if (productViewModelResponseTo.getResult().getProductList().size() != 0) {
                                                        try {
                                                            //Add Product list from server;
                                                            if (productViewModels == null || productViewModels.size() > 0) {

                                                                // Reached when no preloaded list was given or it had
                                                                // rows; an empty preloaded list takes the else
                                                                // branch instead.
                                                                List<ProductViewModel> productViewModels1 = productViewModelResponseTo.getResult().getProductList();

                                                                productListView.setAdapter(adapter);
                                                                adapter.addAll(productViewModels1);

                                                                hintMsg.setVisibility(View.GONE);

                                                                pageNumber = pageNumber + 1;   // Increment the page number.

                                                                // Scrolls to the first new row: with 10 rows and a
                                                                // page of 10 appended, getCount is 20 and 20 - 10
                                                                // selects index 10.
                                                                productListView.setSelection(adapter.getCount() - productViewModels1.size());
                                                                ProgressLoaderLayout.setVisibility(View.GONE);
                                                            } else {
                                                                //Disable Loader permanently
                                                                mSwipeRefreshLayout.setRefreshing(false);
                                                                hintMsg.setVisibility(View.VISIBLE);
                                                                hintMsg.setText("No matching items items found");
                                                            }

                                                        } catch (Exception e) {
                                                            // An exception while appending is shown as a long
                                                            // toast with its message and class; finally hides
                                                            // the loader again in every case.
                                                            ProgressLoaderLayout.setVisibility(View.GONE);
                                                            //Toast for exception...
                                                            Utils.toastMessage(mActivity, e.getMessage() + "  " + e.getClass().toString(), 10000);
                                                        } finally {
                                                            ProgressLoaderLayout.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        //Disable Loader permanently
                                                        waitingForResponse = true;
                                                        ProgressLoaderLayout.setVisibility(View.GONE);
                                                        // Only a list of more than MIN_CART_COUNT rows is
                                                        // marked complete and moves the button left; with 3
                                                        // or fewer rows isListLoadedCompletely stays false.
                                                        if(totalItemCount > MIN_CART_COUNT) {
                                                            isListLoadedCompletely = true;
                                                            animateFab(MainActivity.Direction.LEFT);
                                                        }
                                                        hintMsg.setVisibility(View.VISIBLE);
                                                        // The hint and toast name SearchText even when
                                                        // earlier pages did return products.
                                                        hintMsg.setText("No result found for " + SearchText);
                                                        Utils.toastMessage(getActivity(), "No result found for " + SearchText);
                                                    }
                                                } else {
                                                    //Disable Loader permanently
                                                    waitingForResponse = true;
                                                    // Same end-of-results handling as for an empty page,
                                                    // here for a response without a result.
                                                    ProgressLoaderLayout.setVisibility(View.GONE);
                                                    if(totalItemCount > MIN_CART_COUNT) {
                                                        isListLoadedCompletely = true;
                                                        animateFab(MainActivity.Direction.LEFT);
                                                    }
                                                    hintMsg.setVisibility(View.VISIBLE);
                                                    hintMsg.setText("No result found for " + SearchText);
                                                    Utils.toastMessage(getActivity(), "No result found for " + SearchText);
                                                }
                                            }

                                            @Override
                                            public void failure(RetrofitError retrofitError) {
                                                // Resetting the flag lets the next scroll to the end
                                                // retry the same pageNumber, which was not advanced.
                                                waitingForResponse = false;
                                                Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.dialog_items_not_get), 50);
                                                ProgressLoaderLayout.setVisibility(View.GONE);
                                            }
                                        });
                            } else {
                                // A request is already pending, so this scroll starts no second
                                // one.
                                ProgressLoaderLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Offline scrolls only hide the loader and warn; pageNumber is kept
                            // for a later try.
                            ProgressLoaderLayout.setVisibility(View.GONE);
                            Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.check_your_net_connection));
                        }
                    }
                }
            }
        });
        return view;
    }

    boolean userScrolled;

    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the latest onResume and clears the field, so a second pause
        // does nothing.
        if (backStackListener != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Moves the button right whenever the fragment stops, whether or not the list was
        // complete.
        animateFab(MainActivity.Direction.RIGHT);
    }

    public void animateFab(MainActivity.Direction direction)
    {
        getMainActivity().moveFab(direction);
    }

    /**
     * With the list complete, the button goes left while the last row is visible (lastItem ==
     * totalItems) and right otherwise; before that nothing moves.
     */
    public void animateFab(int lastItem,int totalItems){
        if(isListLoadedCompletely) {
            if(lastItem == totalItems)
                getMainActivity().moveFab(MainActivity.Direction.LEFT);
            else
                getMainActivity().moveFab(MainActivity.Direction.RIGHT);
        }
    }

    /**
     * Casts the host without a check; getActivity returns null once the fragment is detached.
     */
    public MainActivity getMainActivity()
    {
        return ((MainActivity)getActivity());
    }

    /**
     * Loads the first result set for the given pagination into a new adapter, so earlier rows are
     * dropped. An empty or null list leaves the adapter as it was and shows the no-result hint; a
     * failure only toasts, leaving the "Searching..." hint visible.
     */
    public void ProductGetFromServer(ProductPagination productPagination){
        mActivity.getServicesAPI().fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>(){
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), getActivity().getResources().getString(R.string.toast_connection_failed));
            }

            @Override
            public void success(ProductResponseViewModel productViewModelResponseTo, Response registeredResponse) {
                hintMsg.setVisibility(View.GONE);
                try {
                    // Replace the list with the server result
                    List<ProductViewModel> productViewModels1 = productViewModelResponseTo.getResult().getProductList();
                    if(productViewModels1 != null && productViewModels1.size() != 0) {

                        // With Constants.isFilter set, the search text is cleared, so later scroll
                        // pages are requested without a name filter.
                        if (Constants.isFilter)
                            SearchText = "";

                        adapter = new ProductDishAdapter(getActivity(), ((MainActivity) getActivity()), R.layout.product_dish_list_item_fragment);
                        productListView.setAdapter(adapter);
                        adapter.addAll(productViewModels1);

                        // pageNumber is raised here only when it is 0; with its starting value of
                        // 1 it is left unchanged.
                        if(pageNumber == 0)
                            pageNumber = pageNumber + 1;   // Increment the page number.
                    }
                    else
                    {
                        hintMsg.setVisibility(View.VISIBLE);
                        hintMsg.setText("No result found for " + SearchText);
                    }

                } catch (Exception e) {
                    //Toast for exception...
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(),10000);
                }
                finally {
                    // Runs after the list path, the hint path and any caught exception alike.
                    Utils.dismissProgress(getActivity());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        // onResume runs after onCreateView, so "Items" replaces the "Products" title set there.
        actionBar.setTitle("Items");
        Constants.CurrentClassName = "";

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // A listener is added on each resume and removed on pause. It resets the title to "Items" and
        // clears the current class name on back-stack changes, swallowing exceptions such as a
        // null activity after detach.
        fragmentManager.addOnBackStackChangedListener(backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                            // show category title.
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            ActionBar actionBar = activity.getSupportActionBar();
                            actionBar.setTitle("Items");
                            Constants.CurrentClassName = "";
                        }catch (Exception ex){}
                    }
                });

    }
}
