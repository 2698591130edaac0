/*
 * Shows the offers list in a swipe-to-refresh ListView and reuses the static Constants.offersList
 * cache when it is non-empty; otherwise it fetches offers through the host activity's services
 * API. Each successful non-empty fetch overwrites that cache and sets a new OffersAdapter on the
 * list. Between onResume and onPause a back-stack listener keeps the action bar title set to
 * "Offers". Scrolling moves the host's floating button left when the list's end is in view and
 * right otherwise. The host must be a MainActivity, or the casts throw.
 */
package com.evvovo.main.Modules.Offers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OffersFragment extends Fragment {
    /**
     * The list must hold more than this many items before scrolling moves the floating button.
     */
    private static final int MIN_OFFER_ITEMS = 1;
    OfferMediaDTO offerMediaDTO;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View rootView;
    OffersAdapter offersAdapter;
    ListView list_offers;
    /**
     * Kept so that onPause can remove the same listener instance that onResume registered.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the default uncaught-exception handler for every thread, as OffersAdapter also
        // does.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.fragment_offer, container, false);

        // Must run after the inflate, since it finds the list inside rootView, and both branches
        // below set an adapter on that list.
        Initializing();

        Constants.CurrentClassName = "";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Offers");
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Offers");
        }

        if (((MainActivity) getActivity()).Filter != null)
            ((MainActivity) getActivity()).Filter.setVisibility(View.GONE);

        // Use the cached offers if present, otherwise fetch them from the server
        if (Constants.offersList != null && Constants.offersList.size() != 0) {
            // The cached branch fills the list synchronously; only the network branch shows the
            // progress dialog.
            offersAdapter = new OffersAdapter(getActivity(), R.layout.fragment_offer_list_view);
            list_offers.setAdapter(offersAdapter);
            offersAdapter.addAll(Constants.offersList);
        } else {
            // The fetch callbacks touch mSwipeRefreshLayout only when they fire, by which time the
            // lines below have assigned it.
            getAllOffersFromServer();
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull with no network opens the activity's no-network screen instead of sending
                // a request.
                if (Utils.isNetworkAvailable(getActivity()))
                    getAllOffersFromServer();
                else
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
            }
        });

        ((MainActivity) getActivity()).handleActionBarMenu(false, false
                , true, false, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity mActivity = (AppCompatActivity) getActivity();
        mActivity.getSupportActionBar().setTitle("Offers");
        Constants.CurrentClassName = "";
        // A new listener is added on each resume, and the field keeps only the latest one for
        // onPause to remove, so listeners do not pile up over resume and pause cycles.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // Swallows any exception, such as a NullPointerException when
                        // getActivity() returns null because the fragment was detached while the
                        // back stack changed.
                        try {
                            AppCompatActivity mActivity = (AppCompatActivity) getActivity();
                            mActivity.getSupportActionBar().setTitle("Offers");
                            Constants.CurrentClassName = "";

                        } catch (Exception ex) {
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    public void Initializing() {
        list_offers = (ListView) rootView.findViewById(R.id.lvOffer);

        list_offers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the index one past the last visible row; for example, first row 3 with 5
                // rows visible out of 8 gives 8, which equals the total, so the button moves left.
                animateFab(firstVisibleItem + visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Sends the floating button back to the right when the fragment stops, and hides any
        // progress bar that is still showing.
        animateFab(MainActivity.Direction.RIGHT);
        Utils.hideProgressBar(getActivity());
    }

    public void getAllOffersFromServer()
    {
        // Failure hides this dialog directly, and success hides it in the finally block.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Offers list..");
        ((MainActivity) getActivity()).getServicesAPI().getAllOffers(new Callback<OffersDTOResponseTo>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(OffersDTOResponseTo offersDTOResponseTo, Response response) {

                try {
                    ArrayList<OffersDTO> offersDTOs = offersDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());

                    // An empty result leaves the cache and the current adapter as they were, while
                    // the finally block still stops the refresh spinner; a null result throws into
                    // the catch, which toasts the exception's message and class.
                    if (offersDTOs.size() != 0) {
                        Constants.offersList = offersDTOs;
                        offersAdapter = new OffersAdapter(getActivity(), R.layout.fragment_offer_list_view);
                        list_offers.setAdapter(offersAdapter);
                        offersAdapter.addAll(Constants.offersList);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void animateFab(MainActivity.Direction direction) {
        // Delegates the slide direction straight to MainActivity.moveFab.
        getMainActivity().moveFab(direction);
    }

    public void animateFab(int lastVisibleItem, int totalItemCount) {
        // The total must exceed MIN_OFFER_ITEMS (1), so a one-item list never moves the button;
        // for example, 10 items with rows 0 to 5 visible give 6, which is not 10, so the button
        // goes right.
        if (totalItemCount > MIN_OFFER_ITEMS) {
            if (lastVisibleItem == totalItemCount) {
                getMainActivity().moveFab(MainActivity.Direction.LEFT);
            } else {
                getMainActivity().moveFab(MainActivity.Direction.RIGHT);
            }
        }
    }

    public MainActivity getMainActivity() {
        // Returns null when the fragment is detached, and the cast throws if the host is not a
        // MainActivity.
        return (MainActivity) getActivity();
    }

}
