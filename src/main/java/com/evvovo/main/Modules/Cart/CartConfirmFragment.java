/*
 * Shows the cart for confirmation before an order is placed: the line items, the totals, the
 * shipping address, a coupon entry and order and cancel buttons, with sections shown or hidden per
 * pager page. The cart and address models come in through the constructors and are also kept as
 * JSON in the arguments. onCreateView restores them, finds and binds the views, and calls setView
 * last to choose which sections are visible. The list and the totals read the shared
 * Constants.cartViewModel, while the coupon request takes its cart ID from finalCartModel. Placing
 * an order sends user and address IDs, swaps the shared cart for an empty one, fetches the open
 * cart again and moves to the home screen.
 */
package com.evvovo.main.Modules.Cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Logger;
import com.evvovo.main.Commons.ToastMessage;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Product.ProductVariantViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A fragment to show the cart items, shipping address and amounts
 * for confirmation before placing the order.
 */
@SuppressLint("ValidFragment")
public class CartConfirmFragment extends Fragment {

    View rootView;
    ListView cartListView;
    /**
     * Totals written by calculateAmount and by the coupon response. txt_username gets the greeting
     * and txt_ShippingAddress the text built by BindTheShipingAddress.
     */
    TextView txt_Amount, txt_DiscountedAmount, txt_TotalAmount, txt_Qty, txt_username, txt_ShippingAddress;
    RelativeLayout btn_Order, btn_Cancel;

    private LinearLayout llt_CartDescription;
    private LinearLayout llt_ShippingAddress;
    private LinearLayout llt_OrderButtons;
    private LinearLayout llt_ProductItemCart;
    private LinearLayout llt_PaymentMode;
    private LinearLayout llt_OfferCode;
    private Animation fadeIn;
    private Animation fadeOut;
    /**
     * couponDropdown is the clickable header and couponEntry the panel that toggel shows and
     * hides.
     */
    LinearLayout couponDropdown, couponEntry;

    FancyButton applyCoupon;
    EditText couponCode;
    ImageView imgDownArrow;
    /**
     * Holds the last code read by applyCouponCode. It is only written there, just before the
     * server request.
     */
    String strCouponCode;
    Animation rotateUp, rotateDown;
    /**
     * These two models arrive through the constructors, which is why the ValidFragment lint check
     * is suppressed on the class and on the constructor. They are also kept in the arguments as
     * JSON, so they survive when the system re-creates the fragment.
     */
    CartViewModel finalCartModel;
    AddressViewModel finalAddressModel;

    /*Overloaded Constructor : optional pages for CartConfirmFragment - start*/
    public CartConfirmFragment() {
    }

    @SuppressLint("ValidFragment")
    public CartConfirmFragment(CartViewModel finalCartModel, AddressViewModel finalAddressModel) {
        this.finalCartModel = finalCartModel;
        this.finalAddressModel = finalAddressModel;
        Bundle args = new Bundle();
        args.putString("finalCartModel", new Gson().toJson(finalCartModel));
        args.putString("finalAddressModel", new Gson().toJson(finalAddressModel));
        setArguments(args);
    }

    public CartConfirmFragment(CartViewModel finalCartModel, AddressViewModel finalAddressModel, int pos) {
        this.finalCartModel = finalCartModel;
        this.finalAddressModel = finalAddressModel;
        this.pagerPosition = pos;
        Bundle args = new Bundle();
        args.putString("finalCartModel", new Gson().toJson(finalCartModel));
        args.putString("finalAddressModel", new Gson().toJson(finalAddressModel));
        args.putInt("pagerPosition", pos);
        setArguments(args);
    }
    /*Overloaded Constructor : optional pages for CartConfirmFragment - end*/

    public static final int TAB_FIRST = 0;
    /**
     * Page values for pagerPosition. setView treats DEFAULT, and any value other than 0 to 2, the
     * same way: every section is shown.
     */
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int DEFAULT = -1;

