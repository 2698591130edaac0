/*
 * Shows a product search list whose query is typed into the host activity's action-bar text box
 * rather than into a view of this fragment. Each text change that leaves non-empty text sends a
 * page-0 request and replaces the list adapter with the results. Scrolling to the last row then
 * requests further pages of 10, using the shared pageNumber and SearchText fields. The host must
 * be a MainActivity, captured in onAttach before onCreateView uses it for the text box, services
 * API and toasts. The text watcher is added in onCreateView and removed in onDestroyView.
 */
package com.evvovo.main.Modules.Product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.ImageLoaderAsBackground;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductSearchFragment extends Fragment {

    ListView productListView;
    ImageView sortImage;
    HomeSearchProductListAdapter adapter;
    DatabaseHelper dbhelper;
    public List<ProductViewModel> productViewModels;
    TextView hintMsg;
    /**
     * Query that paging requests send and that stale-response checks compare against. Each
     * non-empty text change sets it; clearing the box leaves it at its last value.
     */
    public String SearchText="";
    public boolean isSeraching=false;
    ImageLoader imageLoader;
    ArrayList<ProductViewModel> ProductViewModelList = new ArrayList<>();
    ImageView categoryPanel;
    /**
     * Next page to request, with 0 meaning paging is off. For example, the first search result
     * moves it from 0 to 1, the next scroll page requests page 1 and moves it to 2, and an empty
     * page sets it back to 0.
     */
    int pageNumber = 0;
    /**
     * Nothing in this class assigns the two ordering fields after initialization, so every request
     * sends empty strings for them.
     */
    String OrderByType ="";
    String OrderByColumn="";
    boolean userScrolled;
    private String title;
    ImageLoaderAsBackground imgLoader;
    ImageView motionImage;
    Context mContext;

    ImageView searchView;
    RelativeLayout ProgressLoaderLayout;
    TextWatcher searchWatcher;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the process-wide default handler, so it applies to every thread, not just this
        // screen; mActivity is already set here because onAttach runs before onCreateView.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mActivity));
        View view = inflater.inflate(R.layout.productlist_home_search, container, false);

        SearchView mSearchView = (SearchView) view.findViewById(R.id.searchView);
        imgLoader = new ImageLoaderAsBackground(mActivity);
        mContext = mActivity;
        hintMsg = (TextView) view.findViewById(R.id.hintMsg);
        ProgressLoaderLayout = (RelativeLayout) view.findViewById(R.id.ProgressLoaderLayout);
        // The loader stays visible until a request callback or the scroll listener's hide branches
        // turn it off.
        ProgressLoaderLayout.setVisibility(View.VISIBLE);
        productListView = (ListView) view.findViewById(R.id.list_productlist);
        // First adapter; each new search result swaps in a fresh one, so the scroll-paging code
        // always appends to the latest query's adapter.
        adapter = new HomeSearchProductListAdapter(mActivity, mActivity, R.layout.fragment_productlist_items);
        sortImage = (ImageView) view.findViewById(R.id.SortImage);

        Constants.CurrentClassName = "ProductSearchFragment";
        dbhelper = mActivity.getDatabase();
        imageLoader = new ImageLoader(mActivity);
        ((MainActivity) this.getActivity()).handleActionBarMenu(true, false, true, false, false);
        if (hintMsg != null) {
            hintMsg.setText("");
        }
        isSeraching = false;
        SearchText = "";
        // Switches the activity's action bar into search mode: hides the sort icon and title,
        // shows an emptied text box, turns the search icon into a close icon, then focuses the box
        // and opens the keyboard.
        mActivity.sortImage.setVisibility(View.GONE);
        mActivity.searchTextBox.setText("");
        mActivity.actionBarHeaderTextView.setVisibility(View.GONE);
        mActivity.searchTextBox.setVisibility(View.VISIBLE);
        mActivity.searchText.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.white_close_icon));
        mActivity.searchTextBox.requestFocus();
        Utils.showKeyboard(mActivity.searchTextBox, getActivity());
        if (mActivity.searchText != null) {
            mActivity.searchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The close icon swaps this screen for HomeScreenFragment in content_frame;
                    // adding the transaction to the back stack lets Back return to the search.
                    Fragment newFragment = new HomeScreenFragment();
                    Bundle args = new Bundle();
                    newFragment.setArguments(args);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, newFragment).commit();
                }

            });
        }

        // Returns true, consuming the event, only for ACTION_SCROLL on the list; for every other
        // action it returns false, so the list still handles taps and drags itself.
        productListView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(v == productListView && event.getAction() == event.ACTION_SCROLL ){
                    userScrolled = true;
                }
                else{
                    userScrolled = false;
                }
                return userScrolled;
            }
        });

        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Belongs to this listener instance and blocks duplicate page requests, since onScroll
            // fires repeatedly while the last row stays in view. An empty page resets the page
            // counter, so paging stops until the next search loads its first page.
            boolean waitingForResponse = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen: for example, first 5, visible 5 and total
                // 10 gives 5 + 5 == 10. The visibleItemCount check keeps an empty list, where 0 +
                // 0 == 0, from triggering a load.
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Page 0 means the first page has not loaded yet or the last page was
                    // reached. Only a successful search
                    // sets this to 1, so paging never runs before a search.
                    if (pageNumber != 0) {
                        if(Utils.isNetworkAvailable(mActivity)) {
                            if (!waitingForResponse) {
                                ProgressLoaderLayout.setVisibility(View.VISIBLE);
                                waitingForResponse = true;
                                // Captures the query this page belongs to, so a response that
                                // arrives after the user has typed something else is dropped
                                // instead of appended.
                                final String requestedText = SearchText;
                                final ProductPagination productPagination = new ProductPagination();
                                productPagination.setCategoryID(0L);
                                productPagination.setPageSize(10);
                                productPagination.setPageNumber(pageNumber);
                                productPagination.setProductname(SearchText);
                                productPagination.setOrderByColumn(OrderByColumn);
                                productPagination.setOrderByType(OrderByType);

                                Gson gson = new Gson();
                                String jsonString = gson.toJson(productPagination);


                                mActivity.getServicesAPI().fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>() {
                                    @Override
                                    public void success(ProductResponseViewModel productViewModelResponseTo, Response response) {
                                        // Cleared before the stale-text check, so even a dropped
                                        // response frees the guard for the next page request.
                                        waitingForResponse = false;
                                        if (!requestedText.equals(SearchText)) {
                                            return;
                                        }
                                        if (productViewModelResponseTo.getResult() != null && productViewModelResponseTo.getResult().getProductList() != null && productViewModelResponseTo.getResult().getProductList().size() != 0) {
                                            try {
                                                List<ProductViewModel> productViewModels = productViewModelResponseTo.getResult().getProductList();

                                                // Setting the adapter again moves the list back to
                                                // the top, so the selection below puts the first new
                                                // row in view. For example, with 10 rows shown and
                                                // 10 added, the count becomes 20 and selection goes
                                                // to row 10.
                                                productListView.setAdapter(adapter);
                                                adapter.addAll(productViewModels);
                                                pageNumber++;
                                                productListView.setSelection(adapter.getCount() - productViewModels.size());
                                                ProgressLoaderLayout.setVisibility(View.GONE);
                                            } catch (Exception e) {
                                                ProgressLoaderLayout.setVisibility(View.GONE);
                                                Utils.toastMessage(mActivity, e.getMessage() + "  " + e.getClass().toString(), 10000);
                                            } finally {
                                                ProgressLoaderLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // No more pages: stop requesting further pages
                                            pageNumber = 0;
                                            ProgressLoaderLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError retrofitError) {
                                        waitingForResponse = false;
                                        Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.dialog_items_not_get), 50);
                                        ProgressLoaderLayout.setVisibility(View.GONE);
                                    }

                                });
                            } else {
                                // A page request is already in flight, so further end-of-list
                                // events only hide the loader.
                                ProgressLoaderLayout.setVisibility(View.GONE);
                            }
                        }else{
                            ProgressLoaderLayout.setVisibility(View.GONE);
                            Utils.toastMessage(mActivity,mActivity.getResources().getString(R.string.check_your_net_connection));
                        }
                    }

                } else {
                    // Any scroll that does not reach the last row hides the loader.
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }
            }
        });

        Utils.hideProgressBar(mActivity);
        if (mActivity.searchTextBox != null) {
            // Kept in a field so onDestroyView can detach this exact watcher from the
            // activity-owned text box.
            mActivity.searchTextBox.addTextChangedListener(searchWatcher = new TextWatcher() {

                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke that leaves text starts its own request, with no delay, so
                    // responses can arrive out of order; the search-key check in success handles
                    // that.
                    if (!s.toString().equals("")) {

                        if (hintMsg != null) {
                            hintMsg.setText("Searching..");
                        }
                        ProgressLoaderLayout.setVisibility(View.VISIBLE);
                        final ProductPagination productPagination = new ProductPagination();
                        productPagination.setCategoryID(0L);
                        productPagination.setPageSize(10);
                        productPagination.setPageNumber(0);
                        productPagination.setProductname(s.toString());
                        productPagination.setOrderByColumn(OrderByColumn);
                        productPagination.setOrderByType(OrderByType);
                        // Both fields are set before the request goes out, so scroll paging stays
                        // off until this query's first page arrives and sets pageNumber to 1.
                        SearchText = s.toString();
                        pageNumber = 0;

                        Gson gson = new Gson();
                        String jsonstring = gson.toJson(productPagination);

                        try {
                            // If enqueuing throws, the catch below sends the same page-0 request
                            // through ProductGetFromServer, which appends to the current adapter
                            // without the search-key check.
                            mActivity.getServicesAPI().fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>() {
                                @Override
                                public void failure(RetrofitError error) {
                                    ProgressLoaderLayout.setVisibility(View.GONE);
                                    hintMsg.setText("No product items found");
                                }

                                @Override
                                public void success(ProductResponseViewModel productViewModelResponseTo, Response ProductViewModelResponse) {
                                    try {
                                        List<ProductViewModel> productViewModels = productViewModelResponseTo.getResult().getProductList();
                                        if (productViewModels != null && productViewModels.size() > 0) {
                                            // Ignore responses for outdated search text
                                            if (SearchText.equals(productViewModelResponseTo.getResult().getSearchKey())) {
                                                // A fresh adapter per result drops the previous
                                                // query's rows instead of merging them with the new
                                                // ones.
                                                adapter = new HomeSearchProductListAdapter(mActivity, mActivity, R.layout.fragment_productlist_items);
                                                productListView.setAdapter(adapter);
                                                adapter.addAll(productViewModels);
                                                // Turns paging on: the next end-of-list scroll
                                                // requests page 1.
                                                if (pageNumber == 0) {
                                                    pageNumber = pageNumber + 1;
                                                }
                                            }
                                        } else if (SearchText.equals(productViewModelResponseTo.getResult().getSearchKey())) {
                                            ProgressLoaderLayout.setVisibility(View.GONE);
                                            LayoutInflater inflater = mActivity.getLayoutInflater();
                                            hintMsg.setText("No product items found");
                                            adapter = new HomeSearchProductListAdapter(mActivity, mActivity, R.layout.fragment_productlist_items);
                                            productListView.setAdapter(adapter);
                                            adapter.clear();
                                            List<ProductViewModel> EmptyModels = new ArrayList<ProductViewModel>();
                                            adapter.addAll(EmptyModels);
                                        }
                                        ProgressLoaderLayout.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        ProgressLoaderLayout.setVisibility(View.GONE);
                                        Utils.toastMessage(mActivity, e.getMessage() + "  " + e.getClass().toString(), 10000);
                                    } finally {
                                        ProgressLoaderLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ProductGetFromServer(productPagination);
                        }
                    } else {
                        // Cleared text turns paging off and shows an empty list, while SearchText
                        // keeps the previous query.
                        pageNumber = 0;
                        hintMsg.setText("");
                        adapter = new HomeSearchProductListAdapter(mActivity, mActivity, R.layout.fragment_productlist_items);
                        adapter.clear();
                        productListView.setAdapter(adapter);
                        List<ProductViewModel> EmptyModels = new ArrayList<ProductViewModel>();
                        adapter.addAll(EmptyModels);
                    }
                }

            });
        }
        return view;
    }
    /**
     * Set in onAttach; every callback in this class reads the activity through it rather than
     * through getActivity().
     */
    MainActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity is not a MainActivity.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The text box belongs to the activity and outlives this view; without removal, later
        // typing would still update this fragment's old list and labels.
        if (mActivity != null && mActivity.searchTextBox != null && searchWatcher != null) {
            mActivity.searchTextBox.removeTextChangedListener(searchWatcher);
        }
    }

    /**
     * Builds a request for the given page with the current query and ordering, shows the loader,
     * and passes the request to ProductGetFromServer.
     */
    public void fetchProductDetailsFromServer(int pageNo)
    {
        final ProductPagination productPagination = new ProductPagination();
        productPagination.setCategoryID(0L);
        productPagination.setPageSize(10);
        productPagination.setPageNumber(pageNo);
        productPagination.setProductname(SearchText);
        productPagination.setOrderByColumn(OrderByColumn);
        productPagination.setOrderByType(OrderByType);
        ProgressLoaderLayout.setVisibility(View.VISIBLE);
        Gson gson1 = new Gson();
        String jsonString1 = gson1.toJson(productPagination);
        ProductGetFromServer(productPagination);
    }

    /**
     * Appends whatever list comes back to the current adapter, even an empty one, with no
     * stale-query check, and turns paging on by moving pageNumber from 0 to 1.
     */
    public void ProductGetFromServer(final ProductPagination productPagination)
    {
        mActivity.getServicesAPI().fetchAllProductFromCategory(productPagination, new Callback<ProductResponseViewModel>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(mActivity, mActivity.getResources().getString(R.string.toast_connection_failed));
                ProgressLoaderLayout.setVisibility(View.GONE);
            }

            @Override
            public void success(ProductResponseViewModel productViewModelResponseTo, Response registeredResponse) {
                try {

                    // A null getResult() throws here, and the catch below shows the exception
                    // message and class in a toast.
                    List<ProductViewModel> productViewModels = productViewModelResponseTo.getResult().getProductList();
                    if (productViewModels != null) {
                        productListView.setAdapter(adapter);
                        adapter.addAll(productViewModels);
                        if (pageNumber == 0) {
                            pageNumber = pageNumber + 1;
                        }
                    }
                    ProgressLoaderLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                    Utils.toastMessage(mActivity, e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
