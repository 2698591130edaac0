/*
 * Shows one past order. The constructor receives the order's cart model and also stores it as JSON
 * in the arguments, and onCreateView restores it from there when the fragment was built with the
 * empty constructor. onCreateView inflates a hidden layout and starts getCartLineItemsFromServer.
 * That request's success callback stores the fetched cart in the shared Constants.cartViewModel,
 * fills the list, calls the address binders and calculateAmount, and makes the view visible. The
 * Re-Order button asks for confirmation and calls reorderProduct, and onResume and onPause add and
 * remove a back-stack listener as a pair.
 */
package com.evvovo.main.Modules.OrderHistory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Cart.CartConfirmationAdapter;
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Cart.CartViewModelResponseTo;
import com.evvovo.main.Modules.Cart.FragmentCartList;
import com.evvovo.main.Modules.Product.ProductVariantViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;
import com.google.gson.Gson;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lint's ValidFragment check is silenced because the class has a constructor that takes an
 * argument.
 */
@SuppressLint("ValidFragment")
public class OrderHistoryLineItemDetails extends Fragment  {

    /**
     * Kept in a field because the server callback makes it visible only after the line items
     * arrive.
     */
    View rootView;
    NonScrollListView cartListView;
    TextView txt_username, txt_BillingAddress,txt_ShippingAddress, txt_Qty, txt_DiscountedAmount,txt_Amount,txt_TotalAmount;
    CartConfirmationAdapter adapter;
    FancyButton btnReorder;
    RelativeLayout btn_Back;
    /**
     * Both are taken from finalCartModel, not from the fetched cart, so the addresses shown are
     * those of the order passed in.
     */
    AddressViewModel shippingAddress,billingAddress;
    /**
     * The order being shown; its ID drives the line-item fetch, the order-number label and the
     * reorder request.
     */
    CartViewModel finalCartModel;
    /**
     * Non-null only between onResume and onPause; onPause uses null to know that nothing is
     * registered.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Used when the framework recreates the fragment; finalCartModel then stays null until
     * onCreateView reads it back from the arguments.
     */
    public OrderHistoryLineItemDetails() {
    }

