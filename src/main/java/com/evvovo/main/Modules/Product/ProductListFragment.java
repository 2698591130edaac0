/*
 * Shows one category's products as a list that the user can page, sort, search and pull to
 * refresh, fetched through Retrofit callbacks and drawn by ProductListAdapter. onCreateView sets
 * up the views and requests page 0; ProductGetFromServer and SearchProductFromServer put a fresh
 * adapter in place for a first page, and the scroll listener appends later pages to the current
 * adapter. The fields pageNumber, SearchText, OrderByColumn and OrderByType are shared state: the
 * sort dialog, the search watcher, pull-to-refresh and paging all change them, and
 * PreparePaginationDTO reads them into each request. The host must be a MainActivity, because its
 * API, search bar, sort icon and floating button are cast from getActivity() and used directly.
 */
package com.evvovo.main.Modules.Product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Logger;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Interface.ServicesAPI;
import com.evvovo.main.Modules.Product.filter.FilterModel;
import com.evvovo.main.Modules.Product.filter.FilterModelResponseTo;
import com.evvovo.main.Modules.Product.filter.SubCategoryModel;
import com.evvovo.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("ValidFragment")
public class ProductListFragment extends Fragment {

    /**
     * Threshold and offset used by paging: an empty page ends the list only when more than 3 rows
     * were on screen, and after a page is added the selection moves back by the page size plus 3.
     */
    private static final int MIN_CART_COUNT = 3;
    ListView productListView;
    private ServicesAPI myServiceAPI;
    Context mContext;
    DatabaseHelper dbhelper;
    /**
     * Set true only after an empty or null page arrives while more than MIN_CART_COUNT items are
     * shown, and nothing in this class sets it back to false; while true, animateFab(int, int)
     * moves the floating button on every scroll.
     */
    private boolean isListLoadedCompletely;
    /**
     * Holds the product list from the latest first-page response in ProductGetFromServer; paging
     * and search use their own local lists.
     */
    List<ProductViewModel> productList;
    public List<ProductViewModel> productViewModels;
    RelativeLayout ProgressLoaderLayout;
    /**
     * Counts consecutive failed first-page loads and is reset to 0 on success. Failure retries
     * while the count is at most 3, so the first failure plus four retries give five attempts
     * before the error hint is shown.
     */
    public int retryCount;
    public  CategoryViewModel model;
    ImageView sortImage;
    /**
     * Sent as the product-name filter. It is empty except while search mode is on, and the watcher
     * changes it on every edit.
     */
    public String SearchText="";
    public boolean isSeraching=false;
     /**
      * Page to request next, 0 being the first page. A successful first page moves it to 1, and
      * each appended page adds 1, so after two scroll loads the next request asks for page 3.
      */
     int pageNumber =0;

    /**
     * Sort settings written by the sort dialog and empty until one is picked. Refresh and search
     * leave them as they are, so a chosen order stays in effect for later requests.
     */
    String OrderByType ="";
    String OrderByColumn ="";
    private Watcher watcher;
    MainActivity mActivity;
    ImageView categoryPanel;

    TextView hintMsg;
    ProductListAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;



