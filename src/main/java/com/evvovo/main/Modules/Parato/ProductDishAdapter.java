/*
 * Shows each product as a list row with its name, price, image, wishlist heart and cart count, and
 * handles taps on that row. getView reuses rows through getWorkingView and getViewHolder, then
 * attaches the listeners. The image opens a detail fragment. The heart opens a dialog:
 * getAllWishListFromServer fills it, and the user either picks a wishlist (AddProductToWishlist)
 * or creates one first (CreateWishlist, then AddProductToWishlist). Plus and minus call the
 * services API to add or remove one cart unit. The dialog's views and the tapped product are kept
 * in shared fields that the later async callbacks read. All server calls go through the host
 * MainActivity, and DatabaseHelper supplies profile row 1 and caches wishlists.
 */
package com.evvovo.main.Modules.Parato;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.ToastMessage;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.CartLineItemViewModelResponseTo;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Product.ProductListDetailDescriptionFragment;
import com.evvovo.main.Modules.Product.ProductVariantViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.Modules.Product.SingleProductViewModelResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListModelResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListModelSingleResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListPopupAdapter;
import com.evvovo.main.Modules.Product.wishlist.WishlistLineItemViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishlistViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The context passed in must be a MainActivity, because the constructor and every click handler
 * cast con to it to reach the database, services API, fragment manager and floating button.
 */
public class ProductDishAdapter extends ArrayAdapter<ProductViewModel> {

    ImageLoader imgLoader;
    /**
     * First variant of the product whose heart was last tapped. It is set only when that product
     * has at least one variant; otherwise it keeps its earlier value. The dialog's item click and
     * CreateWishlist read it.
     */
    ProductVariantViewModel productVariantModel;
    ProductViewModel productModel;
    /**
     * Wishlists shown in the open dialog. A dialog row click position indexes into this list, so
     * it must hold the same items, in the same order, as the popup adapter.
     */
    ArrayList<WishlistViewModel> wishListModels;
    /**
     * Nothing in this class changes this from 0, so a successful add writes the new count to the
     * first variant, which is also the variant used for the price and the add request.
     */
    int variantListSelectedPosition = 0;
    TextView tvCost;
    TextView tvDescription;
    TextView tvName;
    List<String> productVarientDescription;
    Button btnAddCart;
    Spinner spQuantity;
    ArrayList<ProductViewModel> ProductViewModelList = new ArrayList<>();
    /**
     * Profile read from database row 1 in the constructor; its ID becomes the owner of wishlists
     * created from the dialog.
     */
    UserViewModel userViewModel;
    Context con;
    DatabaseHelper dbHelper;
    /**
     * The next four fields point at views of the most recently opened wishlist dialog. Each heart
     * tap overwrites them, and the server callbacks update whatever dialog they point at when the
     * response arrives.
     */
    ListView listView;
    RelativeLayout ProgressLoaderLayout;
    RelativeLayout showCreateLayout;
    WishListPopupAdapter adapter;
    /**
     * Row layout resource id, inflated for rows that have no recycled view.
     */
    int layout;