    /**
     * Stores the model directly and also serialises it with Gson under the key "finalCartModel",
     * so a recreated instance can rebuild the same order. FinalCartModel must not be null, since
     * its getters are called at once.
     */
    @SuppressLint("ValidFragment")
    public OrderHistoryLineItemDetails(CartViewModel FinalCartModel){
        this.finalCartModel = FinalCartModel;
        this.shippingAddress = FinalCartModel.getDeliveryAddress();
        this.billingAddress = FinalCartModel.getBillingAddress();
        Bundle args = new Bundle();
        args.putString("finalCartModel", new Gson().toJson(FinalCartModel));
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs only when the field is unset, which happens after the empty constructor; a fragment
        // built with a model keeps that object and skips the JSON round trip.
        if (finalCartModel == null && getArguments() != null) {
            finalCartModel = new Gson().fromJson(getArguments().getString("finalCartModel"), CartViewModel.class);
            shippingAddress = finalCartModel.getDeliveryAddress();
            billingAddress = finalCartModel.getBillingAddress();
        }
        rootView = inflater.inflate(R.layout.fragment_orderhistory_lineitem, container, false);
        // Stays hidden until the line-item fetch succeeds; if the request fails, only a toast is
        // shown and the screen remains invisible.
        rootView.setVisibility(View.INVISIBLE);
        // Marks this screen as current in a static field; onResume and the back-stack listener set
        // the same value again.
        Constants.CurrentClassName = "OrderHistoryLineItemDetails";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Order History Details");
        cartListView = (NonScrollListView) rootView.findViewById(R.id.cartList);
        btn_Back = (RelativeLayout)rootView.findViewById(R.id.btn_Cancel);
        btnReorder = (FancyButton) rootView.findViewById(R.id.btn_reorder);
        txt_ShippingAddress = (TextView) rootView.findViewById(R.id.txt_address);
        txt_BillingAddress = (TextView) rootView.findViewById(R.id.txt_address_billing);
        txt_username = (TextView) rootView.findViewById(R.id.txt_username);

        txt_Qty = (TextView) rootView.findViewById(R.id.txt_total_qty);
        txt_TotalAmount = (TextView) rootView.findViewById(R.id.txt_total_Amount);
        txt_DiscountedAmount = (TextView)rootView.findViewById(R.id.txt_total_Discounted_Amount);
        txt_Amount = (TextView) rootView.findViewById(R.id.txt_total_pay_amount);


        // A new adapter is made on every onCreateView; it is attached to the list only in the
        // fetch callback.
        adapter = new CartConfirmationAdapter(getActivity(), getActivity(), R.layout.fragment_mycart_listitems,false);
        // The request is asynchronous, so the list, addresses and totals are filled later in its
        // callback. Every findViewById above must therefore run first, because the callback writes
        // to those fields.
        getCartLineItemsFromServer();

        DatabaseHelper dbAdapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userModel = new UserViewModel();
        // Profile row 1 is read only to decide whether to set the order label; with no profile,
        // the label keeps its layout text.
        userModel = dbAdapter.getProfileInfo(1L);
        if (userModel != null) {
            // ID 0 gives "Order No.:0"; ID 57 gives "Order No. : ORD/57".
            txt_username.setText(finalCartModel.getID() == 0 ? "Order No.:0" : "Order No. : ORD/" + finalCartModel.getID());
        }

        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        btnReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "Yes" label is on the negative button and "No" is on the positive one, so
                // reorderProduct runs from the negative-button handler while "No" just cancels the
                // dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Re-Order")
                        .setMessage("Are you sure want reorder this items?")
                        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               reorderProduct();
                            }
                        })
                        .setPositiveButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume as well as in onCreateView. The listener below repeats this on each
        // back-stack change, so while this screen is resumed, any change other code makes to the
        // title or Constants.CurrentClassName is overridden.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Order History Details");
        Constants.CurrentClassName = "OrderHistoryLineItemDetails";
        // While this screen is resumed, whenever the back stack changes, this reasserts the title
        // and Constants.CurrentClassName for this screen. Errors are swallowed, for example when
        // the fragment is detached and getActivity() returns null.
        backStackListener =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.getSupportActionBar().setTitle("Order History Details");
                            Constants.CurrentClassName = "OrderHistoryLineItemDetails";
                        } catch (Exception ex) {
                        }
                    }
                };
        // Registered on each resume and removed in onPause, so this fragment keeps at most one
        // listener attached.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check makes a pause without a matching registration harmless, and clearing the
        // field prevents a second removal.
        if (backStackListener != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    /**
     * Builds the delivery address text. Each non-null, non-empty part is followed by a newline and
     * missing parts become empty strings, but the "Pincode - " and "Mobile number: " labels are
     * appended regardless. With only the name A and pincode 123 set, the text is "A\nPincode -
     * 123\nMobile number: ". Nothing is written when shippingAddress is null, which leaves the
     * layout text in place.
     */
    public void BindTheShipingAddress(){
        String Name = "";
        String address1 = "";
        String address2 = "";
        String MobileNumber = "";
        String city = "";
        String state = "";
        String pincode = "";
        String country = "";

        if(shippingAddress != null) {
            if (shippingAddress.getName() != null && !shippingAddress.getName().equals("")) {
                Name = shippingAddress.getName() + "\n";
            }
            if (shippingAddress.getAddressLine1() != null && !shippingAddress.getAddressLine1().equals("")) {
                address1 = shippingAddress.getAddressLine1() + "\n";
            }
            if (shippingAddress.getAddressLine2() != null && !shippingAddress.getAddressLine2().equals("")) {
                address2 = shippingAddress.getAddressLine2() + "\n";
            }
            if (shippingAddress.getCity() != null && shippingAddress.getCity().getName() != null && !shippingAddress.getCity().getName().equals("")) {
                city = shippingAddress.getCity().getName() + "\n";
            }
            if (shippingAddress.getState() != null && shippingAddress.getState().getName() != null && !shippingAddress.getState().getName().equals("")) {
                state = shippingAddress.getState().getName() + "\n";
            }
            if (shippingAddress.getPincode() != null && !shippingAddress.getPincode().equals("")) {
                pincode = shippingAddress.getPincode() + "\n";
            }
            if (shippingAddress.getCountry() != null && shippingAddress.getCountry().getName() != null && !shippingAddress.getCountry().getName().equals("")) {
                country = shippingAddress.getCountry().getName() + "\n";
            }
            if (shippingAddress.getContactNumber() != null && shippingAddress.getContactNumber().getNumber() != null && !shippingAddress.getContactNumber().getNumber().equals("")) {
                MobileNumber = shippingAddress.getContactNumber().getNumber() + "\n";
            }
            txt_ShippingAddress.setText(Name + address1 + address2 + city + state + country + "Pincode - " + pincode + "Mobile number: " + MobileNumber);
        }
    }

    /**
     * Same assembly as BindTheShipingAddress, applied to billingAddress and written to
     * txt_BillingAddress.
     */
    public void BindTheBillingAddress(){
        String Name = "";
        String address1 = "";
        String address2 = "";
        String MobileNumber = "";
        String city = "";
        String state = "";
        String pincode = "";
        String country = "";

        if(billingAddress != null) {
            if (billingAddress.getName() != null && !billingAddress.getName().equals("")) {
                Name = billingAddress.getName() + "\n";
            }
            if (billingAddress.getAddressLine1() != null && !billingAddress.getAddressLine1().equals("")) {
                address1 = billingAddress.getAddressLine1() + "\n";
            }
            if (billingAddress.getAddressLine2() != null && !billingAddress.getAddressLine2().equals("")) {
                address2 = billingAddress.getAddressLine2() + "\n";
            }
            if (billingAddress.getCity() != null && billingAddress.getCity().getName() != null && !billingAddress.getCity().getName().equals("")) {
                city = billingAddress.getCity().getName() + "\n";
            }
            if (billingAddress.getState() != null && billingAddress.getState().getName() != null && !billingAddress.getState().getName().equals("")) {
                state = billingAddress.getState().getName() + "\n";
            }
            if (billingAddress.getPincode() != null && !billingAddress.getPincode().equals("")) {
                pincode = billingAddress.getPincode() + "\n";
            }
            if (billingAddress.getCountry() != null && billingAddress.getCountry().getName() != null && !billingAddress.getCountry().getName().equals("")) {
                country = billingAddress.getCountry().getName() + "\n";
            }
            if (billingAddress.getContactNumber() != null && billingAddress.getContactNumber().getNumber() != null && !billingAddress.getContactNumber().getNumber().equals("")) {
                MobileNumber = billingAddress.getContactNumber().getNumber() + "\n";
            }
            txt_BillingAddress.setText(Name + address1 + address2 + city + state + country + "Pincode - " + pincode + "Mobile number: " + MobileNumber);
        }
    }

    /**
     * Totals come from the static Constants.cartViewModel, which the line-item callback has just
     * set to the fetched cart.
     */
    public void BindCartDescription(){
        calculateAmount(Constants.cartViewModel);
    }
    /**
     * Sums over the line items: finalAmount adds price × quantity and DiscountAmount adds
     * discounted price × quantity. For items (price 100, discounted 80, qty 2) and (50, 50, 1),
     * finalAmount is 250 and DiscountAmount is 210. The total field shows 250.00, the
     * discounted-amount field shows the difference 40.00, the pay field shows 210.00 and the
     * quantity is 3. A null item list leaves the amounts at 0.00, and each line item must have a
     * product variant.
     */
    public void calculateAmount(CartViewModel cartModel){
        Double finalAmount = 0.0;
        Double DiscountAmount = 0.0;
        Double totalQty= 0.0;
        // The loop's own quantity sum overwrites this value at the end; the Utils result remains
        // only if a step in between throws.
        txt_Qty.setText(String.valueOf(Utils.getTotalQty(Constants.cartViewModel)));

        if(cartModel.getCartLineItemList() != null){
            for(CartLineItemViewModel cartLineItem:cartModel.getCartLineItemList()){
                totalQty += cartLineItem.getQuantity();
                ProductVariantViewModel prodVariant =cartLineItem.getProductVariant();
                finalAmount += (prodVariant.getPrice() * cartLineItem.getQuantity());
                Double discountAmount =prodVariant.getPrice() * (prodVariant.getDiscountPercentage()/100.0);
                DiscountAmount = DiscountAmount +  (prodVariant.getDiscountedPrice() * cartLineItem.getQuantity());
            }
        }

        // String.format without a locale uses the device's default locale, so the decimal
        // separator may be a comma.
        txt_TotalAmount.setText(String.format( "%.2f", finalAmount));
        txt_DiscountedAmount.setText(String.format( "%.2f", finalAmount - DiscountAmount));
        txt_Amount.setText(String.format( "%.2f", DiscountAmount));
        // The quantity sum is accumulated as a Double and truncated to an int for display.
        txt_Qty.setText(String.valueOf(totalQty.intValue()));

    }


    /**
     * Fetches the order's line items by finalCartModel.getID(), with a progress dialog shown while
     * the request runs.
     */
    public void  getCartLineItemsFromServer() {
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching CartLineItem list..");
        ((MainActivity) getActivity()).getServicesAPI().fetchAllCartLineItem(finalCartModel.getID(), new Callback<CartViewModelResponseTo>() {
            @Override
            public void success(CartViewModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                CartViewModel tempCartModel = null;
                try {
                    tempCartModel = cartViewModelResponseTo.getResult();
                    // Replaces the static shared cart with this order's cart; BindCartDescription
                    // reads it from here, and the value remains after this screen closes.
                    Constants.cartViewModel = tempCartModel;
                    Utils.hideProgressBar(getActivity());
                    // The adapter is attached only here, so the list stays empty until data
                    // arrives.
                    cartListView.setAdapter(adapter);
                    rootView.setVisibility(View.VISIBLE);
                    if (Constants.cartViewModel.getCartLineItemList() != null) {
                        // Cleared before adding, so the list holds exactly the fetched items.
                        adapter.clear();
                        adapter.addAll(Constants.cartViewModel.getCartLineItemList());
                    }
                    BindTheBillingAddress();
                    BindTheShipingAddress();
                    BindCartDescription();

                } catch (Exception ex) {
                    // Any exception while binding, such as a null result, is shown as a toast with
                    // its message and class name; 10000 is passed to Utils.toastMessage as its
                    // third argument.
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    // In finally, so hideProgressBar runs whether binding succeeds or throws.
                    Utils.hideProgressBar(getActivity());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only a toast is shown and the progress dialog is hidden; rootView stays
                // invisible.
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }
        });
    }

    /**
     * Sends finalCartModel's ID to the reorder endpoint, with a progress dialog shown while the
     * request runs.
     */
    public void reorderProduct() {
        CartViewModel cartViewModel = new CartViewModel();
        cartViewModel.setID(finalCartModel.getID());
        Utils.showProgressBar(getActivity(), "Please wait", "placing your order again..");
        ((MainActivity) getActivity()).getServicesAPI().reorderProduct(finalCartModel.getID(), new Callback<CartViewModelResponseTo>() {
            @Override
            public void success(CartViewModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                CartViewModel tempCartModel = null;
                try {
                    // Cleared first, so a response with ID 0, or one that throws, leaves the
                    // shared cart field null.
                    Constants.cartViewModel= null;

                    tempCartModel = cartViewModelResponseTo.getResult();
                    // An ID of 0 is treated as no cart created: nothing is stored, no dialog
                    // appears, and only the progress dialog is closed in finally.
                    if(tempCartModel.getID()!= 0){
                        // After storing the returned cart, a CartManager built on the activity is
                        // asked to load the cart from the server.
                        Constants.cartViewModel = tempCartModel;CartManager obj = new CartManager(getActivity());
                        obj.getCartFromServer();
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Re-Order")
                                .setMessage("Order placed, Please check your cart ")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pressing Ok replaces the content frame with a new
                                        // FragmentCartList and adds it to the back stack under
                                        // "FragmentCartList", so Back returns to this screen.
                                        Fragment fragment = new FragmentCartList();
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentManager.beginTransaction().addToBackStack("FragmentCartList").replace(R.id.content_frame, fragment).commit();

                                    }
                                }).show();
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }
        });
    }
    /**
     * Reads profile row 1 and requests the open cart for that user's ID; if the database read
     * throws, the fresh UserViewModel created just before is used instead. A non-null result
     * replaces Constants.cartViewModel and a null one leaves it unchanged. No progress dialog is
     * shown, and a failed request only shows a toast.
     */
    public void getOpenedCartFromServer() {
        DatabaseHelper dbAdapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userModel = new UserViewModel();
        try {
            userModel = dbAdapter.getProfileInfo(1L);
        } catch (Exception ex) {
            String message = ex.getMessage();
        }

        ((MainActivity) getActivity()).getServicesAPI().getOpenedCart(userModel.getID(), new Callback<CartViewModelResponseTo>() {
            @Override
            public void success(CartViewModelResponseTo openCartViewModel, Response registeredResponse) {
                CartViewModel tempCartViewModel = null;
                try {

                    tempCartViewModel = openCartViewModel.getResult();
                    if (tempCartViewModel != null) {
                        Constants.cartViewModel = tempCartViewModel;
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");

            }
        });
    }

}
