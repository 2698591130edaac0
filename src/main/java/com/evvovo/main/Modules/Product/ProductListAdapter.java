/*
 * Binds each ProductViewModel to a list row that shows its name, brand, price, image, variant
 * description and cart count. The row's buttons call the service API held by MainActivity to add
 * or remove cart line items, add the product to a wishlist, or attach it to a recurring order.
 * Per-row state lives in listener closures: a one-element array holds the chosen variant index,
 * which add-to-cart, plus and minus read. The wishlist and recurring-order popups keep their views
 * and loaded lists in adapter fields instead, so their asynchronous callbacks update whichever
 * popup was opened last. Recurring-order choices are stored as "Select"/"UnSelect" tags on the day
 * and date TextViews and are turned back into strings when the order is sent.
 */
package com.evvovo.main.Modules.Product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.VarientPopupAdapter;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.ToastMessage;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.CartLineItemViewModelResponseTo;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Product.recurring.RecurringAdapter;
import com.evvovo.main.Modules.Product.recurring.RecurringLineItemViewModel;
import com.evvovo.main.Modules.Product.recurring.RecurringViewModel;
import com.evvovo.main.Modules.Product.recurring.RecurringViewModelResponseTo;
import com.evvovo.main.Modules.Product.recurring.RecurringViewModelSingleResponse;
import com.evvovo.main.Modules.Product.wishlist.WishListModelResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListModelSingleResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListPopupAdapter;
import com.evvovo.main.Modules.Product.wishlist.WishlistLineItemViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishlistViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Array adapter over ProductViewModel rows. The context passed in must be the MainActivity,
 * because every network call, the database and fragment navigation are reached by casting con to
 * MainActivity.
 */
public class ProductListAdapter extends ArrayAdapter<ProductViewModel> {
    /**
     * Recurrence type sent with a new recurring order: set to 1 when the Weekly radio is checked
     * and 2 when Monthly is checked. It is a field, so it keeps its last value until another radio
     * is checked.
     */
    public long RecurringTypeID;
    Context con;
    int layout;
    LinearLayout Monthly_Grid;
    /**
     * The 31 date cells of the current recurring popup. addMonthDateView fills them in order day1
     * to day31, so list index i is calendar date i + 1.
     */
    TextView month_day1, month_day2, month_day3,
            month_day4, month_day5, month_day6,
            month_day7, month_day8, month_day9,month_day10,
            month_day11,month_day12,month_day13,
            month_day14,month_day15,month_day16,
            month_day17,month_day18,month_day19,
            month_day20,month_day21,month_day22,
            month_day23,month_day24,month_day25,
            month_day26,month_day27,month_day28,
            month_day29,month_day30,month_day31;

    /**
     * Loader inside the most recently opened wishlist popup. getAllWishListFromServer hides it on
     * failure, on success and on any exception, so the popup never stays stuck on the spinner. The
     * row's own loader is the same-named ViewHolder field.
     */
    RelativeLayout ProgressLoaderLayout;
    ArrayList<TextView> selectedDates = new ArrayList<>();
    /**
     * True after Weekly is checked and false after Monthly is checked. Btn_ok reads it only to
     * choose between the "select a date" and "select a day" messages when nothing is selected.
     */
    boolean weeklyIsChecked = false;
    /**
     * Weekday cells of the recurring popup. They are filled Sunday to Saturday, so their list
     * position matches the index into dayArray.
     */
    TextView week_sunday,week_monday,week_tuesday,week_wednesday,
            week_thursday,week_friday,week_saturday;
    /**
     * Profile loaded once in the constructor. Only the create-wishlist path uses it, as the owner
     * of a new wishlist; the other network methods load the profile again at call time.
     */
    UserViewModel userViewModel;
    /**
     * ListView, adapter and data of the open wishlist popup. wishListModels is filled from the
     * same list that is added to the adapter, so a tapped list position can index wishListModels
     * directly.
     */
    ListView listView;
    WishListPopupAdapter adapter;
    ArrayList<WishlistViewModel> wishListModels;
    /**
     * Product and variant targeted by the next wishlist or recurring line item. The wishlist and
     * recurring buttons set them from the tapped row, always taking the product's first variant.
     */
    ProductVariantViewModel productVariantModel;
    ProductViewModel productModel;
    RelativeLayout showCreateLayout;
    DatabaseHelper dbHelper;
    /**
     * The recurring-order popup. It is kept in a field so the radio and button listeners, and the
     * load helpers they call, all reach the same dialog.
     */
    Dialog dialog;
    ImageView img_Add, img_Close;
    ImageView show_create_option;
    RelativeLayout inputBox_Layout, day_date_selection_view;
    LinearLayout bottomButton;
    ImageView close_dialog;
    /**
     * Selection cells rebuilt each time a recurring type radio is checked. getSelectedWeekDays and
     * getSelectedMonthDate index them by 0 to 6 and 0 to 30, so they must hold exactly 7 and 31
     * views before either getter runs.
     */
    ArrayList<TextView> weekDayButtonList, monthDateButtonList;
    /**
     * Scratch arrays rebuilt by the two selection getters: slot i holds i when cell i is selected
     * and null otherwise.
     */
    private Integer[] selectedMonthDate, selectedWeekDay;
    NonScrollListView recurring_List;
    /**
     * The user's recurring orders from the last getRecurringOrderFromServer response.
     * FilterListView treats null as an empty list, so a type switch before the response arrives
     * shows an empty list.
     */
    ArrayList<RecurringViewModel> recurringViewModels;
    Boolean moving;

    String[] dateArray = { "1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th",
            "11th", "12th", "13th", "14th", "15th", "16th", "17th", "18th", "19th", "20th",
            "21st", "22nd", "23rd", "24th", "25th", "26th", "27th", "28th", "29th", "30th", "31st" };
    /**
     * Day names indexed 0 for Sunday to 6 for Saturday, matching the order of weekDayButtonList.
     * getSelectedWeekDays turns selected indices into these names.
     */
    String[] dayArray = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

    /**
     * Each construction installs UnCaughtException as the default handler for every thread in the
     * process. The DatabaseHelper then comes from MainActivity, and the profile with ID 1 is
     * loaded. The adapter starts empty, because super receives no backing list.
     */
    public ProductListAdapter(Context context, MainActivity activity, int layout) {
        super(context, layout);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        this.con = context;
        this.layout = layout;

        userViewModel = new UserViewModel();
        dbHelper = ((MainActivity) context).getDatabase();
        userViewModel = dbHelper.getProfileInfo(1L);
    }