    /**
     * Each construction installs UnCaughtException as the default handler for uncaught exceptions
     * on every thread of the process, replacing any handler set before.
     */
    public ProductDishAdapter(Context context, MainActivity activity, int layout) {
        super(context, layout);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        this.con = context;
        this.layout = layout;
        imgLoader = new ImageLoader(context);
        userViewModel = new UserViewModel();
        // Throws ClassCastException if the context is not a MainActivity.
        dbHelper = ((MainActivity)context).getDatabase();
        // Replaces the empty model created just above with the stored profile, row ID 1.
        userViewModel = dbHelper.getProfileInfo(1L);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        final ProductViewModel entry = getItem(position);
        viewHolder.tv_name.setText(entry.getName());
        // True only when the variant list is non-null, non-empty and its first element is
        // non-null. Every price and count read below uses that first variant.
        boolean hasVariant = !(entry.getProductVariantList() == null || entry.getProductVariantList().size() == 0
                || entry.getProductVariantList().get(0) == null);
        // The discounted price is shown unless it is 0. For example, price 120 with discounted 0
        // shows "120", and price 120 with discounted 99 shows "99". A product with no variant
        // shows an empty price.
        if(!hasVariant)
            viewHolder.tv_price.setText("");
        else if(entry.getProductVariantList().get(0).getDiscountedPrice() == 0)
            viewHolder.tv_price.setText(String.valueOf(entry.getProductVariantList().get(0).getPrice().toString()));
        else
            viewHolder.tv_price.setText(String.valueOf(entry.getProductVariantList().get(0).getDiscountedPrice().toString()));
        // Image URL is the configured base plus "Images/Products/" plus the product's file name;
        // loading_sqr is shown until the image arrives.
        imgLoader.DisplayImage(Constants.ImageUrl + "Images/Products/" + entry.getImageUrl(), viewHolder.productImage, R.drawable.loading_sqr, entry.getName());
        // Both branches set a drawable so a recycled row never keeps the previous product's heart
        // state.
        if (entry.getIsWishListed()) {
            viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_filled));
        } else {
            viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_outline));
        }
        // Count comes from the first variant's cartCount, or "0" with no variant. The parse on the
        // next line depends on this text always being an integer.
        viewHolder.tv_quantity.setText(hasVariant ? String.valueOf(entry.getProductVariantList().get(0).getCartCount()) : "0");
        // Disabling minus at 0 stops a remove request from being sent for a product that has
        // nothing in the cart.
        if (Integer.valueOf(viewHolder.tv_quantity.getText().toString()) == 0) {
            viewHolder.img_minus.setEnabled(false);
        } else {
            viewHolder.img_minus.setEnabled(true);
        }


        // Adds the detail fragment over content_frame and puts it on the back stack, so Back
        // removes it and shows the list again.
        viewHolder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                ProductViewModel productViewModel = getItem(position);
                ProductListDetailDescriptionFragment Fragment = new ProductListDetailDescriptionFragment(productViewModel);
                ((MainActivity) con).getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack("ProductListDetailDescriptionFragment")
                        .add(R.id.content_frame, Fragment)
                        .commit();
            }

        });
        // findViewById gives null when the row layout has no addWishList view, so the heart
        // listener is only attached when that view exists.
        if (viewHolder.addWishList != null) {
            viewHolder.addWishList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored in a field, not a local, because the dialog's item click and
                    // CreateWishlist's async callback both read the product later.
                    productModel = new ProductViewModel();
                    productModel = getItem(position);
                    if(getItem(position).getProductVariantList() != null && getItem(position).getProductVariantList().size() != 0)
                        productVariantModel = getItem(position).getProductVariantList().get(0);

                    // The dialog opens with its loader showing; getAllWishListFromServer hides it
                    // when the request finishes, whatever the outcome.
                    final Dialog dialog = new Dialog(ProductDishAdapter.this.con);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.add_wishlist_popup);
                    ProgressLoaderLayout = (RelativeLayout)dialog.findViewById(R.id.ProgressLoaderLayout);
                    ProgressLoaderLayout.setVisibility(View.VISIBLE);
                    final TextView wishlistLoadingMsg = (TextView) dialog.findViewById(R.id.wishlistLoadingMsg);
                    listView = (ListView) dialog.findViewById(R.id.listView);
                    ImageView img_Add = (ImageView)dialog.findViewById(R.id.img_Add);
                    ImageView img_Close = (ImageView)dialog.findViewById(R.id.img_Close);
                    final EditText wishListName = (EditText)dialog.findViewById(R.id.wishListName);
                    Button btnCreateWishList = (Button)dialog.findViewById(R.id.btnCreateWishList);
                    Button btnCancelWishList = (Button)dialog.findViewById(R.id.btnCancelWishList);
                    showCreateLayout = (RelativeLayout)dialog.findViewById(R.id.showCreateLayout);
                    // The request is asynchronous, so its callback runs after the listeners below
                    // are attached and after dialog.show().
                    getAllWishListFromServer(wishlistLoadingMsg);

                    // The + inside the dialog only reveals the create form; cancel hides it again,
                    // and nothing is sent until btnCreateWishList is pressed.
                    img_Add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCreateLayout.setVisibility(View.VISIBLE);
                        }
                    });

                    btnCancelWishList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCreateLayout.setVisibility(View.GONE);
                        }
                    });

                    img_Close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // An empty name only shows a toast and leaves the dialog open. Otherwise a
                    // wishlist for the current user is sent through CreateWishlist, which adds
                    // this product to it on success. The dialog is dismissed right away while the
                    // request runs.
                    btnCreateWishList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!wishListName.getText().toString().equals("")) {
                                WishlistViewModel wishlistViewModel = new WishlistViewModel();
                                wishlistViewModel.setName(wishListName.getText().toString());
                                wishlistViewModel.setUserID(userViewModel.getID());
                                if (Utils.isNetworkAvailable(con)) {
                                    Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_Creating_Wish));
                                    Gson gson = new Gson();
                                    String jsonCategoryContent = gson.toJson(wishlistViewModel);
                                    CreateWishlist(wishlistViewModel,entry,viewHolder,dialog);
                                } else {
                                    Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                                }
                                dialog.dismiss();
                            }else
                                ToastMessage.makeShort(con, "Wish list name can’t be empty");
                        }
                    });

                    // The callback's position parameter shadows getView's position: here it is the
                    // wishlist row index in the dialog, used with wishListModels, not the product
                    // row.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            WishlistViewModel wishlistViewModel = wishListModels.get(position);
                            WishlistLineItemViewModel wishlistLineItemViewModel = new WishlistLineItemViewModel();
                            wishlistLineItemViewModel.setWishlistID(wishlistViewModel.getID());
                            wishlistLineItemViewModel.setProductID(productModel.getID());
                            wishlistLineItemViewModel.setProductVariantID(productVariantModel.getID());
                            if (Utils.isNetworkAvailable(con)) {
                                Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_adding_wishlist_item));
                                Gson gson = new Gson();
                                String jsonCategoryContent = gson.toJson(wishlistLineItemViewModel);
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

        // Sends the remove request; the displayed count changes only in updateCartLineItem's
        // success callback, never optimistically.
        viewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedIndex = Integer.parseInt(viewHolder.tv_quantity.getText().toString());
                updateCartLineItem(viewHolder.tv_quantity, entry, selectedIndex, viewHolder.img_minus);
            }
        });

        // Adds exactly one unit of the first variant to the shared cart. With no network it shows
        // the no-network screen and sends nothing.
        viewHolder.img_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(con)) {
                    // Captured before the call so the success handler computes the new count from
                    // the value at tap time.
                    final int existingQuantity = Integer.valueOf(viewHolder.tv_quantity.getText().toString());
                    int newQuantity = Integer.parseInt(viewHolder.tv_quantity.getText().toString()) + 1;
                    Utils.showProgressBar(con, "Please wait...", "Item Adding to cart...");
                    ProductViewModel proModel = getItem(position);
                    // Constants.cartViewModel is the shared cart: its ID links the new line item
                    // to it, and a successful add appends the item to its line item list.
                    CartViewModel cartViewModel = Constants.cartViewModel;
                    final CartLineItemViewModel cartLineItemViewModel = new CartLineItemViewModel();
                    cartLineItemViewModel.setCartID(cartViewModel.getID());
                    cartLineItemViewModel.setQuantity(1.0);

                    cartLineItemViewModel.setMRP(proModel.getProductVariantList().get(0).getPrice());
                    cartLineItemViewModel.setProductVariant(proModel.getProductVariantList().get(0));
                    cartLineItemViewModel.setDiscountedPrice(proModel.getProductVariantList().get(0).getDiscountPrice());
                    Gson gson = new Gson();
                    String jsonCategoryContent = gson.toJson(cartLineItemViewModel);
                    ((MainActivity) con).getServicesAPI().addCartLineItem(cartLineItemViewModel, new Callback<CartLineItemViewModelResponseTo>() {
                        @Override
                        public void failure(RetrofitError error) {
                            Utils.toastMessage(con, "Connection failed... ");
                        }

                        @Override
                        public void success(CartLineItemViewModelResponseTo cartLineItemViewModelResponseTo, Response registeredResponse) {
                            try {
                                // On any success response the cart is refreshed from the server
                                // through CartManager and the floating button pulses, before the
                                // returned ID is checked.
                                CartLineItemViewModel returnModel = cartLineItemViewModelResponseTo.getResult();

                                CartManager obj = new CartManager(con);
                                obj.getCartFromServer();

                                YoYo.with(Techniques.Pulse).playOn(((MainActivity)con).floatingButtonLayout);
                                Utils.hideProgressBar(con);
                                // A returned ID of 0 means no line item was created, so the count
                                // and the shared cart stay unchanged. For example, count "2" and
                                // returned ID 57 show "3" and set the variant's cartCount to 3.
                                if (returnModel.getID() != 0) {
                                    cartLineItemViewModel.getProductVariant().setProductName(returnModel.getProductVariant().getProductName());
                                    cartLineItemViewModel.setID(returnModel.getID());
                                    Constants.cartViewModel.getCartLineItemList().add(cartLineItemViewModel);

                                    int newQty = existingQuantity + 1;
                                    // Writing the count into the model makes the next getView for
                                    // this product, after scrolling or recycling, show the new
                                    // count too.
                                    getItem(position).getProductVariantList().get(variantListSelectedPosition).setCartCount(newQty);
                                    viewHolder.tv_quantity.setText(String.valueOf(newQty));
                                    if (Integer.valueOf(viewHolder.tv_quantity.getText().toString()) == 0) {
                                        viewHolder.img_minus.setEnabled(false);
                                    } else {
                                        viewHolder.img_minus.setEnabled(true);
                                    }
                                    Toast toast = Toast.makeText(con, con.getResources().getString(R.string.toast_item_added_to_cart), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                // Add is enabled again whatever the server returned; minus follows the count.
                                viewHolder.img_minus.setEnabled(Integer.valueOf(viewHolder.tv_quantity.getText().toString()) != 0);
                                viewHolder.img_Add.setEnabled(true);
                            } catch (Exception ex) {
                                // Any exception in handling the response is shown as a 10-second
                                // toast with its message and class name.
                                Utils.toastMessage(con, ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                            } finally {
                                // Runs on every success path, including the ID 0 and exception
                                // cases, so the progress bar shown at the tap never stays up after
                                // a response.
                                Utils.hideProgressBar(con);
                            }
                        }
                    });
                }
                else
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
            }
        });

        return view;
    }

    /**
     * Plays the device's default notification sound. Any exception from the lookup or playback is
     * caught and printed, so a failure is never shown to the user.
     */
    public void PlayNotification(){
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(con, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads profile row 1 on each call and requests that user's wishlists. A non-empty result is
     * written to the local wishlist table. The dialog then shows what getAllWishList reads back
     * from the database, not the raw response. An empty result opens the create form.
     */
    public void getAllWishListFromServer(final TextView wishlistLoadingMsg){
        UserViewModel userViewModel = dbHelper.getProfileInfo(1L);
        ((MainActivity) con).getServicesAPI().getAllWishList(userViewModel.getID(), new Callback<WishListModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure the loader is hidden and the list stays empty, so the user can still
                // create a wishlist.
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                ProgressLoaderLayout.setVisibility(View.GONE);
            }

            @Override
            public void success(WishListModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                try {
                    // A null result throws at size() below; the catch and finally blocks hide the
                    // loader anyway.
                    ArrayList<WishlistViewModel> wishlistViewModels = cartViewModelResponseTo.getResult();
                    // A null result throws at size() below, and the finally block still hides
                    // the loader.
                    if(wishlistViewModels.size() != 0) {
                        dbHelper.insertRowIntoWishListTable(wishlistViewModels);
                        wishlistViewModels = dbHelper.getAllWishList();
                        // A fresh popup adapter is built on each load, so the list never keeps
                        // entries from a previous dialog.
                        adapter = new WishListPopupAdapter(con, R.layout.wishlist_item, false);
                        listView.setAdapter(adapter);
                        // Set from the same list the adapter is filled with, keeping dialog click
                        // positions aligned with wishListModels.
                        wishListModels = wishlistViewModels;
                        adapter.addAll(wishListModels);
                    }else {
                        wishlistLoadingMsg.setText("Click + to create a new Wishlist");
                        wishlistLoadingMsg.setVisibility(View.GONE);
                        showCreateLayout.setVisibility(View.VISIBLE);
                    }
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }catch (Exception ex){
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }finally {
                    ProgressLoaderLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private View getWorkingView(View convertView) {
        // The workingView is basically just the convertView re-used if possible
        // or inflated new if not possible
        View workingView = null;

        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout_ attributes from XML are not
            // applied to the new row.
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    /**
     * Reuses the ViewHolder stored in the row's tag; any other tag, or none, causes a new lookup,
     * and the new holder is saved back as the tag.
     */
    private ViewHolder getViewHolder(View workingView) {
        // The viewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) workingView.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) workingView.findViewById(R.id.tv_price);
            viewHolder.tv_quantity = (TextView) workingView.findViewById(R.id.tv_quantity);
            viewHolder.productImage = (ImageView) workingView.findViewById(R.id.img_fruits);
            viewHolder.addWishList = (ImageView) workingView.findViewById(R.id.addWishList);
            viewHolder.linearLayout = (LinearLayout) workingView.findViewById(R.id.content_fruits);
            viewHolder.img_minus = (ImageView) workingView.findViewById(R.id.img_minus);
            viewHolder.img_Add = (ImageView) workingView.findViewById(R.id.img_Add);
            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }


    /**
     * Asks the server to remove one unit of the product's first variant for profile row 1. Only
     * the displayed count and the minus button's state are changed afterwards. The request does
     * not use SelectedIndex.
     */
    public void updateCartLineItem(final TextView txt_Quantity, final ProductViewModel entry, int SelectedIndex, final ImageView imgMinus) {

        Gson gson = new Gson();
        UserViewModel model = dbHelper.getProfileInfo(1L);

        ((MainActivity) con).getServicesAPI().RemoveProductCount(model.getID(), entry.getID(), entry.getProductVariantList().get(0).getID(), new Callback<SingleProductViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(con, "Connection failed... ");
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(SingleProductViewModelResponseTo cartLineItemViewModelResponse, Response registeredResponse) {
                try {
                    // A null result changes nothing; a result for another product ID only shows an
                    // "Updated" toast and leaves the count as it is.
                    if (cartLineItemViewModelResponse.getResult() != null) {
                        if (cartLineItemViewModelResponse.getResult().getID() == entry.getID()) {
                            // Decrements the text by one, so "3" becomes "2"; reaching "0"
                            // disables minus again.
                            txt_Quantity.setText(String.valueOf((Integer.valueOf(txt_Quantity.getText().toString()) - 1)));
                            if (Integer.valueOf(txt_Quantity.getText().toString()) == 0) {
                                imgMinus.setEnabled(false);
                            } else {
                                imgMinus.setEnabled(true);
                            }
                        } else {
                            Toast.makeText(con, "Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(con, ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(con);
                }
            }
        });
    }

    /**
     * Creates the wishlist on the server. On a non-null result it saves it locally, reloads all
     * wishlists into wishListModels and a new popup adapter, and then adds productModel's variant
     * to the new list through AddProductToWishlist. Passing entry and viewHolder through lets that
     * call update the heart of the row that was tapped.
     */
    private void CreateWishlist(WishlistViewModel wishlistViewModel, final ProductViewModel entry, final ViewHolder viewHolder, final Dialog dialog){
        ((MainActivity) con).getServicesAPI().CreateWishList(wishlistViewModel, new Callback<WishListModelSingleResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(WishListModelSingleResponseTo cartLineItemViewModelResponseTo, Response registeredResponse) {
                try {
                    WishlistViewModel wishlistViewModels = cartLineItemViewModelResponseTo.getResult();
                    // Hidden before a new progress bar may be shown for the add request below; a
                    // null result just ends with the bar hidden.
                    Utils.hideProgressBar(con);
                    if(wishlistViewModels != null) {

                        dbHelper.insertSingleRowIntoWishListTable(wishlistViewModels);
                        wishListModels = dbHelper.getAllWishList();

                        adapter = new WishListPopupAdapter(con, R.layout.wishlist_item, false);
                        listView.setAdapter(adapter);
                        adapter.addAll(wishListModels);

                        // The server's returned wishlist supplies the ID, so the new line item
                        // goes into the list that was just created.
                        WishlistViewModel wishlistViewModel = wishlistViewModels;
                        WishlistLineItemViewModel wishlistLineItemViewModel = new WishlistLineItemViewModel();
                        wishlistLineItemViewModel.setWishlistID(wishlistViewModel.getID());
                        wishlistLineItemViewModel.setProductID(productModel.getID());
                        wishlistLineItemViewModel.setProductVariantID(productVariantModel.getID());
                        if (Utils.isNetworkAvailable(con)) {
                            Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_adding_wishlist_item));
                            Gson gson = new Gson();
                            String jsonCategoryContent = gson.toJson(wishlistLineItemViewModel);
                            AddProductToWishlist(wishlistLineItemViewModel,entry,viewHolder);
                        } else {
                            Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                        }
                        dialog.dismiss();
                    }
                }catch (Exception ex){
                    Utils.toastMessage(con, ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                }finally {
                    Utils.hideProgressBar(con);
                }
            }
        });
    }

    /**
     * A non-null status string counts as success: it is shown as a toast, the product is marked
     * wishlisted, and its heart is filled. A null status leaves the product unchanged.
     */
    private void AddProductToWishlist(WishlistLineItemViewModel wishlistLineItemViewModel,final ProductViewModel entry,final ViewHolder viewHolder){
        ((MainActivity) con).getServicesAPI().AddWishListLineItem(wishlistLineItemViewModel, new Callback<SimpleViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                Utils.hideProgressBar(con);
            }

            @Override
            public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response registeredResponse) {
                try {
                    String status = simpleViewModelResponseTo.getStatus();
                    if(status != null){
                        Toast.makeText(con, status, Toast.LENGTH_LONG).show();
                        entry.setIsWishListed(true);
                        // The flag was just set to true, so the filled heart is the one shown
                        // here.
                        if (entry.getIsWishListed()) {
                            viewHolder.addWishList.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.fav_filled));
                        } else {
                            viewHolder.addWishList.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.fav_outline));
                        }
                        // Rebinding all rows makes getView read the updated isWishListed flag, so
                        // the filled heart stays when this row is recycled.
                        notifyDataSetChanged();
                    }
                }catch (Exception ex){
                    Utils.toastMessage(con, ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                }finally {
                    Utils.hideProgressBar(con);
                }
            }
        });
    }


    /**
     * Holds the looked-up views of one row and is stored as that row's tag; getView reads every
     * field except linearLayout.
     */
    private static class ViewHolder {
        public ImageView img_Add;
        LinearLayout linearLayout;
        public TextView tv_name;
        public TextView tv_price;//since we are caching these, they will never need to be looked up again
        public TextView tv_quantity;
        public ImageView img_minus;
        public ImageView productImage;
        public ImageView addWishList;


    }
}
