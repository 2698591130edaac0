/*
 * Keeps the count of lines in the user's open cart and pushes it to the main activity's cart
 * badge. getCartFromServer reads the user ID from the local profile store and requests the open
 * cart through the activity's service API. It then stores the line count and calls
 * updateCartCountView, while getCartItemsCount returns the last stored value. The context must be
 * a MainActivity, since both the request and the badge update cast it.
 */
package com.evvovo.main.Commons;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Cart.CartViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CartManager {

    /**
     * Single shared instance handed out by newInstance; it keeps the context it was first built
     * with.
     */
    @SuppressLint("StaticFieldLeak")
    private static CartManager cartManager = null;

    private Context context;

    /**
     * Stays 0 until a cart response with a non-null result arrives.
     */
    private int cartItemsCount = 0;

    public CartManager(Context ctx) {
        this.context = ctx;
    }

    /**
     * Opens a new helper on each call, so the caller owns it and must close it.
     */
    private DatabaseHelper getDatabase(){
        return new DatabaseHelper(context).open();
    }


    /**
     * Reads profile row 1 for the user ID. If that read throws, the ID of a default UserViewModel
     * is sent instead. The database opened here is closed in the success and failure callbacks.
     */
    public void getCartFromServer() {
        final DatabaseHelper dbAdapter = getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = dbAdapter.getProfileInfo(1L);

        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) context).getServicesAPI()
                .getOpenedCart(userViewModel.getID(), new Callback<CartViewModelResponseTo>() {
                    @Override
                    public void success(CartViewModelResponseTo registeredResponse, Response response) {
                        try {
                            CartViewModel cartViewModel = registeredResponse.getResult();
                            if (cartViewModel != null) {
                                // A null line-item list throws here; the catch leaves the old
                                // count in place and finally still closes the database.
                                int temp = cartViewModel.getCartLineItemList().size();
                                cartItemsCount = temp;
                                updateCartCountView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dbAdapter.close();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dbAdapter.close();
                    }
                });
    }

    public int getCartItemsCount() {
        return cartItemsCount;
    }

    public void updateCartCountView() {
        ((MainActivity) context).setCartCountview(cartItemsCount);
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their ctx
     * argument.
     */
    public static CartManager newInstance(Context ctx) {
        if (cartManager == null) {
            cartManager = new CartManager(ctx);

        }
        return cartManager;
    }


}
