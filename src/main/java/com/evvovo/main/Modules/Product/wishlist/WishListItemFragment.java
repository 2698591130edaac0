/*
 * Shows the line items of one wishlist, loading them from the server by the wishlist's ID when the
 * view is created and on swipe-to-refresh. The wishlist comes in through the constructor and is
 * also stored as JSON in the arguments, which onCreateView reads back when the field is null. Each
 * non-empty load builds a fresh WishListItemAdapter, and tapping a row opens that product's detail
 * screen. A confirmed move-all-to-cart calls the server, and on success the cart is reloaded and
 * the cart screen opened. onResume registers a back-stack listener that resets the title, and
 * onPause removes it, so the two calls must stay paired.
 */
package com.evvovo.main.Modules.Product.wishlist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.FragmentCartList;
import com.evvovo.main.Modules.Product.ProductListDetailDescriptionFragment;
import com.evvovo.main.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Needed because the fragment takes its wishlist through a non-default constructor. It is also
 * kept in the arguments, so it survives when the system re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class WishListItemFragment  extends Fragment {

    ListView listView;
    /**
     * Line items from the last non-empty load; the row click handler indexes it by list position.
     */
    ArrayList<WishlistLineItemViewModel> wishlistLineItemDTOs;
    WishListItemAdapter adapter;
    ArrayList<WishlistLineItemViewModel> wishlistLineItemViewModels = new ArrayList<>();
    RelativeLayout ProgressLoaderLayout;
    View rootView;
    /**
     * The wishlist being shown; its ID keys both the load and move-to-cart requests.
     */
    WishlistViewModel wishlistViewModel;
    DatabaseHelper dbhelper;
    FancyButton btn_MoveCart;
    TextView WishListName;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Held so that onPause removes the same listener instance that onResume registered.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;


    /**
     * No-argument constructor used when the system re-creates the fragment; the wishlist then
     * comes only from the arguments.
     */
    public WishListItemFragment() {
    }

    @SuppressLint("ValidFragment")
    public WishListItemFragment(WishlistViewModel _wishlistViewModel) {
        this.wishlistViewModel = _wishlistViewModel;
        Bundle args = new Bundle();
        // Serialized with Gson under the key "wishlistViewModel", which onCreateView reads back.
        args.putString("wishlistViewModel", new Gson().toJson(_wishlistViewModel));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The field is already set when the fragment was built with the wishlist constructor;
        // after re-creation only the arguments hold it, and without either the wishlist stays null
        // when first used below.
        if (wishlistViewModel == null && getArguments() != null) {
            wishlistViewModel = new Gson().fromJson(getArguments().getString("wishlistViewModel"), WishlistViewModel.class);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.wishline_item_list_fragment, null);
        // Constants.CurrentClassName is set here, again in onResume and in the back-stack
        // listener, so it names this screen whenever it returns to the front.
        Constants.CurrentClassName = "WishListItemFragment";
        listView = (ListView)rootView.findViewById(R.id.listView);
        btn_MoveCart= (FancyButton)rootView.findViewById(R.id.movetocart);

        // Hides move-to-cart when the passed-in wishlist has no items; an empty server result
        // hides it again later.
        if(wishlistViewModel.getWishlistLineItemViewModels() == null || wishlistViewModel.getWishlistLineItemViewModels().size() ==0)
        {
            btn_MoveCart.setVisibility(View.GONE);
        }

        // Constants.isMalaysian picks whether the title goes to the support action bar or to the
        // activity's header text view.
        if(Constants.isMalaysian){
            ((MainActivity)getActivity()).getSupportActionBar().setTitle("Wishlist");
        }
        else {
            ((MainActivity)getActivity()).actionBarHeaderTextView.setText("Wishlist");
        }
        // Starts an asynchronous load whose callbacks use the progress layout and refresh layout,
        // which are only assigned further down in this method.
        getWishListItemFromServer();
        WishListName = (TextView)rootView.findViewById(R.id.wishListName);
        WishListName.setText(wishlistViewModel.getName());
        dbhelper = ((MainActivity)getActivity()).getDatabase();
        ProgressLoaderLayout = (RelativeLayout) rootView.findViewById(R.id.ProgressLoaderLayout);
        // The loader stays visible until a load callback hides it.
        ProgressLoaderLayout.setVisibility(View.VISIBLE);

        getWishListItemFromServer();
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reaches the server only when the network is available; otherwise the
                // activity shows its no-network screen.
                if (Utils.isNetworkAvailable(getActivity())) {
                    getWishListItemFromServer();
                } else {
                    Utils.showNoNetworkFragmentMainActivity((MainActivity)getActivity());
                }
            }
        });
        btn_MoveCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "Yes" button, set as the negative button, runs MoveToCart; "No" just closes
                // the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Are you sure want to move all the wishlist item to cart?")
                        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MoveToCart();
                            }
                        })
                        .setPositiveButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_menu_my_calendar)
                        .show();

            }
        });

        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes wishlistLineItemDTOs, which lines up with the rows because
                // the adapter was filled from the same server list.
                Fragment fragment = new ProductListDetailDescriptionFragment(wishlistLineItemDTOs.get(position).getProductViewModel());
                FragmentManager fragmentManager = getFragmentManager();
                // The detail fragment is added over content_frame with a back-stack entry, so Back
                // returns to this list.
                fragmentManager.beginTransaction().addToBackStack("ChangePasswordFragment").add(R.id.content_frame, fragment).commit();
            }
        });
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Wishlist");
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Resets the title whenever this fragment resumes, since other screens may have changed
        // it.
        activity.getSupportActionBar().setTitle("Wishlist");
        Constants.CurrentClassName = "WishListItemFragment";

        // Resets the title and current-class marker on every back-stack change, for example when
        // the detail or cart screen is popped; any exception, such as getActivity returning null
        // once the fragment is detached, is ignored.
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // Update your UI here.
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Wishlist");
                            Constants.CurrentClassName = "WishListItemFragment";
                        }
                        catch (Exception e) {
                        }
                    }
                };
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener so it does not keep firing while this fragment is paused.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    //Get wishlist item list from Server
    public void getWishListItemFromServer() {
        ((MainActivity) getActivity()).getServicesAPI().GetAllWishListItem(wishlistViewModel.getID(), new Callback<WishListModelSingleResponseTo>() {
            // On failure the list is left unchanged; the refresh spinner and loader are stopped
            // and a toast is shown.
            @Override
            public void failure(RetrofitError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                ProgressLoaderLayout.setVisibility(View.GONE);
                Utils.toastMessage(getActivity(), "Get Wishlist connection failed...");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(WishListModelSingleResponseTo cartViewModelResponseTo, Response registeredResponse) {
                try {
                    // A null result or a null item list throws below and is handled by the catch
                    // block.
                    WishlistViewModel cartViewModel = cartViewModelResponseTo.getResult();
                    // Each non-empty result builds a new adapter, so a refresh replaces the rows
                    // instead of appending to them. An empty result clears the list and hides the
                    // move-to-cart button.
                    if (cartViewModel.getWishlistLineItemViewModels().size() != 0) {
                        // wishlistLineItemDTOs ends up pointing at the server's list, the same
                        // list handed to the adapter.
                        wishlistLineItemDTOs = new ArrayList<WishlistLineItemViewModel>();
                        wishlistLineItemDTOs = cartViewModel.getWishlistLineItemViewModels();
                        // A new adapter is built on each non-empty load, so refreshed rows never
                        // pile up on top of the old ones.
                        adapter = new WishListItemAdapter(getActivity(), (MainActivity) getActivity(),R.layout.wish_list_lineitem_item);
                        listView.setAdapter(adapter);
                        adapter.addAll(cartViewModel.getWishlistLineItemViewModels());
                    } else {
                        listView.setAdapter(null);
                        btn_MoveCart.setVisibility(View.GONE);
                    }
                    ProgressLoaderLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                    Utils.toastMessage(getActivity(), "Get Wishlist failed...");
                } finally {
                    // The finally block hides the loader again, so it is hidden on every success
                    // path.
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }
                // Stops the pull-to-refresh spinner after every successful response.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    public void MoveToCart() {
        // Checks the item count of the wishlist held since creation, not of the last loaded list,
        // so a wishlist that started empty always gets the toast below.
        if(wishlistViewModel.getWishlistLineItemViewModels().size()>0) {
            ((MainActivity) getActivity()).getServicesAPI().MoveToCart(wishlistViewModel.getID(), new Callback<WishListModelSingleResponseTo>() {
                @Override
                public void failure(RetrofitError error) {
                    // Failure handling matches the load callback, including its toast text.
                    mSwipeRefreshLayout.setRefreshing(false);
                    ProgressLoaderLayout.setVisibility(View.GONE);
                    Utils.toastMessage(getActivity(), "Get Wishlist connection failed...");
                    Utils.hideProgressBar(getActivity());
                }

                @Override
                public void success(WishListModelSingleResponseTo cartViewModelResponseTo, Response registeredResponse) {
                    try {
                        WishlistViewModel cartViewModel = cartViewModelResponseTo.getResult();

                        // A non-null result means the move worked: the cart is fetched again
                        // through a new CartManager, a toast confirms, and the cart list is added
                        // over content_frame with a back-stack entry.
                        if (cartViewModel != null) {
                            CartManager obj = new CartManager(getActivity());
                            obj.getCartFromServer();
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_all_item_added_to_cart), Toast.LENGTH_LONG).show();
                            FragmentCartList wishListItemFragment = new FragmentCartList();
                            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("FragmentCartList").add(R.id.content_frame, wishListItemFragment).commit();

                        }

                        // The loader is hidden here and in catch and finally alike, so every
                        // success path ends with it hidden.
                        ProgressLoaderLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        ProgressLoaderLayout.setVisibility(View.GONE);
                    } finally {
                        ProgressLoaderLayout.setVisibility(View.GONE);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        else
        {
            // Only this toast is shown, and no request is sent.
            Toast.makeText(getActivity(), "No items found in Wishlist", Toast.LENGTH_SHORT).show();
        }
    }

}
