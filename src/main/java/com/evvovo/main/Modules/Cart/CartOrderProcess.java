/*
 * Places the current cart as an order and then reloads the user's open cart. initialize stores the
 * context in a static field that both methods read through getContext, so it must be called with a
 * MainActivity before either method, and each later call replaces the context for every instance.
 * placeOrder builds an OrderPlaceViewModel from the stored profile, the selected address in
 * Constants and a payment mode. It sends the order through the activity's services API behind a
 * progress dialog. On success it resets the shared cart, calls getOpenedCartFromServer and shows
 * the home screen.
 */
package com.evvovo.main.Modules.Cart;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CartOrderProcess {
    private static Context context;

    public static CartOrderProcess initialize(Context context){
        CartOrderProcess.context = context;
        return new CartOrderProcess();
    }

    public void placeOrder(final FragmentManager manager)
    {
        final CartViewModel cartViewModel = Constants.cartViewModel;

        // The selected address goes into the shared cart as both billing and delivery address, and
        // its ID is sent below as both billing and shipping ID.
        cartViewModel.setBillingAddress(Constants.selectedAddressModel);
        cartViewModel.setDeliveryAddress(Constants.selectedAddressModel);
        DatabaseHelper adapter = ((MainActivity)context).getDatabase();
        // The profile read with key 1L supplies the user ID, narrowed to int.
        UserViewModel userViewModel =  adapter.getProfileInfo(1L);

        OrderPlaceViewModel orderPlace = new OrderPlaceViewModel();
        orderPlace.setUserID((int)userViewModel.getID());
        orderPlace.setBillingAddressID((int)Constants.selectedAddressModel.getID());
        orderPlace.setShippingAddressID((int)Constants.selectedAddressModel.getID());
        // Reads index 1, so Constants.paymentModes needs at least two entries.
        orderPlace.setPaymentModeID(Constants.paymentModes.get(1).getID());

        Gson gson1 = new Gson();
        gson1.toJson(orderPlace);

        // Both callbacks dismiss this progress dialog.
        Utils.showProgress(getContext(),getContext().getResources().getString(R.string.progress_header_order_placing),getContext().getResources().getString(R.string.progress_message_until_wait));
        ((MainActivity)getContext()).getServicesAPI().placeOrder(orderPlace, new Callback<SimpleViewModelResponseTo>() {
            @Override
            public void success(SimpleViewModelResponseTo simpleViewModel, Response registeredResponse) {
                // The local cart is emptied and the badges set to 0 before the server's open cart
                // is fetched. If no open cart comes back, the empty one stays.
                Constants.cartViewModel = null;
                Constants.cartViewModel = new CartViewModel();
                ((MainActivity)getContext()).setCartCountview(0);
                ((MainActivity)getContext()).updateCartCount(Constants.cartViewModel);
                // This request runs asynchronously, so the toast and navigation below do not wait
                // for it.
                getOpenedCartFromServer();
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.toast_order_placed_success), Toast.LENGTH_LONG).show();
                Utils.dismissProgress(getContext());
                Fragment fragment = new HomeScreenFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                // The home screen replaces the content of content_frame. The transaction goes on
                // the back stack, so Back undoes the replacement.
                manager.beginTransaction()
                        .addToBackStack("HomeScreenFragment")
                        .replace(R.id.content_frame, fragment)
                        .commit();
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getContext(), getContext().getResources().getString(R.string.toast_connection_failed));
                Utils.dismissProgress(getContext());
            }
        });
    }

    /**
     * Reloads the open cart for the stored profile. If reading the profile throws, the request
     * goes out with the ID of a new, unfilled UserViewModel.
     */
    public void getOpenedCartFromServer() {

        DatabaseHelper adapter = ((MainActivity)getContext()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try{
            userViewModel =  adapter.getProfileInfo(1L);
        }
        catch(Exception ex)
        {
            String str = ex.getMessage();
        }

        ((MainActivity)getContext()).getServicesAPI().getOpenedCart(userViewModel.getID(), new Callback<CartViewModelResponseTo>() {
            @Override
            public void success(CartViewModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                try {
                    CartViewModel cartViewModel = cartViewModelResponseTo.getResult();
                    if (cartViewModel != null) {
                        Constants.cartViewModel = cartViewModel;
                    }
                }
                catch(Exception ex){
                    // Any exception while taking the result is shown as a toast with its message
                    // and class name.
                    Utils.toastMessage(getContext(),ex.getMessage()+"  "+ex.getClass().toString(), 10000);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getContext(), getContext().getResources().getString(R.string.toast_connection_failed));
            }
        });
    }


    /**
     * Returns the context from the latest initialize call, or null before any call.
     */
    public static Context getContext()
    {
        return context;
    }
}