    /**
     * Chooses the visible sections in setView. It is set by the three-argument constructor and
     * read back from the arguments in onCreateView. With the no-argument constructor and no
     * arguments it keeps its default of 0, which is TAB_FIRST, not DEFAULT.
     */
    private int pagerPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animations are loaded once here and reused on each toggel call. rotateUp runs when
        // the coupon panel opens and rotateDown when it closes.
        rotateUp = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_one);
        rotateDown = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_two);
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The stored value is used as its own fallback, so a missing key leaves the
            // constructor's value in place.
            pagerPosition = getArguments().getInt("pagerPosition", pagerPosition);
        }
        // The models are rebuilt from JSON only when the fields are null. That is the case after
        // the system re-creates the fragment through the no-argument constructor. When a
        // constructor has just run, the passed objects are kept.
        if (finalCartModel == null && getArguments() != null) {
            finalCartModel = new Gson().fromJson(getArguments().getString("finalCartModel"), CartViewModel.class);
        }
        if (finalAddressModel == null && getArguments() != null) {
            finalAddressModel = new Gson().fromJson(getArguments().getString("finalAddressModel"), AddressViewModel.class);
        }
        //Assign App Exception Handler
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        rootView = inflater.inflate(R.layout.fragment_cart_confirmation, container, false);

        //Assigning Current Class Name to Global variable
        Constants.CurrentClassName = "CartConfirmFragment";

        //To Set ActionBar Title
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.page_header_cart_confirmation));

        //To Set Custom Header
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText(getActivity().getResources().getString(R.string.page_header_cart_confirmation));
        }

        //Casting Controls to ids
        cartListView = (ListView) rootView.findViewById(R.id.cartList);
        // The order button is found under the id btn_Login.
        btn_Order = (RelativeLayout) rootView.findViewById(R.id.btn_Login);
        btn_Cancel = (RelativeLayout) rootView.findViewById(R.id.btn_Cancel);

        txt_ShippingAddress = (TextView) rootView.findViewById(R.id.txt_address);
        txt_username = (TextView) rootView.findViewById(R.id.txt_username);

        txt_Qty = (TextView) rootView.findViewById(R.id.txt_total_qty);
        txt_TotalAmount = (TextView) rootView.findViewById(R.id.txt_total_Amount);
        txt_DiscountedAmount = (TextView) rootView.findViewById(R.id.txt_total_Discounted_Amount);
        txt_Amount = (TextView) rootView.findViewById(R.id.txt_total_pay_amount);

        llt_ProductItemCart = (LinearLayout) rootView.findViewById(R.id.llt_productitem_cart_confirmation);
        llt_CartDescription = (LinearLayout) rootView.findViewById(R.id.llt_cartdescription_cart_confirmation);
        llt_ShippingAddress = (LinearLayout) rootView.findViewById(R.id.llt_shippingaddress_cart_confirmation);
        llt_PaymentMode = (LinearLayout) rootView.findViewById(R.id.llt_paymentmode_cart_confirmation);
        llt_OfferCode = (LinearLayout) rootView.findViewById(R.id.llt_offerCode_cart_confirmation);
        // The row that holds the order and cancel buttons, found under the id money. Only the
        // default branch of setView makes it visible.
        llt_OrderButtons = (LinearLayout) rootView.findViewById(R.id.money);

        couponDropdown = (LinearLayout) rootView.findViewById(R.id.llt_coupon_dropdown);
        couponEntry = (LinearLayout) rootView.findViewById(R.id.llt_coupon_entry);
        applyCoupon = (FancyButton) rootView.findViewById(R.id.btn_apply_coupon);
        couponCode = (EditText) rootView.findViewById(R.id.txt_coupon_code);
        imgDownArrow = (ImageView) rootView.findViewById(R.id.img_down_arrow);

        // Must run after couponDropdown and applyCoupon are found above, or the listeners would be
        // set on null.
        setListeners();

        /*CartList*/

        CartConfirmationAdapter adapter;
        // The list items are filled from the shared cart, not from finalCartModel.
        adapter = new CartConfirmationAdapter(getActivity(), getActivity(), R.layout.fragment_mycart_listitems, false);

        cartListView.setAdapter(adapter);
        adapter.addAll(Constants.cartViewModel.getCartLineItemList());



        /* Bind Shipping Address Details*/
        BindTheShipingAddress();

        /* Bind Cart Summary Description*/
        BindCartDescription();

        //get the Login users info & bind its name to Login control
        DatabaseHelper dbAdapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        // Reads the profile stored under row ID 1. The UserViewModel created just above is
        // discarded.
        userViewModel = dbAdapter.getProfileInfo(1L);

        if (userViewModel != null) {
            // A null name gives the plain hi_user string. A name such as "Sam" gives the hi
            // string, a space, "Sam" and "!".
            txt_username.setText(userViewModel.getName() == null ? getActivity().getResources().getString(R.string.hi_user) : getActivity().getResources().getString(R.string.hi) + " " + userViewModel.getName() + "!");
        }

        /*to Cancel the Order*/
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes back to the cart list by replacing content_frame and pushing onto
                // the back stack, so pressing back returns to this screen.
                Fragment fragment = new FragmentCartList();
                Bundle args = new Bundle();
                fragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("FragmentCartList").replace(R.id.content_frame, fragment).commit();
            }
        });

        /*to Place the Order*/
        btn_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get info if network available or not
                if (Utils.isNetworkAvailable(getActivity())) {
                    //order place function
                    PlaceOrder();
                } else {
                    //inform about network and make request to enable it
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                }
            }
        });

        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);

        // The floating button is hidden only when the activity has one.
        if (((MainActivity) getActivity()).floatingButtonLayout != null)
            ((MainActivity) getActivity()).floatingButtonLayout.setVisibility(View.GONE);

        // Called last, once every layout field used by setView has been found.
        setView(pagerPosition);

        return rootView;
    }

    private void setListeners() {
        couponDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggel();
            }
        });
        applyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCouponCode();
            }
        });
    }

    public void applyCouponCode() {
        // EditText text converted with toString is not null here. The code is not trimmed, so a
        // code of spaces passes the length check and is sent to the server.
        strCouponCode = couponCode.getText().toString();
        if (strCouponCode == null || strCouponCode.length() == 0) {
            ToastMessage.makeShort(getActivity(), "Coupon cannot be Empty");
        } else {
            // finalCartModel must be non-null at this point, because its ID is read directly.
            ApplyCouponCodeViewModel couponCodeViewModel = new ApplyCouponCodeViewModel(finalCartModel.getID(), strCouponCode);
            getUpdatedCartFromServer(couponCodeViewModel);
        }
    }

    public void getUpdatedCartFromServer(ApplyCouponCodeViewModel couponCodeViewModel) {
        ((MainActivity) getActivity()).getServicesAPI().getCartCouponApplied(couponCodeViewModel, new Callback<CartViewModelResponseTo>() {
            @Override
            public void success(CartViewModelResponseTo cartViewModelResponseTo, Response response) {

                // The UI changes only when Utils.checkIfException reports no error and the
                // response carries a result. Otherwise nothing is shown and no toast appears.
                boolean exception = Utils.checkIfException(getActivity(), cartViewModelResponseTo);
                if (!exception) {
                    if (cartViewModelResponseTo.getResult() != null) {
                        // Only the discount and payable amount views are refreshed, each rounded
                        // to two places. The total and the shared cart models are left as they
                        // were.
                        txt_DiscountedAmount.setText(String.valueOf
                                (Utils.round(cartViewModelResponseTo.getResult().getCoupondiscount(), 2)));
                        txt_Amount.setText(String.valueOf
                                (Utils.round(cartViewModelResponseTo.getResult().getGrandTotal(), 2)));
                        ToastMessage.makeShort(getActivity(), "Coupon Applied.");
                        // Closes the coupon panel after a successful apply, since the panel was
                        // open while the code was being entered.
                        toggel();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network or conversion failures show the Retrofit error message as a short toast.
                ToastMessage.makeShort(getActivity(), retrofitError.getMessage());
            }
        });
    }

    /**
     * getCouponCode and setCouponCode read and write the coupon field directly, so they need
     * onCreateView to have run first.
     */
    public String getCouponCode() {
        return couponCode.getText().toString();
    }

    public void setCouponCode(String coupon) {
        couponCode.setText(coupon);
    }

    private void toggel() {

        // Flips the panel on its current visibility. Any state other than VISIBLE, including
        // INVISIBLE, counts as closed and opens it.
        if (couponEntry.getVisibility() == View.VISIBLE) {
            couponEntry.setVisibility(View.GONE);
            imgDownArrow.startAnimation(rotateDown);

        } else {
            couponEntry.setVisibility(View.VISIBLE);
            imgDownArrow.startAnimation(rotateUp);
        }
    }


    /*show address by setting address model - start*/
    public void BindTheShipingAddress() {

        String Name = "", address1 = "", address2 = "", MobileNumber = "";
        String city = "", state = "", pincode = "", country = "";

        // With no address model, the view keeps whatever text the layout gave it.
        if (finalAddressModel != null) {
            //Name
            if (finalAddressModel.getName() != null && !finalAddressModel.getName().equals("")) {
                Name = finalAddressModel.getName() + "\n";
            }
            //address1
            if (finalAddressModel.getAddressLine1() != null && !finalAddressModel.getAddressLine1().equals("")) {
                address1 = finalAddressModel.getAddressLine1() + "\n";
            }

            //address2
            if (finalAddressModel.getAddressLine2() != null && !finalAddressModel.getAddressLine2().equals("")) {
                address2 = finalAddressModel.getAddressLine2() + "\n";
            }

            //city
            if (finalAddressModel.getCity() != null && finalAddressModel.getCity().getName() != null && !finalAddressModel.getCity().getName().equals("")) {
                city = finalAddressModel.getCity().getName() + "\n";
            }
            //state
            if (finalAddressModel.getState() != null && finalAddressModel.getState().getName() != null && !finalAddressModel.getState().getName().equals("")) {
                state = finalAddressModel.getState().getName() + "\n";
            }
            //pin code
            if (finalAddressModel.getPincode() != null && !finalAddressModel.getPincode().equals("")) {
                pincode = finalAddressModel.getPincode() + "\n";
            }
            //country
            if (finalAddressModel.getCountry() != null && finalAddressModel.getCountry().getName() != null && !finalAddressModel.getCountry().getName().equals("")) {
                country = finalAddressModel.getCountry().getName() + "\n";
            }
            //mobile number
            if (finalAddressModel.getContactNumber() != null
                    && finalAddressModel.getContactNumber().getNumber() != null &&
                    !finalAddressModel.getContactNumber().getNumber().equals("")) {
                MobileNumber = finalAddressModel.getContactNumber().getNumber() + "\n";
            }

            //to set the address value
            txt_ShippingAddress.setText(Name + address1 + address2 + city + state + country + "Pincode - " + pincode
                    + "Mobile No. : " + MobileNumber);
        }
    }

    /*show address by setting address model - end*/

   /* Bind Discounted price - start*/
    public void BindCartDescription() {
        // Uses the shared cart, not finalCartModel, so the totals match the list filled in
        // onCreateView.
        calculateAmount(Constants.cartViewModel);
    }

    public void calculateAmount(CartViewModel cartViewModel) {
        Logger.d(CartConfirmFragment.class, cartViewModel.getCoupondiscount() + "   " + cartViewModel.getGrandTotal());
        Double totalAmount = 0.00d, DiscountAmount = 0.00d, totalQty = 0.00d;
        // This quantity is later overwritten by the sum computed in the loop below.
        txt_Qty.setText(String.valueOf(Utils.getTotalQty(Constants.cartViewModel).intValue()));
        // The loop sums quantity and discounted price times quantity. For two lines, 2 at 50.0 and
        // 1 at 30.0, totalAmount is 130.0 and the quantity is 3. Each line needs a non-null
        // product variant.
        for (CartLineItemViewModel cartLineItemViewModel : cartViewModel.getCartLineItemList()) {
            totalQty = totalQty + cartLineItemViewModel.getQuantity();
            ProductVariantViewModel productVariantViewModel = cartLineItemViewModel.getProductVariant();

            totalAmount += (productVariantViewModel.getDiscountedPrice() * cartLineItemViewModel.getQuantity());
            Double DiscAmount = (productVariantViewModel.getDiscountedPrice() * (productVariantViewModel.getDiscountPercentage() / 100.00d));
            DiscountAmount += (productVariantViewModel.getDiscountedPrice() * cartLineItemViewModel.getQuantity());
        }
        // String.format uses the default locale, so the decimal separator can differ from the dot
        // used by Utils.round in the coupon response.
        txt_TotalAmount.setText(String.format("%.2f", totalAmount));
        txt_DiscountedAmount.setText(String.format("%.2f", (totalAmount - DiscountAmount)));
        txt_Amount.setText(String.format("%.2f", DiscountAmount));
        txt_Qty.setText(String.valueOf(totalQty.intValue()));
    }

    /* Bind Discounted price - end*/

    /*order place function, place order on click btn_Order - start*/
    public void PlaceOrder() {
        /*set the selected address as billing and delivery address of the cart*/
        CartViewModel cartViewModel = Constants.cartViewModel;
        cartViewModel.setBillingAddress(Constants.selectedAddressModel);
        cartViewModel.setDeliveryAddress(Constants.selectedAddressModel);

        /*order object set properties - start*/
        OrderPlaceViewModel orderPlaceViewModel = new OrderPlaceViewModel();


        /*get user : start*/
        DatabaseHelper mydatabase = ((MainActivity) getActivity()).getDatabase();
        // A stored profile at row 1 is required, because its ID is read without a null check.
        UserViewModel userViewModel = mydatabase.getProfileInfo(1L);
        orderPlaceViewModel.setUserID((int) userViewModel.getID());

        /*get user : end*/
        orderPlaceViewModel.setBillingAddressID((int) Constants.selectedAddressModel.getID());
        orderPlaceViewModel.setShippingAddressID((int) Constants.selectedAddressModel.getID());
        // Always sends the payment mode at index 1, so Constants.paymentModes needs at least two
        // entries.
        orderPlaceViewModel.setPaymentModeID(Constants.paymentModes.get(1).getID());

        /*order object set properties - end*/

        /*progress bar show*/
        StringBuilder builder = new StringBuilder();
        builder.append(getActivity().getResources().getString(R.string.progress_header_order_placing));
        // The progress bar is hidden in both callbacks and again in onStop, so it does not stay up
        // after the request ends or the screen stops.
        Utils.showProgressBar(getActivity(), builder.toString(),
                getActivity().getResources().getString(R.string.progress_message_until_wait));

        /*Send Order to server*/
        ((MainActivity) getActivity()).getServicesAPI().placeOrder(orderPlaceViewModel, new Callback<SimpleViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {

                Utils.toastMessage(getActivity(), getActivity().getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(getActivity());

            }

            @Override
            public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response response) {

                /*empty open cart in constant*/
                Constants.cartViewModel = null;
                // The empty cart is set first so that the shared state is not left holding the
                // placed order. getOpenedCartFromServer then replaces it asynchronously once the
                // server answers.
                Constants.cartViewModel = new CartViewModel();

                getOpenedCartFromServer();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_order_placed_success), Toast.LENGTH_LONG).show();
                Utils.hideProgressBar(getActivity());
                Fragment fragment = new HomeScreenFragment();
                Bundle args = new Bundle();
                fragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // The home screen replaces this screen and goes on the back stack, as in
                // CartOrderProcess.
                fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, fragment).commit();

            }
        });
    }

    /*order place function, place order on click btn_Order - end*/

    public void getOpenedCartFromServer() {
        DatabaseHelper mydatabase = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            // If reading the profile throws, the fresh UserViewModel created above is kept and its
            // ID is sent.
            userViewModel = mydatabase.getProfileInfo(1L);
        } catch (Exception ex) {
            ex.getMessage();
        }

        ((MainActivity) getActivity()).getServicesAPI().getOpenedCart(userViewModel.getID(), new Callback<CartViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), getActivity().getResources().getString(R.string.toast_connection_failed));
            }

            @Override
            public void success(CartViewModelResponseTo cartViewModelResponseTo, Response response) {
                try {
                    CartViewModel cartViewModel = cartViewModelResponseTo.getResult();
                    if (cartViewModel != null) {
                        // A null result leaves the empty cart set by PlaceOrder in place. The menu
                        // badge is updated only when a cart arrives.
                        Constants.cartViewModel = cartViewModel;

                        /*based on the cartItem count it will bind the cartcount icon on menu bar - start*/
                        ((MainActivity) getActivity()).setCartCountview(Constants.cartViewModel.getCartLineItemList().size());
                    /*based on the cartItem count it will bind the cartcount icon on menu bar - end*/
                    }

                } catch (Exception e) {
                    // Errors inside the handler, such as a null response or a null item list, are
                    // shown as a long toast with the exception class.
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                }
            }
        });

    }


   /*set view created for different pages - start*/

    /**
     * Sets the view contrals of the cart according to cart pager pages
     * so  it will display on indivitual pages
     *
     * @param pos position of the cart page in pager
     */
    void setView(int pos) {
        // TAB_FIRST shows the totals, payment mode and offer code, TAB_SECOND only the product
        // items, and TAB_THIRD only the address. Only the default branch shows the order buttons,
        // so orders can be placed only outside the three pages.
        switch (pos) {
            case TAB_FIRST:
                llt_ProductItemCart.setVisibility(View.GONE);
                llt_CartDescription.setVisibility(View.VISIBLE);
                llt_ShippingAddress.setVisibility(View.GONE);
                llt_PaymentMode.setVisibility(View.VISIBLE);
                llt_OrderButtons.setVisibility(View.GONE);
                llt_OfferCode.setVisibility(View.VISIBLE);
                break;
            case TAB_SECOND:
                llt_ProductItemCart.setVisibility(View.VISIBLE);
                llt_CartDescription.setVisibility(View.GONE);
                llt_ShippingAddress.setVisibility(View.GONE);
                llt_OrderButtons.setVisibility(View.GONE);
                llt_PaymentMode.setVisibility(View.GONE);
                llt_OfferCode.setVisibility(View.GONE);
                break;
            case TAB_THIRD:
                llt_ProductItemCart.setVisibility(View.GONE);
                llt_CartDescription.setVisibility(View.GONE);
                llt_ShippingAddress.setVisibility(View.VISIBLE);
                llt_PaymentMode.setVisibility(View.GONE);
                llt_OrderButtons.setVisibility(View.GONE);
                llt_OfferCode.setVisibility(View.GONE);
                break;

            default:
                llt_ProductItemCart.setVisibility(View.VISIBLE);
                llt_CartDescription.setVisibility(View.VISIBLE);
                llt_ShippingAddress.setVisibility(View.VISIBLE);
                llt_PaymentMode.setVisibility(View.VISIBLE);
                llt_OrderButtons.setVisibility(View.VISIBLE);
                llt_OfferCode.setVisibility(View.VISIBLE);
                break;

        }

    }
   /*set view created for different pages - end*/

    @Override
    public void onStop() {
        super.onStop();
        // Hides a progress bar left up by a PlaceOrder request still in flight when the screen
        // stops.
        Utils.hideProgressBar(getActivity());
    }
}