    /**
     * Binds one row, reusing convertView when the list offers one. All listeners are created anew
     * on every bind, so a recycled view always acts on the entry and position it currently shows
     * rather than on an earlier one. The variant index starts at 0 each time, which matches the
     * first-variant description, price and cart count written below.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View workingView = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(workingView);

        final ProductViewModel entry = getItem(position);
        // The variant picked in this row's popup, which this row's add-to-cart, minus and plus read.
        final int[] variantListSelectedPosition = {0};

        // The first variant's description is read before any null or size check, so every entry
        // needs at least one variant.
        viewHolder.sp_quantity.setText(entry.getProductVariantList().get(0).getDescription());

        // Brand lookup: in each attribute map, the key first in the map's iteration order is
        // treated as the label key. When its value is "Brand", the value under the second key
        // becomes the brand text and the loop stops. A map that does not match hides the label, so
        // the label stays hidden unless some map matches.
        if(entry.getProductAttributeList() != null && entry.getProductAttributeList().size() > 0){
            for (Map<String, String> valuePair : entry.getProductAttributeList()) {
                String attributeName = (String) valuePair.keySet().toArray()[0];

                if (valuePair.get(attributeName).equals("Brand")) {
                    attributeName = (String) valuePair.keySet().toArray()[1];
                    String attributeValue = valuePair.get(attributeName);
                    attributeValue = attributeValue != null ? attributeValue : "";
                    viewHolder.tv_brand.setText(attributeValue);
                    viewHolder.tv_brand.setVisibility(View.VISIBLE);
                    break;
                } else {
                    viewHolder.tv_brand.setVisibility(View.GONE);
                }
            }
        }else {
            viewHolder.tv_brand.setVisibility(View.GONE);
        }


        // A down arrow, left padding and a bordered background appear only when there are at least
        // two variants. That is also the only case in which a tap opens the variant popup; with a
        // single variant the text shows no border and a tap does nothing.
        if (entry.getProductVariantList() != null && entry.getProductVariantList().size() > 1) {
            viewHolder.sp_quantity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            viewHolder.sp_quantity.setPadding(Utils.dpToPx(con, 10), 0, 0, 0);
            viewHolder.sp_quantity.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_spinner_style));
        } else {
            viewHolder.sp_quantity.setPadding(0, 0, 0, 0);
            viewHolder.sp_quantity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.sp_quantity.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_spinner_style_no_border));
        }


        viewHolder.sp_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the variants in their original order, so a position tapped in the popup
                // is also the index into entry's variant list.
                ArrayList<ProductVariantViewModel> models = new ArrayList<>();
                for(ProductVariantViewModel item : entry.getProductVariantList())
                {
                    models.add(item);
                }

                if(models.size()> 1){
                    showVariantPopup(models);
                }

            }

            // Builds a new untitled dialog on every tap. The list shows the variants through
            // VarientPopupAdapter, and the close icon dismisses the dialog without changing the
            // row.
            private void showVariantPopup(ArrayList<ProductVariantViewModel> models) {

                final Dialog dialog = new Dialog(con);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.product_variant_popup);

                ListView VariantlistView = (ListView) dialog.findViewById(R.id.listView);
                ImageView img_Close = (ImageView) dialog.findViewById(R.id.img_Close);
                img_Close.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                VarientPopupAdapter adapters = new VarientPopupAdapter(con, R.layout.product_variant_item);
                VariantlistView.setAdapter(adapters);
                adapters.addAll(models);

                VariantlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        // Records the choice in the row's shared array, so later add-to-cart, plus
                        // and minus taps on this row use this variant.
                        variantListSelectedPosition[0] = position;

                        // Refreshes the row's price, cart count and description to match the
                        // chosen variant before closing the popup. The empty-list branch writes
                        // zero text instead.
                        if (entry.getProductVariantList().size() != 0) {
                            final ProductVariantViewModel item = entry.getProductVariantList().get(position);

                            // A variant with a zero discounted price shows its list price instead.
                            if (item != null) {
                                viewHolder.tv_price.setText(item.getDiscountedPrice() != 0 ? item.getDiscountedPrice().toString() : item.getPrice().toString());
                                viewHolder.tv_quantity.setText(String.valueOf(item.getCartCount()));
                                viewHolder.sp_quantity.setText(item.getDescription());
                            }
                        } else {
                            viewHolder.tv_price.setText("0.00");
                            viewHolder.tv_quantity.setText("0");
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // The heart icon is filled or outlined from the entry's wishlist flag.
        // AddProductToWishlist sets that flag to true after a successful add.
        if (entry.getIsWishListed()) {
            viewHolder.addWishList.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.fav_filled));
        } else {
            viewHolder.addWishList.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.fav_outline));
        }

        final ProductViewModel productViewModel = getItem(position);
        viewHolder.tv_name.setText(entry.getName());

        // Tapping the name or the image replaces content_frame with a detail fragment for this
        // product. The transaction is added to the back stack, so Back returns to the list.
        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductListDetailDescriptionFragment imageFullScreenFragment = new ProductListDetailDescriptionFragment(productViewModel);
                ((MainActivity) con).getSupportFragmentManager().beginTransaction().addToBackStack("ProductListDetailDescriptionFragment").replace(R.id.content_frame, imageFullScreenFragment).commit();

            }
        });

        viewHolder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ProductListDetailDescriptionFragment imageFullScreenFragment = new ProductListDetailDescriptionFragment(productViewModel);
                ((MainActivity) con).getSupportFragmentManager().beginTransaction().addToBackStack("ProductListDetailDescriptionFragment").replace(R.id.content_frame, imageFullScreenFragment).commit();
            }
        });



        // Row price of the first variant: its discounted price when that is non-zero, otherwise
        // its list price.
        if (entry.getProductVariantList() != null && entry.getProductVariantList().size() != 0
                && entry.getProductVariantList().get(0)!= null && entry.getProductVariantList().get(0).getDiscountedPrice() != 0) {
            viewHolder.tv_price.setText(String.valueOf(entry.getProductVariantList().get(0).getDiscountedPrice().toString()));
        }else {
            viewHolder.tv_price.setText(String.valueOf(entry.getProductVariantList().get(0).getPrice().toString()));
        }

        // Picasso loads the image from Constants.ImageUrl plus "Images/Products/" plus the entry's
        // image path, and shows the loading_sqr drawable until it arrives.
        Picasso.with(con).load(Constants.ImageUrl + "Images/Products/" + entry.getImageUrl())
                .placeholder(R.drawable.loading_sqr).into(viewHolder.productImage);



        // Cart count of the first variant, matching the variant index that was reset to 0 above.
        viewHolder.tv_quantity.setText(String.valueOf(entry.getProductVariantList().get(0).getCartCount()));



        // The wishlist button is wired only when the row layout contains it.
        if(viewHolder.addWishList != null){

            viewHolder.addWishList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Stores the tapped product and its first variant in fields. The wishlist item
                    // click and CreateWishlist read them when they build the line item.
                    productModel = new ProductViewModel();
                    productModel = getItem(position);

                    if(getItem(position).getProductVariantList() != null && getItem(position).getProductVariantList().size() != 0)
                    {
                        productVariantModel = getItem(position).getProductVariantList().get(0);
                    }

                    // Each tap builds a new popup and points the adapter's popup fields at it, so
                    // the list callback started below fills this dialog.
                    final Dialog dialog = new Dialog(con);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.add_wishlist_popup);

                    ProgressLoaderLayout = (RelativeLayout) dialog.findViewById(R.id.ProgressLoaderLayout);
                    ProgressLoaderLayout.setVisibility(View.VISIBLE);

                    final TextView wishlistLoadingMsg = (TextView) dialog.findViewById(R.id.wishlistLoadingMsg);

                    listView = (ListView) dialog.findViewById(R.id.listView);
                    img_Add = (ImageView) dialog.findViewById(R.id.img_Add);
                    img_Close = (ImageView) dialog.findViewById(R.id.img_Close);

                    final EditText wishListName = (EditText) dialog.findViewById(R.id.wishListName);
                    Button btnCreateWishList = (Button) dialog.findViewById(R.id.btnCreateWishList);
                    final Button btnCancelWishList = (Button) dialog.findViewById(R.id.btnCancelWishList);

                    showCreateLayout = (RelativeLayout) dialog.findViewById(R.id.showCreateLayout);

                    // Starts with an empty list; getAllWishListFromServer replaces this adapter
                    // when the user's wishlists arrive.
                    adapter = new WishListPopupAdapter(con, R.layout.wishlist_item,false);
                    listView.setAdapter(adapter);

                    // The request starts before the listeners are attached. Its callback arrives
                    // later on the main thread, after this handler has finished and the dialog is
                    // shown.
                    getAllWishListFromServer(wishlistLoadingMsg);



                    img_Add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            showCreateLayout.setVisibility(View.VISIBLE);

                        }
                    });

                    // If no wishlists are loaded, the popup has nothing but the create form, so
                    // Cancel closes it. Otherwise Cancel hides the form and returns to the list.
                    btnCancelWishList.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            if(wishListModels == null || wishListModels.size() == 0){
                                dialog.dismiss();
                            }else {
                                showCreateLayout.setVisibility(View.GONE);
                            }
                        }
                    });

                    img_Close.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // An empty name is rejected with a toast. The name is not trimmed, so a name
                    // of spaces is accepted. The popup closes as soon as the request is sent, or
                    // at once when there is no network; CreateWishlist handles the reply.
                    btnCreateWishList.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (!wishListName.getText().toString().equals("")) {

                                WishlistViewModel wishlistViewModel = new WishlistViewModel();
                                wishlistViewModel.setName(wishListName.getText().toString());
                                wishlistViewModel.setUserID(userViewModel.getID());

                                if (Utils.isNetworkAvailable(con)) {
                                    Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_Creating_Wish));
                                    Gson gson = new Gson();
                                    gson.toJson(wishlistViewModel);
                                    CreateWishlist(wishlistViewModel,entry,viewHolder,dialog);
                                } else {
                                    Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                                }
                                dialog.dismiss();

                            } else {
                                ToastMessage.makeShort(con, "Wish list name can’t be empty");
                            }

                        }
                    });

                    // The tapped position indexes wishListModels, which holds the same items in
                    // the same order as the adapter. The line item combines that wishlist's ID
                    // with the product and variant stored when the heart was tapped.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                            WishlistViewModel wishlistViewModel = wishListModels.get(position);

                            WishlistLineItemViewModel wishlistLineItemViewModel = new WishlistLineItemViewModel();
                            wishlistLineItemViewModel.setWishlistID(wishlistViewModel.getID());
                            wishlistLineItemViewModel.setProductID(productModel.getID());
                            wishlistLineItemViewModel.setProductVariantID(productVariantModel.getID());

                            if (Utils.isNetworkAvailable(con)) {
                                Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_adding_wishlist_item));
                                Gson gson = new Gson();
                                gson.toJson(wishlistLineItemViewModel);
                                AddProductToWishlist(wishlistLineItemViewModel,entry,viewHolder);
                            } else {
                                Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                            }
                            dialog.dismiss();


                        }
                    });
                    dialog.show();

                }
            });
        }


        // Add-to-cart posts a line item with quantity 1 for the variant chosen at tap time into
        // the cart held in Constants.cartViewModel. MRP is the variant's list price and the
        // discounted price comes from getDiscountPrice.
        viewHolder.btn_addcart.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (Utils.isNetworkAvailable(con)) {

                    // Snapshot of the row's variant index, taken before the request starts, so
                    // the line item describes the variant chosen at tap time.
                    final int selectedIndex = variantListSelectedPosition[0];

                    Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_item_add_to_cart));

                    final ProductViewModel proModel = getItem(position);
                    CartViewModel cartViewModel = Constants.cartViewModel;
                    final CartLineItemViewModel cartLineItemViewModel = new CartLineItemViewModel();
                    cartLineItemViewModel.setCartID(cartViewModel.getID());
                    cartLineItemViewModel.setQuantity(1.0);
                    cartLineItemViewModel.setMRP(proModel.getProductVariantList().get(selectedIndex).getPrice());
                    cartLineItemViewModel.setProductVariant(proModel.getProductVariantList().get(selectedIndex));
                    cartLineItemViewModel.setDiscountedPrice(proModel.getProductVariantList().get(selectedIndex).getDiscountPrice());

                    Gson gson = new Gson();
                    gson.toJson(cartLineItemViewModel);
                    ((MainActivity) con).getServicesAPI().addCartLineItem(cartLineItemViewModel, new Callback<CartLineItemViewModelResponseTo>() {
                        // On failure, shows the connection-failed toast and hides the progress bar
                        // that was shown when the request started.
                        @Override public void failure(RetrofitError error) {
                            Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                            Utils.hideProgressBar(con);

                        }

                        @Override public void success(CartLineItemViewModelResponseTo cartLineItemViewModelResponseTo, Response response) {
                            try {

                                CartLineItemViewModel returnModel = cartLineItemViewModelResponseTo.getResult();
                                Utils.hideProgressBar(con);

                                // Only a non-zero returned ID counts as created. The server's
                                // product name is copied onto the local line item, which then gets
                                // the new ID and is appended to the shared cart's line list.
                                // Unlike plus, this path leaves the row's quantity text unchanged.
                                if (returnModel.getID() != 0) {
                                    cartLineItemViewModel.getProductVariant().setProductName(returnModel.getProductVariant().getProductName());
                                    cartLineItemViewModel.setID(returnModel.getID());
                                    Constants.cartViewModel.getCartLineItemList().add(cartLineItemViewModel);

                                    Toast toast = Toast.makeText(con, con.getResources().getString(R.string.toast_item_added_to_cart), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } catch (Exception e) {
                                // An exception while handling the reply is shown as a toast with
                                // its message and class name. The finally block hides the progress
                                // bar on every success path.
                                Utils.toastMessage(con, e.getMessage() + "  " + e.getClass().toString(), 10000);
                            } finally {
                                Utils.hideProgressBar(con);
                            }

                        }
                    });

                } else {
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                }

            }
        });

        // Minus removes one unit of the chosen variant through updateCartLineItem. That method
        // also ignores taps while the shown quantity is 0.
        viewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedIndex = variantListSelectedPosition[0];
                updateCartLineItem(viewHolder.tv_quantity,entry,selectedIndex,viewHolder.ProgressLoaderLayout);

            }
        });
        // Plus reads the shown quantity as the base count before sending, so the text must parse
        // as an integer. It then posts the same quantity-1 line item as add-to-cart for the chosen
        // variant.
        viewHolder.img_Add.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (Utils.isNetworkAvailable(con)) {
                    final int existingQuantity = Integer.valueOf(viewHolder.tv_quantity.getText().toString());
                    final int selectedIndex = variantListSelectedPosition[0];

                    Utils.showProgressBar(con, "Please wait...", "Item Adding to cart...");

                    final ProductViewModel proModel = getItem(position);
                    CartViewModel cartViewModel = Constants.cartViewModel;
                    final CartLineItemViewModel cartLineItemViewModel = new CartLineItemViewModel();
                    cartLineItemViewModel.setCartID(cartViewModel.getID());
                    cartLineItemViewModel.setQuantity(1.0);
                    cartLineItemViewModel.setMRP(proModel.getProductVariantList().get(selectedIndex).getPrice());
                    cartLineItemViewModel.setProductVariant(proModel.getProductVariantList().get(selectedIndex));
                    cartLineItemViewModel.setDiscountedPrice(proModel.getProductVariantList().get(selectedIndex).getDiscountPrice());

                    Gson gson = new Gson();
                    gson.toJson(cartLineItemViewModel);

                    ((MainActivity) con).getServicesAPI().addCartLineItem(cartLineItemViewModel, new Callback<CartLineItemViewModelResponseTo>() {
                        @Override public void failure(RetrofitError error) {
                            Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                            Utils.hideProgressBar(con);
                        }

                        @Override public void success(CartLineItemViewModelResponseTo cartLineItemViewModelResponseTo, Response response) {
                            try {

                                CartLineItemViewModel returnModel = cartLineItemViewModelResponseTo.getResult();
                                // Hides the row's own loader, refreshes the whole cart through
                                // CartManager, and pulses MainActivity's fab as visible feedback.
                                viewHolder.ProgressLoaderLayout.setVisibility(View.GONE);

                                CartManager obj = new CartManager(con);
                                obj.getCartFromServer();

                                YoYo.with(Techniques.Pulse).playOn(((MainActivity) con).fab);

                                if (returnModel.getID() != 0) {
                                    cartLineItemViewModel.getProductVariant().setProductName(returnModel.getProductVariant().getProductName());
                                    cartLineItemViewModel.setID(returnModel.getID());
                                    Constants.cartViewModel.getCartLineItemList().add(cartLineItemViewModel);
                                    // The new count is the count read at tap time plus one; for
                                    // example, a shown "2" becomes 3. It is written both to the
                                    // variant model and to the text, so a later rebind of this row
                                    // shows the same value.
                                    int newQty = existingQuantity + 1;

                                    getItem(position).getProductVariantList().get(selectedIndex).setCartCount(newQty);
                                    viewHolder.tv_quantity.setText(String.valueOf(newQty));

                                    Toast toast = Toast.makeText(con, con.getResources().getString(R.string.toast_item_added_to_cart), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }

                                viewHolder.img_minus.setEnabled(true);
                                viewHolder.img_Add.setEnabled(true);

                            } catch (Exception e) {
                                Utils.toastMessage(con, e.getMessage() + "  " + e.getClass().toString(), 10000);
                            } finally {
                                Utils.hideProgressBar(con);
                            }

                        }
                    });

                } else {
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                }
            }
        });

        // The recurring button opens the popup only when the product has at least one variant, and
        // passes the product ID and the first variant's ID.
        if (viewHolder.addRecurring != null) {
            viewHolder.addRecurring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    productModel = new ProductViewModel();
                    productModel = getItem(position);

                    if(getItem(position).getProductVariantList() != null && getItem(position).getProductVariantList().size() != 0)
                    {
                        productVariantModel = getItem(position).getProductVariantList().get(0);
                        ShowRecurringOrderPopup(productModel.getID(),productVariantModel.getID());
                    }

                }
            });
        }

        return workingView;
    }


    /**
     * Sends the new wishlist. On a non-null result, the result is inserted into the local wishlist
     * table, the whole table is read back into a fresh popup adapter, and the current product is
     * then added to the new wishlist straight away. That add uses the productModel and
     * productVariantModel fields set by the heart tap.
     */
    private void CreateWishlist(final WishlistViewModel wishlistViewModel,final ProductViewModel entry,final ViewHolder viewHolder,final Dialog dialog) {
        ((MainActivity) con).getServicesAPI().CreateWishList(wishlistViewModel, new Callback<WishListModelSingleResponseTo>() {
            @Override public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override public void success(WishListModelSingleResponseTo cartLineItemViewModelResponseTo, Response response) {
                try {

                    WishlistViewModel wishlistViewModels = cartLineItemViewModelResponseTo.getResult();
                    Utils.hideProgressBar(con);

                    if (wishlistViewModels != null) {
                        dbHelper.insertSingleRowIntoWishListTable(wishlistViewModels);
                        wishListModels = dbHelper.getAllWishList();
                        adapter = new WishListPopupAdapter(con, R.layout.wishlist_item,false);
                        listView.setAdapter(adapter);
                        adapter.addAll(wishListModels);
                        img_Add.setVisibility(View.VISIBLE);

                        WishlistViewModel wishlistViewModel = wishlistViewModels;
                        WishlistLineItemViewModel wishlistLineItemViewModel = new WishlistLineItemViewModel();
                        wishlistLineItemViewModel.setWishlistID(wishlistViewModel.getID());
                        wishlistLineItemViewModel.setProductID(productModel.getID());
                        wishlistLineItemViewModel.setProductVariantID(productVariantModel.getID());

                        if (Utils.isNetworkAvailable(con)) {
                            Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_adding_wishlist_item));
                            Gson gson = new Gson();
                            gson.toJson(wishlistLineItemViewModel);

                            AddProductToWishlist(wishlistLineItemViewModel,entry,viewHolder);
                        } else {
                           Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                        }
                        dialog.dismiss();

                    }
                } catch (Exception e) {
                    Utils.toastMessage(con, e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(con);
                }

            }
        });
    }
    /**
     * Adds one product variant to a wishlist. Any non-null status counts as success: the status is
     * toasted, the entry is marked as wishlisted, its row icon is filled, and notifyDataSetChanged
     * rebinds visible rows so they read the new flag.
     */
    private void AddProductToWishlist(WishlistLineItemViewModel wishlistLineItemViewModel, final ProductViewModel entry, final ViewHolder viewHolder) {
        ((MainActivity) con).getServicesAPI().AddWishListLineItem(wishlistLineItemViewModel, new Callback<SimpleViewModelResponseTo>() {
            @Override public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);

            }

            @Override public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response response) {
                try {

                    String status = simpleViewModelResponseTo.getStatus();
                    if (status != null) {
                        Toast.makeText(con,status,Toast.LENGTH_LONG).show();
                        entry.setIsWishListed(true);
                        if (entry.getIsWishListed()) {
                            viewHolder.addWishList.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.fav_filled));
                        } else {
                            viewHolder.addWishList.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.fav_outline));
                        }
                        notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Utils.toastMessage(con, e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(con);

                }

            }
        });
    }

    /**
     * Loads the wishlists of the profile with ID 1. A non-empty result is stored in the local
     * table, and then the full table is read back, so the popup shows the local copy rather than
     * the raw reply. An empty result hides the + icon and opens the create form directly. A null
     * result throws, which the catch and finally blocks absorb while still hiding the loader.
     */
    public void getAllWishListFromServer(final TextView textView) {

        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);
        ((MainActivity) con).getServicesAPI().getAllWishList(userViewModel.getID(),new Callback<WishListModelResponseTo>() {
            @Override public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                ProgressLoaderLayout.setVisibility(View.GONE);
            }

            @Override public void success(WishListModelResponseTo cartViewModelResponseTo, Response response) {
                try {
                    ArrayList<WishlistViewModel> wishlistViewModels = cartViewModelResponseTo.getResult();

                    if(wishlistViewModels.size() != 0){
                        dbHelper.insertRowIntoWishListTable(wishlistViewModels);
                        wishlistViewModels = dbHelper.getAllWishList();

                        adapter = new WishListPopupAdapter(con, R.layout.wishlist_item,false);
                        listView.setAdapter(adapter);
                        wishListModels = wishlistViewModels;
                        adapter.addAll(wishListModels);
                        img_Add.setVisibility(View.VISIBLE);
                    }else{
                        textView.setText("Click + to create a new Wishlist");
                        textView.setVisibility(View.GONE);
                        img_Add.setVisibility(View.GONE);
                        showCreateLayout.setVisibility(View.VISIBLE);
                    }
                    ProgressLoaderLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                } finally {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Returns the recycled view when there is one, otherwise inflates the row layout with no
     * parent.
     */
    private View getWorkingView(View convertView) {
        View workingView = null;

        if (null == convertView) {
            Context context = getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    /**
     * Caches the row's child lookups in the view's tag. A fresh or foreign tag gets a new
     * ViewHolder, and a recycled row reuses its cached one without calling findViewById again.
     */
    private ViewHolder getViewHolder(View workingView) {
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        if ((null == tag) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.tv_name = (TextView) workingView.findViewById(R.id.tv_name);
            viewHolder.tv_brand = (TextView) workingView.findViewById(R.id.tv_Brand);
            viewHolder.tv_price = (TextView) workingView.findViewById(R.id.tv_price);
            viewHolder.btn_addcart = (Button) workingView.findViewById(R.id.btn_addcart);
            viewHolder.productImage = (ImageView) workingView.findViewById(R.id.img_fruits);
            viewHolder.addWishList = (ImageView) workingView.findViewById(R.id.addWishList);
            viewHolder.addRecurring = (ImageView) workingView.findViewById(R.id.addRecuring);
            viewHolder.sp_quantity = (TextView) workingView.findViewById(R.id.sp_quantity);
            viewHolder.linearLayout = (LinearLayout) workingView.findViewById(R.id.content_fruits);
            viewHolder.tv_quantity = (TextView) workingView.findViewById(R.id.tv_quantity);
            viewHolder.img_minus = (ImageView) workingView.findViewById(R.id.img_minus);
            viewHolder.img_Add = (ImageView) workingView.findViewById(R.id.img_Add);
            viewHolder.ProgressLoaderLayout = (RelativeLayout) workingView.findViewById(R.id.ProgressLoaderLayout);
            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    /**
     * Builds the recurring-order popup and stores its views in fields, which showCreateOption,
     * hideCreateOption and the load helpers use. The orders list stays hidden until a recurrence
     * type is checked, although getRecurringOrderFromServer may fill it earlier. Both grids are
     * hidden at first; the radio listener shows one of them.
     */
    public void ShowRecurringOrderPopup(final long productID, final long varientID) {

        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_recurring_order_popup);

        final RelativeLayout calendar_View = (RelativeLayout) dialog.findViewById(R.id.calendar_View);
        final RelativeLayout Day_View = (RelativeLayout) dialog.findViewById(R.id.Day_View);
        final EditText recurring_name = (EditText) dialog.findViewById(R.id.recurring_name);
        recurring_List = (NonScrollListView) dialog.findViewById(R.id.recurring_list);
        inputBox_Layout = (RelativeLayout) dialog.findViewById(R.id.inputBox_Layout);
        recurring_List.setVisibility(View.GONE);
        day_date_selection_view = (RelativeLayout) dialog.findViewById(R.id.day_date_selection_view);
        bottomButton = (LinearLayout) dialog.findViewById(R.id.bottomButton);
        close_dialog = (ImageView) dialog.findViewById(R.id.btn_close);
        show_create_option = (ImageView) dialog.findViewById(R.id.btn_showCreateOption);
        // The tag stores the toggle state: "show" means the next tap reveals the create form.
        show_create_option.setTag("show");

        getRecurringOrderFromServer(productID, varientID, dialog);

        Button Btn_ok = (Button) dialog.findViewById(R.id.Btn_ok);
        Button Btn_cancel = (Button) dialog.findViewById(R.id.Btn_cancel);
        Day_View.setVisibility(View.GONE);
        calendar_View.setVisibility(View.GONE);
        Monthly_Grid = (LinearLayout) dialog.findViewById(R.id.monthlyView);


        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.recurringTypeRadioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Checking a type rebuilds both grids, which resets every tag to "UnSelect", so
                // switching type discards earlier picks. The list then shows only the orders that
                // have selected days (Weekly) or selected dates (Monthly).
                if (checkedId == R.id.Weekly) {
                    calendar_View.setVisibility(View.GONE);
                    Day_View.setVisibility(View.VISIBLE);
                    weeklyIsChecked = true;
                    RecurringTypeID = 1;

                    addMonthDateView(dialog);
                    addWeekdaysView(dialog);
                    recurring_List.setVisibility(View.VISIBLE);
                    loadRecurringOrderList(FilterListView(recurringViewModels,"Week"), productID,varientID,dialog);

                } else if (checkedId == R.id.Monthly) {
                    weeklyIsChecked = false;
                    calendar_View.setVisibility(View.VISIBLE);
                    Day_View.setVisibility(View.GONE);
                    RecurringTypeID = 2;
                    // The progress bar is shown and hidden around purely local work on the same
                    // thread.
                    Utils.showProgressBar(con,"","");
                    addWeekdaysView(dialog);
                    addMonthDateView(dialog);
                    recurring_List.setVisibility(View.VISIBLE);
                    loadRecurringOrderList(FilterListView(recurringViewModels,"Month"),productID,varientID,dialog);
                    Utils.hideProgressBar(con);

                }

            }
        });

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        show_create_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (show_create_option.getTag().equals("show")) {
                    showCreateOption();
                } else {
                    hideCreateOption();
                }

            }
        });

        Btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation order: non-blank trimmed name, then a checked type, then at least one
                // selected date or day. Only the visible grid can be tapped, so in practice only
                // one of the two counts is non-zero. If both were, the days message would replace
                // the dates message, because it is assigned second.
                if (recurring_name.getText().toString().trim().length() != 0) {

                    if (validateRecuringType(radioGroup)) {
                        int selectedDates = getSelectedMonthDate().size();
                        int selectedDays = getSelectedWeekDays().size();

                        if (selectedDates == 0 && selectedDays == 0) {

                            if (selectedDates == 0 && weeklyIsChecked == false) {
                                showSimpleAlert("Please select minimum one date for recurring order", con);
                            } else {
                                showSimpleAlert("Please select minimum one day for recurring order", con);
                            }

                        } else {

                            String dates = "";
                            String days = "";

                            String dialogDisplayMsg = "";

                            if (selectedDates != 0) {
                                // Selected dates are joined with commas; picking cells 1 and 15,
                                // for example, gives "1,15" in the confirmation message.
                                dates = selectedArrayToString(getSelectedMonthDate());
                                dialogDisplayMsg = "Do you want to place your order on \"" + dates + "\" dates of every month?";
                            }

                            if (selectedDays != 0) {
                                days = selectedArrayToString(getSelectedWeekDays());
                                dialogDisplayMsg = "Do you want to place your order on \"" + days + "\" of every week?";
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(con);
                            builder.setMessage(dialogDisplayMsg);
                            // Confirming sends the order with the trimmed name, then closes both
                            // the confirmation and the popup. Cancel closes only the confirmation,
                            // so the selections stay in place.
                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface innerDialog, int which) {
                                    innerDialog.dismiss();
                                    createRecurringOrder(recurring_name.getText().toString().trim(), productID, varientID);
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface innerDialog, int which) {
                                    innerDialog.dismiss();
                                }
                            });

                            builder.show();
                        }
                    } else {
                        showSimpleAlert("Please select any one recurring type", con);
                    }
                } else {
                    recurring_name.setError("Please give your recurring order name");
                    recurring_name.requestFocus();
                }
            }
        });

        Btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Removes one unit of a variant from the cart. The progress bar appears before the check, and
     * a shown quantity of 0 hides it again without any request. Otherwise the user, product and
     * variant IDs are sent, and the reply counts only when its product ID equals this entry's ID.
     * A different ID shows the update toast instead.
     */
    public void updateCartLineItem(final TextView txt_Quantity, final ProductViewModel entry, final int SelectedIndex,final RelativeLayout ProgressLoader) {
        Gson gson = new Gson();
        Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), "");

           int currentQtyValue = Integer.valueOf(txt_Quantity.getText().toString());
            if (currentQtyValue > 0) {
                final UserViewModel model = dbHelper.getProfileInfo(1L);
                ((MainActivity) con).getServicesAPI().RemoveProductCount(model.getID(),entry.getID(),entry.getProductVariantList().get(SelectedIndex).getID(), new Callback<SingleProductViewModelResponseTo>() {
                    @Override public void failure(RetrofitError error) {
                        Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                        Utils.hideProgressBar(con);
                    }

                    @Override public void success(SingleProductViewModelResponseTo cartLineItemViewModelResponse, Response response) {
                        try {
                            if (cartLineItemViewModelResponse.getResult() != null) {
                                if(cartLineItemViewModelResponse.getResult().getID() == entry.getID())
                                {
                                    CartManager obj = new CartManager(con);
                                    obj.getCartFromServer();

                                    YoYo.with(Techniques.Pulse).playOn(((MainActivity) con).fab);

                                    // Re-reads the shown count when the reply arrives and
                                    // decrements both the text and the variant model; for example,
                                    // "3" becomes 2. The count never goes below 0.
                                    int cartcount = Integer.valueOf(txt_Quantity.getText().toString());
                                    if (cartcount > 0) {
                                        txt_Quantity.setText(String.valueOf(Integer.valueOf(txt_Quantity.getText().toString()) - 1));
                                        entry.getProductVariantList().get(SelectedIndex).setCartCount(cartcount - 1);
                                    }
                                }else{
                                    Toast.makeText(con, con.getResources().getString(R.string.toast_update), Toast.LENGTH_LONG).show();

                                }

                            }
                        } catch (Exception e) {
                            Utils.toastMessage(con, e.getMessage() + "  " + e.getClass().toString(), 10000);
                        } finally {
                            Utils.hideProgressBar(con);
                        }
                    }
                });

            } else {
                Utils.hideProgressBar(con);
            }
    }
    /**
     * Plays the device's default notification sound. Any exception, such as a missing ringtone, is
     * only printed.
     */
    public void PlayNotification()
    {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(con, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the seven weekday cells in Sunday to Saturday order and builds a new list on each
     * call. It then clears all styling and tags, and attaches toggle listeners.
     * getSelectedWeekDays relies on this order to map index to name.
     */
    public void addWeekdaysView(Dialog dialog)
    {

        weekDayButtonList = new ArrayList<>();

        week_sunday = (TextView) dialog.findViewById(R.id.sunday);
        week_sunday.setTag("UnSelect");
        weekDayButtonList.add(week_sunday);

        week_monday = (TextView) dialog.findViewById(R.id.monday);
        week_monday.setTag("UnSelect");
        weekDayButtonList.add(week_monday);

        week_tuesday = (TextView) dialog.findViewById(R.id.tuesday);
        week_tuesday.setTag("UnSelect");
        weekDayButtonList.add(week_tuesday);

        week_wednesday = (TextView) dialog.findViewById(R.id.wednesday);
        week_wednesday.setTag("UnSelect");
        weekDayButtonList.add(week_wednesday);

        week_thursday = (TextView) dialog.findViewById(R.id.thursday);
        week_thursday.setTag("UnSelect");
        weekDayButtonList.add(week_thursday);

        week_friday = (TextView) dialog.findViewById(R.id.friday);
        week_friday.setTag("UnSelect");
        weekDayButtonList.add(week_friday);

        week_saturday = (TextView) dialog.findViewById(R.id.saturday);
        week_saturday.setTag("UnSelect");
        weekDayButtonList.add(week_saturday);

        resetWeekDays(); // Reset all weekDay Button View style

        SetWeekDayButtonListeners();  // Add OnClick Listeners to all weekdayButtons


    }

    /**
     * Each tap flips one cell between white-on-secondary with tag "Select" and black-on-white with
     * tag "UnSelect". The tag, not the colour, is what the getters read.
     */
    void SetWeekDayButtonListeners() {
        for (TextView weekDayButton : weekDayButtonList) {
            weekDayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView weekDay = (TextView) v;

                    if (weekDay.getTag().toString().equals("UnSelect")) {
                        weekDay.setTextColor(ContextCompat.getColor(con,R.color.white));
                        weekDay.setBackgroundColor(ContextCompat.getColor(con,R.color.secondary));
                        weekDay.setTag("Select");
                    } else {
                        weekDay.setTextColor(ContextCompat.getColor(con,R.color.black));
                        weekDay.setBackgroundColor(ContextCompat.getColor(con,R.color.white));
                        weekDay.setTag("UnSelect");
                    }

                }
            });
        }

    }

    /**
     * Returns every weekday cell to black text on white with tag "UnSelect".
     */
    public void resetWeekDays() {
        for (TextView weekDayButton : weekDayButtonList) {
            weekDayButton.setTextColor(ContextCompat.getColor(con,R.color.black));
            weekDayButton.setBackgroundColor(ContextCompat.getColor(con,R.color.white));
            weekDayButton.setTag("UnSelect");
        }
    }

    /**
     * Maps selected weekday cells to names in week order; for example, the Monday and Friday cells
     * give ["Monday", "Friday"]. No selection gives an empty list.
     */
    public ArrayList<String> getSelectedWeekDays() {
        ArrayList<String> arraylist = new ArrayList<>();
        selectedWeekDay = new Integer[7];

        for (int i = 0; i < 7; i++) {
            if (weekDayButtonList.get(i).getTag().equals("Select")) {
                selectedWeekDay[i] = i;
                arraylist.add(dayArray[i]);
            }
        }
        return arraylist;
    }

    /**
     * Maps selected date cells to day numbers as strings; for example, cells at index 0 and 14
     * give ["1", "15"]. No selection gives an empty list.
     */
    public ArrayList<String> getSelectedMonthDate() {
        ArrayList<String> arraylist = new ArrayList<>();
        selectedMonthDate = new Integer[31];

        for (int i = 0; i < 31; i++) {
            if (monthDateButtonList.get(i).getTag().equals("Select")) {
                selectedMonthDate[i] = i;
                arraylist.add(String.valueOf(i + 1));
            }
        }
        return arraylist;
    }

    /**
     * Looks up day1 to day31 in order, so index i means date i + 1. It then resets every cell and
     * attaches toggle listeners, the same way as addWeekdaysView.
     */
    public void addMonthDateView(Dialog dialog) {

        monthDateButtonList = new ArrayList<>();

        month_day1 = (TextView) dialog.findViewById(R.id.day1);
        month_day1.setTag("UnSelect");
        monthDateButtonList.add(month_day1);

        month_day2 = (TextView) dialog.findViewById(R.id.day2);
        month_day2.setTag("UnSelect");
        monthDateButtonList.add(month_day2);

        month_day3 = (TextView) dialog.findViewById(R.id.day3);
        month_day3.setTag("UnSelect");
        monthDateButtonList.add(month_day3);

        month_day4 = (TextView) dialog.findViewById(R.id.day4);
        month_day4.setTag("UnSelect");
        monthDateButtonList.add(month_day4);

        month_day5 = (TextView) dialog.findViewById(R.id.day5);
        month_day5.setTag("UnSelect");
        monthDateButtonList.add(month_day5);

        month_day6 = (TextView) dialog.findViewById(R.id.day6);
        month_day6.setTag("UnSelect");
        monthDateButtonList.add(month_day6);

        month_day7 = (TextView) dialog.findViewById(R.id.day7);
        month_day7.setTag("UnSelect");
        monthDateButtonList.add(month_day7);

        month_day8 = (TextView) dialog.findViewById(R.id.day8);
        month_day8.setTag("UnSelect");
        monthDateButtonList.add(month_day8);

        month_day9 = (TextView) dialog.findViewById(R.id.day9);
        month_day9.setTag("UnSelect");
        monthDateButtonList.add(month_day9);

        month_day10 = (TextView) dialog.findViewById(R.id.day10);
        month_day10.setTag("UnSelect");
        monthDateButtonList.add(month_day10);

        month_day11 = (TextView) dialog.findViewById(R.id.day11);
        month_day11.setTag("UnSelect");
        monthDateButtonList.add(month_day11);

        month_day12 = (TextView) dialog.findViewById(R.id.day12);
        month_day12.setTag("UnSelect");
        monthDateButtonList.add(month_day12);

        month_day13 = (TextView) dialog.findViewById(R.id.day13);
        month_day13.setTag("UnSelect");
        monthDateButtonList.add(month_day13);

        month_day14 = (TextView) dialog.findViewById(R.id.day14);
        month_day14.setTag("UnSelect");
        monthDateButtonList.add(month_day14);

        month_day15 = (TextView) dialog.findViewById(R.id.day15);
        month_day15.setTag("UnSelect");
        monthDateButtonList.add(month_day15);

        month_day16 = (TextView) dialog.findViewById(R.id.day16);
        month_day16.setTag("UnSelect");
        monthDateButtonList.add(month_day16);

        month_day17 = (TextView) dialog.findViewById(R.id.day17);
        month_day17.setTag("UnSelect");
        monthDateButtonList.add(month_day17);

        month_day18 = (TextView) dialog.findViewById(R.id.day18);
        month_day18.setTag("UnSelect");
        monthDateButtonList.add(month_day18);

        month_day19 = (TextView) dialog.findViewById(R.id.day19);
        month_day19.setTag("UnSelect");
        monthDateButtonList.add(month_day19);

        month_day20 = (TextView) dialog.findViewById(R.id.day20);
        month_day20.setTag("UnSelect");
        monthDateButtonList.add(month_day20);

        month_day21 = (TextView) dialog.findViewById(R.id.day21);
        month_day21.setTag("UnSelect");
        monthDateButtonList.add(month_day21);

        month_day22 = (TextView) dialog.findViewById(R.id.day22);
        month_day22.setTag("UnSelect");
        monthDateButtonList.add(month_day22);

        month_day23 = (TextView) dialog.findViewById(R.id.day23);
        month_day23.setTag("UnSelect");
        monthDateButtonList.add(month_day23);

        month_day24 = (TextView) dialog.findViewById(R.id.day24);
        month_day24.setTag("UnSelect");
        monthDateButtonList.add(month_day24);

        month_day25 = (TextView) dialog.findViewById(R.id.day25);
        month_day25.setTag("UnSelect");
        monthDateButtonList.add(month_day25);

        month_day26 = (TextView) dialog.findViewById(R.id.day26);
        month_day26.setTag("UnSelect");
        monthDateButtonList.add(month_day26);

        month_day27 = (TextView) dialog.findViewById(R.id.day27);
        month_day27.setTag("UnSelect");
        monthDateButtonList.add(month_day27);

        month_day28 = (TextView) dialog.findViewById(R.id.day28);
        month_day28.setTag("UnSelect");
        monthDateButtonList.add(month_day28);

        month_day29 = (TextView) dialog.findViewById(R.id.day29);
        month_day29.setTag("UnSelect");
        monthDateButtonList.add(month_day29);

        month_day30 = (TextView) dialog.findViewById(R.id.day30);
        month_day30.setTag("UnSelect");
        monthDateButtonList.add(month_day30);

        month_day31 = (TextView) dialog.findViewById(R.id.day31);
        month_day31.setTag("UnSelect");
        monthDateButtonList.add(month_day31);

        resetMonthDates();

        SetMonthDateButtonListeners();
    }

    /**
     * Same toggle as the weekday cells; the "Select"/"UnSelect" tag is the selection state that
     * getSelectedMonthDate reads.
     */
    void SetMonthDateButtonListeners() {
        for (TextView monthDateButton : monthDateButtonList) {
            monthDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView monthDate = (TextView) v;

                    if (monthDate.getTag().toString().equals("UnSelect")) {
                        monthDate.setTextColor(ContextCompat.getColor(con,R.color.white));
                        monthDate.setBackgroundColor(ContextCompat.getColor(con,R.color.secondary));
                        monthDate.setTag("Select");
                    } else {
                        monthDate.setTextColor(ContextCompat.getColor(con,R.color.black));
                        monthDate.setBackgroundColor(ContextCompat.getColor(con,R.color.white));
                        monthDate.setTag("UnSelect");
                    }

                }
            });
        }

    }

    public void resetMonthDates() {
        for (TextView monthDateButton : monthDateButtonList) {
            monthDateButton.setTextColor(ContextCompat.getColor(con,R.color.black));
            monthDateButton.setBackgroundColor(ContextCompat.getColor(con,R.color.white));
            monthDateButton.setTag("UnSelect");
        }
    }

    /**
     * Joins the items with commas and no spaces; for example, ["1", "15"] gives "1,15" and an
     * empty list gives "".
     */
    public String selectedArrayToString(ArrayList<String> input) {
        String result = "";

        for (int i = 0; i < input.size(); i++) {
            if (result.equals("")) {
                result = input.get(i);
            } else {
                result = result + "," + input.get(i);
            }
        }

        return result;
    }

    /**
     * RadioGroup returns -1 when no button is checked, so true means a recurrence type has been
     * chosen.
     */
    public boolean validateRecuringType(RadioGroup radioGroup) {
        int selectedType = radioGroup.getCheckedRadioButtonId();
        if (selectedType == -1) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Shows a message with one OK button that only closes the alert.
     */
    public void showSimpleAlert(String message, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface innerDialog, int which) {
                innerDialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reads the grid selections again at send time and sends both strings; the grid of the type
     * not in use contributes "". When the server returns the created order, the product is
     * attached to it through addToRecurringOrder. Exceptions in the reply are swallowed, and the
     * progress bar is always hidden.
     */
    public void createRecurringOrder(String recurringName, final long ProductID, final long VariantID) {

        Utils.showProgressBar(con, "","");

        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);

        RecurringViewModel recurringViewModel = new RecurringViewModel();
        recurringViewModel.setUserID(userViewModel.getID());
        recurringViewModel.setRecurringTypeID(RecurringTypeID);
        recurringViewModel.setName(recurringName);
        recurringViewModel.setSelectedDates(selectedArrayToString(getSelectedMonthDate()));
        recurringViewModel.setSelectedDays(selectedArrayToString(getSelectedWeekDays()));

        ((MainActivity) con).getServicesAPI().createRecurringOrder(recurringViewModel, new Callback<RecurringViewModelSingleResponse>() {
            @Override public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override public void success(RecurringViewModelSingleResponse recurringViewModelResponseTo, Response response) {
                try {

                    RecurringViewModel model = recurringViewModelResponseTo.getResult();
                    if (model != null) {
                        addToRecurringOrder(model,ProductID, VariantID);
                    }

                } catch (Exception e) {

                } finally {
                    Utils.hideProgressBar(con);
                }

            }
        });
    }

    /**
     * Stores the user's recurring orders in recurringViewModels for later filtering by type. A
     * non-empty result is loaded into the popup list at once, but the list stays hidden until a
     * type is checked.
     */
    public void getRecurringOrderFromServer(final long productID,final long varientID,final Dialog dialog){
        Utils.showProgressBar(con, "","");
        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);
        ((MainActivity) con).getServicesAPI().getRecurringOrderByUser(userViewModel.getID(),new Callback<RecurringViewModelResponseTo>() {
            @Override public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override public void success(RecurringViewModelResponseTo simpleViewModelResponseTo, Response response) {
                try{

                    recurringViewModels = simpleViewModelResponseTo.getResult();

                    if(recurringViewModels != null && recurringViewModels.size() != 0){
                       loadRecurringOrderList(recurringViewModels,productID,varientID,dialog);
                    }

                } catch (Exception e) {

                } finally {
                    Utils.hideProgressBar(con);
                }
            }
        });
    }


    /**
     * Builds a line-item template holding only the product and variant IDs and hands it, with the
     * dialog, to a new RecurringAdapter. The new adapter replaces whatever the list showed before.
     */
    public void loadRecurringOrderList(ArrayList<RecurringViewModel> inputObject ,long ProductID,long ProductVarientID,Dialog dialog){

        recurring_List = (NonScrollListView) dialog.findViewById(R.id.recurring_list);

        RecurringLineItemViewModel recurringLineItemViewModel = new RecurringLineItemViewModel();
        recurringLineItemViewModel.setProductID(ProductID);
        recurringLineItemViewModel.setProductVariantID(ProductVarientID);

        RecurringAdapter recurringAdapter = new RecurringAdapter(con, R.layout.recurring_lineitem, false,false,recurringLineItemViewModel,dialog);
        recurring_List.setAdapter(recurringAdapter);

        recurringAdapter.addAll(inputObject);

    }

    /**
     * "Month" keeps orders with non-blank selected dates and "Week" keeps orders with non-blank
     * selected days. An order with both appears under both types, and any other value gives an
     * empty list, as does a null input.
     */
    public ArrayList<RecurringViewModel> FilterListView(ArrayList<RecurringViewModel> inputList,String ShowOnly){

        ArrayList<RecurringViewModel> finalList = new ArrayList<>();

        if (inputList == null) {
            return finalList;
        }
        for (RecurringViewModel model : inputList)
        {
            if(ShowOnly.equals("Month")){
                if(model.getSelectedDates() != null && !model.getSelectedDates().trim().equals("")){
                    finalList.add(model);
                }
            }else if (ShowOnly.equals("Week")){
                if(model.getSelectedDays() != null && !model.getSelectedDays().trim().equals("")){
                    finalList.add(model);
                }
            }
        }

        return finalList;
    }

    /**
     * Attaches the product variant to the order whose ID the server returned. Only a non-empty
     * status is toasted, and the progress bar is hidden in every case.
     */
    public void addToRecurringOrder(RecurringViewModel model,long ProductID,long VariantID){

        Utils.showProgressBar(con, "","");

        RecurringLineItemViewModel recurringLineItemViewModel = new RecurringLineItemViewModel();
        recurringLineItemViewModel.setRecurringOrderID(model.getID());
        recurringLineItemViewModel.setProductID(ProductID);
        recurringLineItemViewModel.setProductVariantID(VariantID);

        ((MainActivity) con).getServicesAPI().addRecuringLineItem(recurringLineItemViewModel, new Callback<SimpleViewModelResponseTo>() {
            @Override public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response response) {
                try{

                    String status = simpleViewModelResponseTo.getStatus();

                    if(status != null && !status.equals("")){
                       Toast.makeText(con,status,Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                } finally {
                    Utils.hideProgressBar(con);
                }
            }
        });

    }

    /**
     * Reveals the name box, the day and date selectors and the buttons, and sets the tag to "hide"
     * so the next tap on the toggle calls hideCreateOption.
     */
    public void showCreateOption(){
        show_create_option.setTag("hide");
        show_create_option.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.hide_create_option));
        inputBox_Layout.setVisibility(View.VISIBLE);
        day_date_selection_view.setVisibility(View.VISIBLE);
        bottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the create form again and restores the "show" tag and the add icon.
     */
    public void hideCreateOption(){
        show_create_option.setTag("show");
        show_create_option.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.add_white));
        inputBox_Layout.setVisibility(View.GONE);
        day_date_selection_view.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
    }


    /**
     * Child views of one row, looked up once in getViewHolder and kept in the row view's tag.
     */
    private static class ViewHolder {
        public ImageView addWishList;
        public ImageView img_minus;
        public ImageView img_Add;
        public Button btn_addcart;
        public TextView tv_name;
        public TextView tv_brand;
        public TextView tv_price;
        public TextView tv_quantity;
        public ImageView productImage;
        public ImageView addRecurring;
        public TextView sp_quantity;
        LinearLayout linearLayout;
        public RelativeLayout ProgressLoaderLayout;
    }

}
