/*
 * Shows the user's wishlists in a ListView backed by a WishListAdapter, and keeps a copy of them
 * in the local database. The full list is fetched from the server when the view is created, on
 * swipe-to-refresh, and through onSuccess, which the adapter calls after a delete. An add button
 * in the activity's action bar opens a dialog that creates a wishlist on the server. A non-empty
 * fetch or a successful create builds a new adapter and attaches it to the list. Between onResume
 * and onPause, a back-stack listener resets the title to Wishlist.
 */
package com.evvovo.main.Modules.Product.wishlist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ToastMessage;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Interface.OnDataChangedListener;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WishListFragment extends Fragment  implements OnDataChangedListener {

    View rootView;
    /**
     * Replaced by a new instance whenever a non-empty list arrives or a create succeeds, and each
     * new instance is given this fragment as its listener.
     */
    WishListAdapter adapter;
    public ListView listView;
    DatabaseHelper dbhelper;
    /**
     * Refilled from the database after each non-empty load or create. The load path fills the
     * adapter from the server list, not from this one.
     */
    ArrayList<WishlistViewModel> wishlistViewModels;
    UserViewModel userViewModel;
    TextView addWishlist;
    FragmentManager.OnBackStackChangedListener backStackListener;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout ProgressLoaderLayout;
    RelativeLayout showCreateLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This sets the process-wide default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.wish_list_fragment, null);
        Constants.CurrentClassName= "";

        listView = (ListView) rootView.findViewById(R.id.list_productlist);
        dbhelper = ((MainActivity) getActivity()).getDatabase();
        wishlistViewModels=new ArrayList<WishlistViewModel>();
        userViewModel = dbhelper.getProfileInfo((long)(1));
        // This first adapter is never attached to listView, so the list stays empty until the
        // server returns data.
        adapter = new WishListAdapter(getActivity(), R.layout.wishlist_item,true);
        adapter.setOnDataChangedListener(this);
        ProgressLoaderLayout = (RelativeLayout) rootView.findViewById(R.id.ProgressLoaderLayout);
        // The loader stays visible until the first server call ends, whether it succeeds or fails.
        ProgressLoaderLayout.setVisibility(View.VISIBLE);
        // The title goes on the activity's custom header TextView when one exists, and otherwise
        // on the support action bar.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Wishlist");
        }
        else
        {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Wishlist");
        }
        if(((MainActivity) getActivity()).Filter!=null) {
            ((MainActivity) getActivity()).Filter.setVisibility(View.GONE);
        }
        // The first load is sent without the network check that swipe-to-refresh makes.
        getAllWishListFromServer();

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the no-network screen is shown instead of a request.
                if (Utils.isNetworkAvailable(getActivity())) {
                    getAllWishListFromServer();;
                } else {
                    Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));
                }
            }
        });
       ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, true, false);

        // The add button belongs to the activity, so this listener is attached only if that view
        // exists.
        if(((MainActivity) getActivity()).AddWishListImage!=null) {
            ((MainActivity) getActivity()).AddWishListImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.create_wishlist_popup);
                    final EditText wishListName=(EditText) dialog.findViewById(R.id.wishListName);
                    Button btnCreateWishList=(Button) dialog.findViewById(R.id.btnCreateWishList);
                    Button btnCancelWishList=(Button) dialog.findViewById(R.id.btnCancelWishList);

                    btnCancelWishList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnCreateWishList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // An exactly empty name gives a toast and leaves the dialog open.
                            // Otherwise the new wishlist carries only the name and the user ID
                            // from profile row 1.
                            if (!wishListName.getText().toString().equals("")) {
                                WishlistViewModel  wishlistViewModel=new WishlistViewModel();
                                wishlistViewModel.setName(wishListName.getText().toString());
                                final DatabaseHelper dbHelper=((MainActivity) getActivity()).getDatabase();
                                UserViewModel  userViewModel=dbHelper.getProfileInfo((long)(1));
                                wishlistViewModel.setUserID(userViewModel.getID());
                                if (Utils.isNetworkAvailable(getActivity())) {
                                    Utils.showProgressBar(
                                            getActivity(),
                                            getActivity().getResources().getString(
                                                    R.string.progress_header_please_wait),
                                            getActivity().getResources().getString(
                                                    R.string.progress_message_Creating_Wish));
                                    Gson gson = new Gson();
                                    gson.toJson(wishlistViewModel);

                                    ((MainActivity)getActivity()).getServicesAPI().CreateWishList(
                                            wishlistViewModel,
                                            new Callback<WishListModelSingleResponseTo>() {
                                                @Override
                                                public void failure(RetrofitError error) {
                                                    // A fragment that is already detached has no
                                                    // activity, so the callback stops before touching
                                                    // resources.
                                                    if (getActivity() == null) return;
                                                    Utils.toastMessage(
                                                            getActivity(),
                                                            getActivity().getResources()
                                                                    .getString(
                                                                            R.string.toast_connection_failed));
                                                    Utils.hideProgressBar(getActivity());
                                                }
                                                @Override
                                                public void success(
                                                        WishListModelSingleResponseTo cartLineItemViewModelResponseTo,
                                                        Response registeredResponse) {
                                                    try {
                                                        // Only a non-null result changes state. The row is
                                                        // stored in the database, the whole table is read
                                                        // back, and a new adapter filled from that database
                                                        // list replaces the old one.
                                                        WishlistViewModel wishlistViewModel = cartLineItemViewModelResponseTo.getResult();
                                                        Utils.hideProgressBar(getActivity());
                                                        if (wishlistViewModel!=null) {
                                                            dialog.dismiss();
                                                            dbHelper.insertSingleRowIntoWishListTable(wishlistViewModel);
                                                            wishlistViewModels=dbHelper.getAllWishList();
                                                            adapter = new WishListAdapter(getActivity(), R.layout.wishlist_item,true);
                                                            adapter.setOnDataChangedListener(WishListFragment.this);
                                                            listView.setAdapter(adapter);
                                                            adapter.addAll(wishlistViewModels);
                                                        }
                                                    } catch (Exception e) {
                                                        // Any exception is shown as a 10000 ms toast with
                                                        // its message and class, and the finally block hides
                                                        // the progress bar.
                                                        Utils.toastMessage(getActivity(), e
                                                                        .getMessage()
                                                                        + "  "
                                                                        + e.getClass().toString(),
                                                                10000);
                                                    } finally {
                                                        Utils.hideProgressBar(getActivity());
                                                    }
                                                }
                                            });

                                } else {
                                    Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));
                                }
                                // The dialog closes as soon as the request is queued or the
                                // offline screen is shown, without waiting for the server's
                                // answer.
                                dialog.dismiss();

                            } else {
                                ToastMessage.makeShort(getActivity(),
                                        "Wish list name can’t be empty");
                            }
                        }
                    });
                    dialog.show();

                }
            });
        }

        return rootView;
    }

    public void getAllWishListFromServer()
    {
        // Profile row 1 is read again on every call, so the request uses whatever user ID is
        // stored at that moment.
        UserViewModel userViewModel = dbhelper.getProfileInfo((long)(1));
        ((MainActivity) getActivity()).getServicesAPI().getAllWishList(userViewModel.getID(),
                new Callback<WishListModelResponseTo>() {
                    @Override
                    public void failure(RetrofitError error) {
                        // The spinner and loader belong to this fragment's root view, so they are
                        // reset before the detached check. Only the toast needs the activity.
                        mSwipeRefreshLayout.setRefreshing(false);
                        ProgressLoaderLayout.setVisibility(View.GONE);
                        if (getActivity() == null) return;
                        Utils.toastMessage(getActivity(), getActivity().getResources()
                                .getString(R.string.toast_connection_failed));
                    }

                    @Override
                    public void success(WishListModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                        try {

                            ArrayList<WishlistViewModel> _wishlistViewModels = cartViewModelResponseTo.getResult();
                            // An empty list leaves the current adapter and its rows as they are. A
                            // null result throws here, and the catch and finally blocks only hide
                            // the loader.
                            if (_wishlistViewModels.size() != 0) {
                                // Server rows are written to the database and the whole table is
                                // read back. The new adapter, though, is filled with the server
                                // list and not with that database copy.
                                dbhelper.insertRowIntoWishListTable(_wishlistViewModels);
                                wishlistViewModels=dbhelper.getAllWishList();
                                adapter = new WishListAdapter(getActivity(), R.layout.wishlist_item,true);
                                adapter.setOnDataChangedListener(WishListFragment.this);
                                listView.setAdapter(adapter);
                                adapter.addAll(_wishlistViewModels);
                            }
                            ProgressLoaderLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            ProgressLoaderLayout.setVisibility(View.GONE);
                        } finally {
                            ProgressLoaderLayout.setVisibility(View.GONE);
                        }
                        // This runs after the finally block whether or not the success handling
                        // threw, so the refresh spinner always stops.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        final MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.getSupportActionBar().setTitle("Wishlist");
            Constants.CurrentClassName= "";

            // While the fragment is resumed, every back-stack change resets the title, for example
            // a return from a wishlist's detail fragment. Exceptions, such as a null activity
            // after detaching, are ignored.
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    try
                    {
                        AppCompatActivity activity = (AppCompatActivity) getActivity();
                        activity.getSupportActionBar().setTitle("Wishlist");
                        Constants.CurrentClassName= "";
                    }
                    catch(Exception ex)
                    {

                    }

                }
            };
            getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && backStackListener != null) {
            // The listener is removed on pause so that each resume adds just one listener and they
            // do not pile up.
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
    }
    @Override
    public void onSuccess() {
        getAllWishListFromServer();
    }
}