    public  ProductListFragment()
    {

    }
    /**
     * Serializes the category to JSON in the arguments so that the no-argument constructor, which
     * the system uses when it re-creates the fragment, can restore model in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public ProductListFragment(CategoryViewModel categoryViewModel)
    {
        this.model=categoryViewModel;
        Bundle args = new Bundle();
        args.putString("model", new Gson().toJson(categoryViewModel));
        setArguments(args);
    }

    /**
     * Keeps the host's service API for ProductGetFromServer. The cast fails unless the host is a
     * MainActivity, and the other requests in this class fetch the API from mActivity each time.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productList = new ArrayList<>();
        mContext = getActivity();
        myServiceAPI = ((MainActivity) getActivity())
                .getServicesAPI();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        // Restores the category only when the constructor did not set it, i.e. after the system
        // re-created the fragment from its arguments.
        if (model == null && getArguments() != null)
        {
            model = new Gson().fromJson(getArguments().getString("model"), CategoryViewModel.class);
        }
        // Replaces the thread-wide default uncaught-exception handler each time the view is
        // created, tied to the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException((MainActivity) getActivity()));
        View view = inflater.inflate(R.layout.fragment_product_list, container,
                false);

        // Must run first: the fetch and the handlers below use ProgressLoaderLayout,
        // productListView, adapter, mActivity and model, and all of them are set here.
        ViewInitializer(view);
        // Loads page 0 at once. Scroll paging does nothing while pageNumber is still 0, so the
        // first page comes only from here, a refresh, a sort or a search.
        fetchProductDetailsFromServer(0);

        HandleProductList();

        HandleProductSortDialog();
        HandleCustomSearchBar();

        // Needs model, which the one-argument constructor sets (the arguments restore it on
        // re-creation). A fragment made with the empty constructor alone fails here and in
        // ViewInitializer.
        Picasso.with(getActivity())
                .load(Constants.ImageUrl+"Images/Category/"+model.getImageUrl()).placeholder(R.drawable.loading_sqr)
                .into(categoryPanel);

        ((MainActivity) getActivity()).handleActionBarMenu(true, true, true, false, false);

        if(hintMsg!=null)
        {
            hintMsg.setText("Loading products...");
        }


        // Listen for any refresh events.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        // A refresh reloads page 0, which puts a new adapter in place and so resets scroll paging.
        // When offline the spinner is simply stopped, with no request sent.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(Utils.isNetworkAvailable(mActivity))
                {
                    fetchProductDetailsFromServer(0);
                }
                else
                {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });


        return view;
    }

    /**
     * The Handler is bound to the looper of the calling thread; calls here come from Retrofit
     * callbacks on the main thread, so the fetch runs on the UI thread after the delay.
     */
    private void delayStartGetProduct(int milliSec) {

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                fetchProductDetailsFromServer(0);
            }
        }, milliSec);
    }

    /**
     * Waits 100 ms before re-requesting page 0, with the current sort and search settings.
     */
    private void retryGetProduct() {
        delayStartGetProduct(100);
    }

    /**
     * Requests the subcategories and brands of the current category and only writes each brand and
     * subcategory name to the log; a failed request does nothing, and nothing is fetched when
     * offline.
     */
    private void fetchFilterItems()
    {
        if(Utils.isNetworkAvailable(getActivity()))
        {
            mActivity.getServicesAPI().getAllSubCategoryAndBrands(model.getID(),new Callback<FilterModelResponseTo>() {
                @Override
                public void success(FilterModelResponseTo filterModelResponseTo, Response response) {

                    if(filterModelResponseTo.getResult()!=null)
                    {
                        // This local model shadows the category field for the rest of the block.
                        FilterModel model = filterModelResponseTo.getResult();

                        if(model.getBrandList()!=null)
                        {
                            for(String s : model.getBrandList())
                            {
                                Logger.d(ProductListFragment.class, "" +  s);
                            }
                        }
                        if(model.getSubCategoryDTOList()!=null)
                        {
                            for(SubCategoryModel m : model.getSubCategoryDTOList())
                            {
                                Logger.d(ProductListFragment.class, "" +  m.getName());
                            }
                        }

                    }


                }


                @Override
                public void failure(RetrofitError retrofitError) {


                }
            });
        }
    }
    /**
     * Attaches to the activity's sort icon, not the sortImage found in this fragment's layout.
     * Each of the four options sets the sort column and direction, resets pageNumber to 0 and
     * reloads through ProductGetFromServer, which replaces the adapter and so restarts paging.
     */
    private void HandleProductSortDialog() {
        if(mActivity.sortImage!=null)
        {
            mActivity.sortImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    final Dialog dialog = new Dialog(mActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.sort_popup_layout);

                    TextView zasortAlphabet = (TextView) dialog.findViewById(R.id.zasortAlphabet);
                    TextView sortAlphabet = (TextView) dialog.findViewById(R.id.sortAlphabet);
                    TextView sortLowHigh = (TextView) dialog.findViewById(R.id.sortLowHigh);
                    TextView sortHighLow = (TextView) dialog.findViewById(R.id.sortHighLow);
                    ImageView cloaseImage = (ImageView) dialog.findViewById(R.id.img_Close);

                    cloaseImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    sortAlphabet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();


                            // These column and direction strings go to the server as they are,
                            // through PreparePaginationDTO.
                            OrderByColumn = "productname";
                            OrderByType = "asec";
                            pageNumber=0;
                            ProgressLoaderLayout.setVisibility(View.VISIBLE);
                            ProductPagination productPagination = PreparePaginationDTO();
                            getJsonString(productPagination);
                            ProductGetFromServer(productPagination);

                        }
                    });


                    zasortAlphabet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            OrderByColumn = "productname";
                            OrderByType = "desc";
                            pageNumber=0;
                            ProgressLoaderLayout.setVisibility(View.VISIBLE);

                            ProductPagination productPagination = PreparePaginationDTO();
                            getJsonString(productPagination);
                            ProductGetFromServer(productPagination);

                        }
                    });


                    sortLowHigh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            OrderByColumn = "price";
                            OrderByType = "asec";
                            pageNumber=0;
                            ProgressLoaderLayout.setVisibility(View.VISIBLE);

                            ProductPagination productPagination = PreparePaginationDTO();
                            getJsonString(productPagination);
                            ProductGetFromServer(productPagination);
                        }
                    });



                    sortHighLow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            OrderByColumn = "price";
                            OrderByType = "desc";
                            pageNumber=0;
                            ProgressLoaderLayout.setVisibility(View.VISIBLE);

                            ProductPagination productPagination = PreparePaginationDTO();
                            getJsonString(productPagination);
                            ProductGetFromServer(productPagination);

                        }
                    });



                    dialog.show();

                }
            });
        }


    }

    /**
     * Serializes the request with Gson and returns the JSON text.
     */
    private String getJsonString(ProductPagination productPagination) {
        Gson gson = new Gson();
        return gson.toJson(productPagination);
    }

    /**
     * Takes a snapshot of the current state for one request, with the page size fixed at 10. For
     * example, after picking Z to A with no search, the request carries page 0, size 10,
     * productname "", column "productname" and type "desc" for the current category.
     */
    @NonNull
    private ProductPagination PreparePaginationDTO() {

        ProductPagination productPagination = new ProductPagination();
        productPagination.setCategoryID(model.ID);
        productPagination.setPageSize(10);
        productPagination.setPageNumber(pageNumber);
        productPagination.setProductname(SearchText);
        productPagination.setOrderByColumn(OrderByColumn);
        productPagination.setOrderByType(OrderByType);

        return productPagination;
    }

    private void HandleProductList() {

        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Lets only one page request run at a time. It stays true after an empty page, so
            // paging halts until a different adapter is in place.
            boolean waitingForResponse = false;
            // The adapter whose list returned an empty page; paging stops only for that list.
            ProductListAdapter endedAdapter = null;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called on every scroll event. It moves the floating button only once the whole
                // list has loaded.
                animateFab(firstVisibleItem+visibleItemCount, totalItemCount);

                // load the next page once the end of the list is visible
                if (visibleItemCount > 0 && firstVisibleItem+visibleItemCount == totalItemCount) {
                    // Runs when the last row is visible. For example, with 5 as the first visible
                    // index, 6 visible and 11 in total, 5 + 6 = 11 and the next page is requested.
                    // The total includes the category header row.
                    LoadProductsOnListScroll(totalItemCount);

                }
                else
                {
                    // Not at the end of the list, so the extra bottom padding from paging is
                    // removed. Only when set: setting padding marks the rows for rebinding,
                    // which would undo a variant picked in a row.
                    if (productListView.getPaddingBottom() != 0) {
                        productListView.setPadding(0,0,0,0);
                    }
                    // Pull-to-refresh works only while the first row, the header, is at the top,
                    // so scrolling up inside the list does not start a refresh.
                    if(firstVisibleItem==0)
                    {
                        mSwipeRefreshLayout.setEnabled(true);

                    }
                    else
                    {
                        mSwipeRefreshLayout.setEnabled(false);

                    }



                }

            }

            // Loads page pageNumber and appends it to the current adapter. It is called again on
            // each scroll event while the end stays visible, and the waiting flag keeps these
            // calls from sending duplicate requests.
            private void LoadProductsOnListScroll( final int totalItemCount)
            {

                // the first page is loaded elsewhere
                if (pageNumber != 0) {
                    if (Utils.isNetworkAvailable(mActivity)) {

                        // A refresh, sort or search has put a new adapter in place since the list
                        // ended, so the stop flag is cleared and paging can go on for the new
                        // list.
                        if (endedAdapter != null && endedAdapter != adapter) {
                            endedAdapter = null;
                            waitingForResponse = false;
                        }
                        if (!waitingForResponse) {

                            float scale = getResources().getDisplayMetrics().density;
                            // Converts 70 dp to pixels, rounded to the nearest whole pixel; at
                            // density 2.0, 70 * 2.0 + 0.5 = 140.5, which becomes 140. The bottom
                            // padding makes room for the loader below the last row.
                            int dpAsPixels = (int) (70 * scale + 0.5f);
productListView.setPadding(0,0,0,dpAsPixels);

                            ProgressLoaderLayout.setVisibility(View.VISIBLE);
                            waitingForResponse = true;
                            ProductPagination productPagination = PreparePaginationDTO();
                            getJsonString(productPagination);

                            mActivity.getServicesAPI().fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>() {

                                @Override
                                public void success(ProductResponseViewModel productViewModelResponseTo, Response registeredResponse) {
                                    // Cleared first so that every branch that does not set it
                                    // again allows the next scroll to request a page.
                                    waitingForResponse = false;
                                    if (productViewModelResponseTo.getResult() != null) {
                                        if(productViewModelResponseTo.getResult().getProductList().size()==0)
                                        {
                                            // Left true on purpose so that further scrolling to
                                            // the bottom sends no more page requests for this list
                                            // once the server has returned an empty page.
                                            waitingForResponse = true;
                                            endedAdapter = adapter;
                                            ProgressLoaderLayout.setVisibility(View.GONE);
                                            // With MIN_CART_COUNT or fewer items the end is not
                                            // marked and the floating button stays where it is;
                                            // the return in either case skips nothing else.
                                            if(totalItemCount > MIN_CART_COUNT){
                                                isListLoadedCompletely = true;
                                                animateFab(MainActivity.Direction.LEFT);
                                                return;
                                            }

                                        }
                                        else
                                        {
                                            try
                                            {
                                                // This local list shadows the public field of the
                                                // same name.
                                                List<ProductViewModel> productViewModels  = productViewModelResponseTo.getResult().getProductList();

                                                productListView.setPadding(0,0,0,0);

                                                if (productViewModels.size() > 0) {

                                                    hintMsg.setVisibility(View.GONE);
                                                    // Sets the same adapter again before appending, then
                                                    // moves the selection so that the view stays near
                                                    // the rows just added.
                                                    productListView.setAdapter(adapter);
                                                    adapter.addAll(productViewModels);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                    pageNumber++;
                                                    // For example, 10 rows already loaded plus 10 new
                                                    // gives a count of 20, so the selection goes to 20 -
                                                    // (10 + 3) = 7.
                                                    productListView.setSelection(adapter.getCount() - (productViewModels.size()+MIN_CART_COUNT));
                                                    ProgressLoaderLayout.setVisibility(View.GONE);

                                                } else {
                                                    mSwipeRefreshLayout.setRefreshing(false);

                                                    hintMsg.setText("No product items found");
                                                }


                                            } catch (Exception exception) {
                                                ProgressLoaderLayout.setVisibility(View.GONE);
                                                // Shows the exception text to the user for the long
                                                // duration; the finally block hides the loader again
                                                // in every case.
                                                Utils.toastMessage(mActivity, exception.getMessage() + "  " + exception.getClass().toString(), 10000);
                                            } finally {
                                                ProgressLoaderLayout.setVisibility(View.GONE);
                                            }


                                        }


                                    } else {
                                        // A null result is handled like an empty page: paging
                                        // stops for this adapter and the end may be marked.
                                        waitingForResponse = true;
                                        endedAdapter = adapter;
                                        ProgressLoaderLayout.setVisibility(View.GONE);
                                        if(totalItemCount > MIN_CART_COUNT){
                                            isListLoadedCompletely = true;
                                            animateFab(MainActivity.Direction.LEFT);
                                            return;
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // Clears the flag but leaves pageNumber as it was, so the next
                                    // time the end is visible the same page is requested again.
                                    waitingForResponse = false;
                                    Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.dialog_items_not_get), 50);
                                    productListView.setPadding(0,0,0,0);
                                    ProgressLoaderLayout.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    } else {
                        // Offline: tells the user and sends no request. This happens on each
                        // scroll event at the end of the list.
                        ProgressLoaderLayout.setVisibility(View.GONE);
                        Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.check_your_net_connection));
                    }
                }


            }

        });
    }

    /**
     * Puts the activity's action bar back in non-search mode with the header title, search icon
     * and sort icon visible, then attaches the search toggle. The first block needs all four
     * views, while the toggle needs only the search icon.
     */
    private void HandleCustomSearchBar() {

        if (mActivity.searchTextBox != null && mActivity.actionBarHeaderTextView != null && mActivity.searchText != null && mActivity.sortImage != null)
        {
            mActivity.searchTextBox.setText("");
            mActivity.actionBarHeaderTextView.setVisibility(View.VISIBLE);
            mActivity.searchTextBox.setVisibility(View.GONE);
            mActivity.searchText
                    .setImageDrawable(mActivity.getResources().getDrawable(
                            R.drawable.search_white));

            mActivity.sortImage.setVisibility(View.VISIBLE);


        }

        if (mActivity.searchText != null) {
            mActivity.searchText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles search mode. Leaving it detaches the watcher, clears SearchText
                    // and reloads the unfiltered list.
                    if (isSeraching)
                    {
                        // search to stop
                        mActivity.searchTextBox.removeTextChangedListener(watcher);
                        isSeraching = false;
                        SearchText="";
                        // Reloads page 0 with the empty filter, keeping the current sort, which
                        // puts a fresh adapter in place.
                        fetchProductDetailsFromServer(0);


                        mActivity.searchTextBox.setText("");
                        mActivity.actionBarHeaderTextView.setVisibility(View.VISIBLE);
                        mActivity.searchTextBox.setVisibility(View.GONE);
                        mActivity.searchText
                                .setImageDrawable(mActivity.getResources()
                                        .getDrawable(
                                                R.drawable.search_white));


                        Utils.hideKeyboard(getActivity());

                    } else

                    {


                        // From now on each change to the search box starts a new search, see
                        // Watcher.afterTextChanged.
                        mActivity.searchTextBox.addTextChangedListener(watcher);
                        isSeraching = true;
                        mActivity.actionBarHeaderTextView.setVisibility(View.GONE);
                        mActivity.searchTextBox.setVisibility(View.VISIBLE);
                        mActivity.searchText
                                .setImageDrawable(mActivity.getResources()
                                        .getDrawable(
                                                R.drawable.white_close_icon));

                        mActivity.searchTextBox.requestFocus();
                        Utils.showKeyboard(mActivity.searchTextBox,
                                getActivity());

                    }

                }
            });
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher from the activity's search box, which lives longer than this
        // fragment.
        if (mActivity.searchTextBox != null)
        {
            mActivity.searchTextBox.removeTextChangedListener(watcher);
        }
    }

    /**
     * Finds the views, creates the first adapter, sets the action bar title and category name, and
     * resets search state. The header must be added to the list before any adapter is set, because
     * older Android versions reject addHeaderView after setAdapter.
     */
    private void ViewInitializer(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mActivity = (MainActivity) getActivity();
        hintMsg=(TextView)view.findViewById(R.id.hintMsg);
        ProgressLoaderLayout = (RelativeLayout) view
                .findViewById(R.id.ProgressLoaderLayout);
        ProgressLoaderLayout.setVisibility(View.VISIBLE);
        productListView = (ListView) view.findViewById(R.id.list_productlist);
        // This first adapter is never set on the list; ProductGetFromServer and
        // SearchProductFromServer put new ones in place on success.
        adapter = new ProductListAdapter(mActivity, mActivity,
                R.layout.fragment_productlist_items);
        sortImage=(ImageView)view.findViewById(R.id.SortImage);
        Constants.CurrentClassName ="";

        LayoutInflater inflater = (LayoutInflater)mActivity. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because ListView.addHeaderView supplies the layout parameters;
        // categoryPanel inside it receives the category image.
        View header = inflater.inflate(R.layout.product_list_header, null, false);
        categoryPanel=(ImageView)header.findViewById(R.id.categoryPanel);
        dbhelper=  mActivity.getDatabase();

        mActivity.getSupportActionBar().setTitle("Products");
        if(mActivity.actionBarHeaderTextView!=null)
        {
            mActivity.actionBarHeaderTextView.setVisibility(View.VISIBLE);
            mActivity.actionBarHeaderTextView.setText(model.getName());

        }
        isSeraching = false;
        SearchText="";

        productListView.addHeaderView(header);
        // A watcher from an earlier view of this fragment may still be on the activity's search
        // box; it is removed before the field gets a new Watcher, since it could not be detached
        // later.
        if (watcher != null && mActivity.searchTextBox != null)
        {
            mActivity.searchTextBox.removeTextChangedListener(watcher);
        }
        watcher = new Watcher();
    }

    /**
     * Runs a new search after every edit, using the whole current text.
     */
    class Watcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {

            // Each edit restarts from the first page, so results are never appended to those of
            // the previous text.
            pageNumber=0;
            SearchText=s.toString();
            ProgressLoaderLayout.setVisibility(View.VISIBLE);
            ProductPagination productPagination = PreparePaginationDTO();
            getJsonString(productPagination);
            SearchProductFromServer(productPagination);

        }

    }

    /**
     * Sends a first-page search request. A non-empty result, or an empty one whose search key
     * matches SearchText, replaces the adapter; when starting the request throws, the same request
     * is sent again through ProductGetFromServer.
     */
    private void SearchProductFromServer(ProductPagination productPagination)
    {
        try {
            mActivity.getServicesAPI().fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>() {
                @Override
                public void failure(RetrofitError error)
                {
                    Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.toast_connection_failed));

                    hintMsg.setText("No matching items found");
                    ProgressLoaderLayout.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);


                }

                @Override
                public void success(ProductResponseViewModel productViewModelResponseTo,
                                    Response registeredResponse) {
                    try {


                    // Throws inside the try when the result is null; the catch then shows the
                    // exception to the user.
                    List<ProductViewModel> productViewModels = productViewModelResponseTo.getResult().getProductList();


                        if(productViewModels!=null && productViewModels.size()>0)
                        {
                            hintMsg.setVisibility(View.GONE);
                            // Results for older text are dropped. For example, if "sh" and then
                            // "sho" are typed, SearchText is already "sho" when the "sh" reply
                            // arrives, so its search key does not match and the list is left as it
                            // is.
                            if(SearchText.equals(productViewModelResponseTo.getResult().getSearchKey()))
                            {
                                adapter = new ProductListAdapter(mActivity, mActivity, R.layout.fragment_productlist_items);
                                productListView.setAdapter(adapter);
                                adapter.addAll(productViewModels);
                                mSwipeRefreshLayout.setRefreshing(false);
                                // Moves to page 1 only from page 0, so scroll paging continues the
                                // search with the same SearchText.
                                if(pageNumber==0)
                                {
                                    pageNumber++;
                                }
                            }


                        }
                        else if(SearchText.equals(productViewModelResponseTo.getResult().getSearchKey()))
                        {
                            mSwipeRefreshLayout.setRefreshing(false);
                            ProgressLoaderLayout.setVisibility(View.GONE);
                            hintMsg.setText("No matching items found");

                            adapter = new ProductListAdapter(mActivity, mActivity, R.layout.fragment_productlist_items);
                            productListView.setAdapter(adapter);
                            // A new, empty adapter shows no rows, leaving only the header and the
                            // "No matching items found" hint.
                            adapter.clear();
                            List<ProductViewModel> EmptyModels = new ArrayList<>();
                            adapter.addAll(EmptyModels);

                        }

                        ProgressLoaderLayout.setVisibility(View.GONE);

                    } catch (Exception exception) {
                        ProgressLoaderLayout.setVisibility(View.GONE);
                        Utils.toastMessage(mActivity, exception.getMessage() + "  " + exception.getClass().toString(), 10000);
                    }
                    finally {

                        ProgressLoaderLayout.setVisibility(View.GONE);
                    }


                }

            });
        } catch (Exception exception) {

            // Falls back to the plain category request with the same search, sort and page values.
            ProductGetFromServer(productPagination);
        }

    }

    /**
     * Sends the floating button back to its right position and hides any progress bar the activity
     * is showing when the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        animateFab(MainActivity.Direction.RIGHT);

        Utils.hideProgressBar(getActivity());
    }
    /**
     * Sets the page to load, shows the loader and requests that page with the current category,
     * search and sort values. Every call in this class passes 0.
     */
    public void fetchProductDetailsFromServer(int pageNo)
    {

        pageNumber =pageNo;
        ProgressLoaderLayout.setVisibility(View.VISIBLE);
        ProductPagination productPagination = PreparePaginationDTO();
        getJsonString(productPagination);
        ProductGetFromServer(productPagination);
    }

    /**
     * Requests a page for the category. On success a non-empty list replaces the adapter, so
     * paging restarts from the new list; on failure it retries page 0 after 100 ms until
     * retryCount passes 3.
     */
    public void ProductGetFromServer(ProductPagination productPagination)
    {
        myServiceAPI.fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>() {
            @Override
            public void failure(RetrofitError error)
            {
                // Both branches toast and hide the loader. Only when the retries are used up is
                // the error hint set, and it can later be overwritten by a successful load.
                if(retryCount<=3)
                {
                    retryGetProduct();
                    retryCount++;
                }
                else
                {
                    hintMsg.setText(getResources().getString(R.string.hint_connection_error_try_again));
                }

                Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.toast_connection_failed));
                ProgressLoaderLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);


            }

            @Override
            public void success(ProductResponseViewModel productViewModelResponseTo,
                                Response registeredResponse) {
                try {


                    // Throws inside the try when the result is null; the catch then shows the
                    // exception text.
                    productList = productViewModelResponseTo.getResult().getProductList();
                    retryCount = 0;

                    if(productList!=null && productList.size()>0)
                    {
                        hintMsg.setVisibility(View.GONE);
                        adapter = new ProductListAdapter(mActivity, mActivity, R.layout.fragment_productlist_items);
                        productListView.setAdapter(adapter);
                        adapter.addAll(productList);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only a page-0 load moves the counter to 1, which lets the scroll
                        // listener request page 1 next.
                        if(pageNumber==0)
                        {
                            pageNumber++;
                        }
                    }

                    else
                    {
                        mSwipeRefreshLayout.setRefreshing(false);

                        hintMsg.setText("No items available under this category");
                    }

                    ProgressLoaderLayout.setVisibility(View.GONE);

                } catch (Exception exception) {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                    Utils.toastMessage(mActivity, exception.getMessage() + "  " + exception.getClass().toString(), 10000);
                }
                finally {

                    ProgressLoaderLayout.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Passes the direction straight to the host activity's floating button.
     */
    public void animateFab(MainActivity.Direction direction) {
        getMainActivity().moveFab(direction);

    }
    /**
     * Does nothing until the whole list has loaded. After that the button goes left while the last
     * row is visible (for example rows up to 20 of 20) and right otherwise (for example rows up to
     * 12 of 20).
     */
    public void animateFab(int lastItem, int totalItems){
        if(isListLoadedCompletely) {
            if (lastItem == totalItems) {
                getMainActivity().moveFab(MainActivity.Direction.LEFT);
            } else {
                getMainActivity().moveFab(MainActivity.Direction.RIGHT);
            }
        }
    }

    /**
     * Returns the host activity as a MainActivity; the cast fails with any other host.
     */
    public MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; with no
     * active network the result is false.
     */
    public boolean isConnected(){
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }



}
