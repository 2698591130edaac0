/*
 * Binds product search results to list rows: each row shows a product's name, brand, price and
 * image, plus the cart count of a chosen variant. Its buttons open a variant picker, open the
 * product detail screen, add the product to a wishlist, and add or remove one unit in the cart
 * through the activity's service API. getView reuses row views through getWorkingView and
 * getViewHolder, and each row's holder keeps the selected variant index that the cart buttons
 * read. The wishlist popup sets the shared listView and ProgressLoaderLayout fields before
 * getAllWishListFromServer fills wishListModels, so each popup overwrites state the previous one
 * used. The context is always cast to MainActivity for the database, the services and fragment
 * transactions.
 */
package com.evvovo.main.Modules.Product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.VarientPopupAdapter;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.CartLineItemViewModelResponseTo;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishListAdapter;
import com.evvovo.main.Modules.Product.wishlist.WishListModelResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListModelSingleResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishlistLineItemViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishlistViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeSearchProductListAdapter extends ArrayAdapter<ProductViewModel> {

    ArrayList<ProductViewModel> ProductViewModelList = new ArrayList<>();
    /**
     * Held on the adapter, not per row. It records the variant last picked in any row's popup;
     * each row's add-to-cart, plus and minus buttons use the index kept on that row's holder. It
     * starts at 0, the first variant, and is not reset when rows rebind.
     */
    int variantListSelectedPosition=0;
    /**
     * Context passed in at construction; every use casts it to MainActivity, so the adapter only
     * works when built from that activity.
     */
    Context con;
    int layout;
    Button btnAddCart;
    Spinner spQuantity;
    ImageLoader imgLoader;
    UserViewModel userViewModel;
    DatabaseHelper dbHelper;
    TextView tvDescription;
    TextView tvCost;
    /**
     * Loader of the wishlist popup opened most recently; assigned before getAllWishListFromServer
     * runs, because that method's callbacks hide it.
     */
    RelativeLayout ProgressLoaderLayout;
    /**
     * Wishlist adapter that is rebuilt whenever the popup's list is filled from the server or a
     * new wishlist is created.
     */
    WishListAdapter adapter;
    TextView tvName;
    /**
     * List inside the wishlist popup opened most recently; server callbacks set its adapter, so it
     * must be assigned before any request is sent.
     */
    ListView listView;
    /**
     * Variant that a wishlist line item refers to; the wishlist handler sets it to the tapped
     * product's first variant, not to the variant picked in the row.
     */
    ProductVariantViewModel productVariantModel;
    /**
     * Product whose ID goes into wishlist line items; replaced each time a row's wishlist icon is
     * tapped.
     */
    ProductViewModel productModel;
    /**
     * Wishlists shown in the popup; a tap at position Pos reads the wishlist at the same index, so
     * this list and the popup adapter must hold the same items in the same order.
     */
    ArrayList<WishlistViewModel> wishListModels;
    ArrayList<String> productVarientDescription;

    /**
     * Sets up the image loader and reads the current user from the activity's database, using the
     * profile stored under ID 1.
     */
    public HomeSearchProductListAdapter(Context con, MainActivity activity, int resource) {
        super(con, resource);
        // Installs UnCaughtException as the default handler for all threads; this happens again
        // each time an adapter is constructed.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(con));
        this.con = con;
        layout = resource;
        imgLoader = new ImageLoader(con);
        userViewModel = new UserViewModel();
        dbHelper = ((MainActivity) con).getDatabase();
        // The lookup replaces the empty UserViewModel created just above, so userViewModel holds
        // whatever the database returns for ID 1.
        userViewModel =dbHelper.getProfileInfo(1L);
    }


    /**
     * Binds one row: it resets the variant choice, fills the texts and image, and attaches fresh
     * listeners that capture this row's entry and holder, so a recycled view only acts on the item
     * it was last bound to.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        final ProductViewModel entry = getItem(position);
        // The row starts on the first variant, and index 0 is stored on the holder so a recycled
        // view does not keep another product's choice; get(0) requires every product to have at
        // least one variant.
        viewHolder.sp_quantity.setText(entry.getProductVariantList().get(0).getDescription());
        viewHolder.selectedVariantIndex = 0;

        if(entry.getProductAttributeList().size() > 0 ) {
            boolean brandFound = false;
            // Each attribute map is read as a pair: the value under its first key names the
            // attribute, and the value under its second key holds that attribute's value, so this
            // depends on the map's key order.
            for (Map<String, String> valuePair : entry.getProductAttributeList()) {
                String key = valuePair.keySet().toArray()[0].toString();
                // For example, a map whose first key maps to "Brand" and whose second key maps to
                // "Z" shows "Z" as the brand; a null value is shown as an empty string.
                if (valuePair.get(key).equals("Brand")) {
                    key = valuePair.keySet().toArray()[1].toString();

                    String value = valuePair.get(key);
                    if (value == null) {
                        value = "";
                    }
                    viewHolder.tv_brand.setText(value);
                    viewHolder.tv_brand.setVisibility(View.VISIBLE);
                    brandFound = true;
                }else{

                    // Hidden only while no Brand pair has been seen, so a Brand pair anywhere in
                    // the list keeps the brand line shown.
                    if (!brandFound) {
                        viewHolder.tv_brand.setVisibility(View.GONE);
                    }
                }
            }
        }else{

            // An empty attribute list hides the brand line, so a recycled row never keeps the
            // brand of its previous product.
            viewHolder.tv_brand.setVisibility(View.GONE);
        }


        // Tapping the variant label opens a popup that lists every variant of this row's product;
        // picking one updates the price, count and label of this row only.
        viewHolder.sp_quantity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The variants are copied into a new list before they are handed to the popup
                // adapter.
                ArrayList<ProductVariantViewModel> models = new ArrayList<>();

                for (ProductVariantViewModel item : entry.getProductVariantList()) {
                    models.add(item);
                }

                final Dialog dialog = new Dialog(con);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.product_variant_popup);
                ListView VariantlistView = (ListView)dialog.findViewById(R.id.listView);
                ImageView img_Close = (ImageView)dialog.findViewById(R.id.img_Close);

                img_Close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                VarientPopupAdapter adapters = new VarientPopupAdapter(con, R.layout.product_variant_item);
                VariantlistView.setAdapter(adapters);
                adapters.addAll(models);
                VariantlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int variantListPosition, long l) {

                        // The adapter-wide field and this row's holder both take the choice; only
                        // the holder value is read by this row's cart buttons.
                        variantListSelectedPosition = variantListPosition;
                        viewHolder.selectedVariantIndex = variantListPosition;
                        // An empty variant list shows a price of 0.00 and a count of 0 instead of
                        // reading an item.
                        if (entry.getProductVariantList().size() != 0) {

                            ProductVariantViewModel item = entry.getProductVariantList().get(variantListPosition);
                            // A variant whose discounted price is 0 shows its full price, as the
                            // row does when it is bound.
                            if (item != null) {

                                if (item.getDiscountedPrice().doubleValue() != 0.0) {
                                    viewHolder.tv_price.setText(String.valueOf(item.getDiscountedPrice().toString()));
                                } else {
                                    viewHolder.tv_price.setText(String.valueOf(item.getPrice().toString()));
                                }
                                viewHolder.tv_quantity.setText(String.valueOf(item.getCartCount()));
                                viewHolder.sp_quantity.setText(item.getDescription());
                            }
                        } else {

                            viewHolder.tv_price.setText("0.00");
                            viewHolder.tv_quantity.setText("0");
                        }
                        // The popup closes after every pick, whichever branch ran.
                        dialog.dismiss();
                   }
                });
                dialog.show();
           }
        });


        // The wishlist icon follows the product's flag: filled when it is wishlisted, outlined
        // otherwise.
        if (entry.getIsWishListed()) {

            viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_filled));
        } else {

            viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_outline));
        }

        viewHolder.tv_name.setText(entry.getName());

        // The name and the image both open the detail fragment for the item at this position,
        // replacing content_frame and adding the change to the back stack so Back returns to the
        // list.
        viewHolder.tv_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ProductViewModel productViewModel =  getItem(position);
                ProductListDetailDescriptionFragment imageFullScreenFragment = new ProductListDetailDescriptionFragment(productViewModel);
                ((MainActivity) con).getSupportFragmentManager().beginTransaction().addToBackStack("ProductListDetailDescriptionFragment").replace(R.id.content_frame, imageFullScreenFragment).commit();
           }
        });


        viewHolder.productImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ProductViewModel productViewModel =  getItem(position);
                ProductListDetailDescriptionFragment imageFullScreenFragment = new ProductListDetailDescriptionFragment(productViewModel);
                ((MainActivity) con).getSupportFragmentManager().beginTransaction().addToBackStack("ProductListDetailDescriptionFragment").replace(R.id.content_frame, imageFullScreenFragment).commit();
           }
        });


        // Shows the first variant's discounted price unless it is 0, in which case it shows the
        // full price; for example, a discounted price of 0 and a price of 40 show 40, while 35 and
        // 40 show 35.
        if(entry.getProductVariantList() != null  && entry.getProductVariantList().size() != 0 && entry.getProductVariantList().get(0) != null  && entry.getProductVariantList().get(0).getDiscountedPrice().doubleValue() != 0.0 ){

            viewHolder.tv_price.setText(String.valueOf(entry.getProductVariantList().get(0).getDiscountedPrice().toString()));
        }else{

            viewHolder.tv_price.setText(String.valueOf(entry.getProductVariantList().get(0).getPrice().toString()));
        }

        // The image path joins the server root, the "Images/Products/" folder and the file name; a
        // product with no file name passes the folder path alone with the key "EmptyImage", and
        // loading_sqr is passed as the placeholder.
        if(entry.getImageUrl() != null){
            imgLoader.DisplayImage(Constants.ImageUrl + "Images/Products/" + entry.getImageUrl(), viewHolder.productImage , R.drawable.loading_sqr,entry.getImageUrl());
        }else{
            imgLoader.DisplayImage(Constants.ImageUrl + "Images/Products/" , viewHolder.productImage , R.drawable.loading_sqr ,"EmptyImage");
        }

        // The count shown matches the first variant, in line with the index reset above.
        viewHolder.tv_quantity.setText(String.valueOf(entry.getProductVariantList().get(0).getCartCount()));

        if (viewHolder.addWishList != null) {

            viewHolder.addWishList.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The tapped product and its first variant are stored in adapter fields for
                    // the popup's handlers; with an empty variant list, productVariantModel keeps
                    // the value from an earlier tap.
                    productModel = new ProductViewModel();
                    productModel = getItem(position);

                    if (getItem(position).getProductVariantList() != null && getItem(position).getProductVariantList().size() !=0) {
                        productVariantModel = getItem(position).getProductVariantList().get(0);
                    }

                    final Dialog dialog = new Dialog(con);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.add_wishlist_popup);

                    // The loader stays visible until getAllWishListFromServer's callback hides it.
                    ProgressLoaderLayout = (RelativeLayout)dialog.findViewById(R.id.ProgressLoaderLayout);
                    ProgressLoaderLayout.setVisibility(View.VISIBLE);

                    TextView wishlistLoadingMsg = (TextView)dialog.findViewById(R.id.wishlistLoadingMsg);
                    // The shared listView field is pointed at this popup's list before the fetch
                    // below, because the fetch callback sets its adapter.
                    listView = (ListView)dialog.findViewById(R.id.listView);
                    ImageView img_Add = (ImageView)dialog.findViewById(R.id.img_Add);
                    ImageView img_Close = (ImageView)dialog.findViewById(R.id.img_Close);
                    final EditText wishListName = (EditText) dialog.findViewById(R.id.wishListName);
                    Button btnCreateWishList = (Button) dialog.findViewById(R.id.btnCreateWishList);
                    Button btnCancelWishList = (Button) dialog.findViewById(R.id.btnCancelWishList);
                    final RelativeLayout showCreateLayout = (RelativeLayout)dialog.findViewById(R.id.showCreateLayout);

                    // Loads the user's wishlists into this popup; the call returns at once and the
                    // list fills when the server answers.
                    getAllWishListFromServer(wishlistLoadingMsg);

                    // The add icon reveals the form for naming a new wishlist, and the cancel
                    // button hides it again.
                    img_Add.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showCreateLayout.setVisibility(View.VISIBLE);
                        }
                    });

                    btnCancelWishList.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showCreateLayout.setVisibility(View.GONE);
                        }
                    });

                    img_Close.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    // Creates a wishlist from the typed name and the current user's ID, then adds
                    // this product's first variant to it as a second request; the row is marked as
                    // wishlisted only after that second request succeeds.
                    btnCreateWishList.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            WishlistViewModel wishlistViewModel = new WishlistViewModel();
                            wishlistViewModel.setName(wishListName.getText().toString());
                            wishlistViewModel.setUserID(userViewModel.getID());

                            if (Utils.isNetworkAvailable(con)) {

                                Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_Creating_Wish));
                                Gson gson = new Gson();
                                gson.toJson(wishlistViewModel);

                               ((MainActivity) con).getServicesAPI().CreateWishList(wishlistViewModel, new Callback<WishListModelSingleResponseTo>() {


                                    @Override
                                    public void failure(RetrofitError error) {

                                        Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                                        Utils.hideProgressBar(con);
                                    }

                                    @Override
                                    public void success(WishListModelSingleResponseTo cartLineItemViewModelResponseTo, Response registeredResponse) {

                                        try {
                                            // The reply's result is the created wishlist; a null
                                            // result skips the list update, the line item request
                                            // and the dismiss call here.
                                            WishlistViewModel wishlistViewModels = cartLineItemViewModelResponseTo.getResult();
                                            Utils.hideProgressBar(con);
                                            if (wishlistViewModels != null) {

                                                // The list is only filled once the server returned existing wishlists
                                                if (wishListModels == null) {
                                                    wishListModels = new ArrayList<>();
                                                }
                                                // The new wishlist is appended and the popup adapter
                                                // is rebuilt from the whole list, so list positions
                                                // keep matching wishListModels.
                                                wishListModels.add(wishlistViewModels);
                                                adapter = new WishListAdapter(con, R.layout.wishlist_item, false);
                                                listView.setAdapter(adapter);
                                                adapter.addAll(wishListModels);

                                                // The new wishlist's server ID becomes the target of
                                                // the line item, together with the product and
                                                // variant stored when the icon was tapped.
                                                final WishlistViewModel wishlistViewModel = wishlistViewModels;

                                                final WishlistLineItemViewModel wishlistLineItemViewModel = new WishlistLineItemViewModel();
                                                wishlistLineItemViewModel.setWishlistID(wishlistViewModel.getID());
                                                wishlistLineItemViewModel.setProductID(productModel.getID());
                                                wishlistLineItemViewModel.setProductVariantID(productVariantModel.getID());

                                                if (Utils.isNetworkAvailable(con)) {
                                                    Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_adding_wishlist_item));
                                                    final Gson gson = new Gson();
                                                    gson.toJson(wishlistLineItemViewModel);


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
                                                                // Only a reply with a non-null status marks the
                                                                // product as wishlisted; the filled icon is set on
                                                                // this row, and notifyDataSetChanged rebinds every
                                                                // visible row from the updated entry.
                                                                if(status != null){

                                                                    Toast.makeText(con, status, Toast.LENGTH_LONG).show();
                                                                    entry.setIsWishListed(true);
                                                                    if (entry.getIsWishListed()) {

                                                                        viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_filled));
                                                                    } else {

                                                                        viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_outline));
                                                                    }

                                                                    notifyDataSetChanged();
                                                                }

                                                            } catch (Exception e) {

                                                                // Any exception while reading the reply is shown in
                                                                // a toast with its message and class name, and the
                                                                // finally block hides the progress bar in every
                                                                // case.
                                                                Utils.toastMessage(con, e.getMessage() + " " + " " + e.getClass().toString(), 10000);
                                                            } finally {

                                                                Utils.hideProgressBar(con);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                                                }

                                                dialog.dismiss();
                                            }
                                        } catch (Exception ex) {

                                            Utils.toastMessage(con, ex.getMessage() + " " + " " + ex.getClass().toString(), 10000);
                                        } finally {

                                            Utils.hideProgressBar(con);
                                        }
                                    }
                                });
                            } else {

                                Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                            }
                            // The popup closes as soon as the request is sent; the callbacks act
                            // on the row and on the shared listView field, not on the closed
                            // dialog.
                            dialog.dismiss();
                        }
                    });

                    // Tapping an existing wishlist adds this product's first variant to it; Pos
                    // indexes wishListModels, which was filled from the same list as the popup
                    // adapter.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int Pos, long l) {

                            WishlistViewModel wishlistViewModel = wishListModels.get(Pos);
                            final WishlistLineItemViewModel wishlistLineItemViewModel = new WishlistLineItemViewModel();
                            wishlistLineItemViewModel.setWishlistID(wishlistViewModel.getID());
                            wishlistLineItemViewModel.setProductID(productModel.getID());
                            wishlistLineItemViewModel.setProductVariantID(productVariantModel.getID());

                            if (Utils.isNetworkAvailable(con)) {

                                Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_adding_wishlist_item));
                                final Gson gson = new Gson();
                                gson.toJson(wishlistLineItemViewModel);
                               ((MainActivity) con).getServicesAPI().AddWishListLineItem(wishlistLineItemViewModel, new Callback<SimpleViewModelResponseTo>() {

                                    @Override
                                    public void failure(RetrofitError error) {

                                        // This failure path shows a fixed message rather than the
                                        // string resource used by the other requests.
                                        Utils.toastMessage(con, "Connection failed... ");
                                        Utils.hideProgressBar(con);
                                    }

                                    @Override
                                    public void success(SimpleViewModelResponseTo wishListLineItemResponseTO, Response registeredResponse) {
                                        try {

                                            String status = wishListLineItemResponseTO.getStatus();
                                            if(status != null){

                                                Toast.makeText(con, status, Toast.LENGTH_LONG).show();
                                            }
                                            // Unlike the create path, this reply marks the product
                                            // as wishlisted even when its status is null; only the
                                            // toast depends on the status.
                                            entry.setIsWishListed(true);
                                            if (entry.getIsWishListed()) {

                                                viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_filled));
                                            } else {

                                                viewHolder.addWishList.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_outline));
                                            }

                                            notifyDataSetChanged();
                                        } catch (Exception e) {
                                            Utils.toastMessage(con, e.getMessage() + " " + " " + e.getClass().toString(), 10000);
                                        } finally {
                                            Utils.hideProgressBar(con);
                                        }
                                    }
                                });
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

        // Adds one unit of the variant chosen in this row as a new cart line item, priced with
        // that variant's full price as MRP and its discount price; Constants.cartViewModel must
        // already hold the user's cart for its ID.
        viewHolder.btn_addcart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                    if(Utils.isNetworkAvailable(con)) {

                        // The index comes from this row's holder, so a pick made in another row's
                        // popup does not change which variant is added here.
                        int selectedIndex = viewHolder.selectedVariantIndex;
                        Utils.showProgressBar(con, con.getResources().getString(R.string.progress_header_please_wait), con.getResources().getString(R.string.progress_message_item_add_to_cart));
                        final ProductViewModel proModel = getItem(position);
                        CartViewModel cartViewModel = Constants.cartViewModel;
                        final CartLineItemViewModel cartLineItemViewModel = new CartLineItemViewModel();
                        cartLineItemViewModel.setCartID(cartViewModel.getID());
                        cartLineItemViewModel.setQuantity(1.0);
                        cartLineItemViewModel.setMRP(proModel.getProductVariantList().get(selectedIndex).getPrice());
                        cartLineItemViewModel.setProductVariant(proModel.getProductVariantList().get(selectedIndex));
                        cartLineItemViewModel.setDiscountedPrice(proModel.getProductVariantList().get(selectedIndex).getDiscountPrice());

                        final Gson gson = new Gson();
                        gson.toJson(cartLineItemViewModel);

                       ((MainActivity)con).getServicesAPI().addCartLineItem(cartLineItemViewModel, new Callback<CartLineItemViewModelResponseTo>() {
                            @Override
                            public void failure(RetrofitError error) {

                                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                                Utils.hideProgressBar(con);
                           }

                            @Override
                            public void success(CartLineItemViewModelResponseTo cartLineItemViewModelResponseTo, Response registeredResponse) {

                                try {

                                    CartLineItemViewModel returnModel = cartLineItemViewModelResponseTo.getResult();
                                    Utils.hideProgressBar(con);
                                    // A returned ID of 0 means no line item was created, so
                                    // nothing is added to the shared cart and no toast appears.
                                    if (returnModel.getID() != 0) {

                                        // The local line item takes the product name and ID from
                                        // the server reply before it is appended to the shared
                                        // cart list; the row's count text is left unchanged on
                                        // this path.
                                        cartLineItemViewModel.getProductVariant().setProductName(returnModel.getProductVariant().getProductName());
                                        cartLineItemViewModel.setID(returnModel.getID());
                                        Constants.cartViewModel.getCartLineItemList().add(cartLineItemViewModel);
                                        Toast toast = Toast.makeText(con, con.getResources().getString(R.string.toast_item_added_to_cart), Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }


                                } catch (Exception e) {
                                    Utils.toastMessage(con, e.getMessage() + " " + " " + e.getClass().toString(), 10000);
                                } finally {
                                    Utils.hideProgressBar(con);
                                }
                           }
                        });
                    }else{

                        Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                    }
               }
        });

        // The minus icon removes one unit of the variant chosen in this row; updateCartLineItem
        // does nothing when the displayed count is 0.
        viewHolder.img_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedIndex = viewHolder.selectedVariantIndex;
                updateCartLineItem(viewHolder.tv_quantity, entry,selectedIndex, viewHolder.ProgressLoaderLayout);
            }
        });

        // The plus icon adds one unit like the add-to-cart button, but it also refreshes the cart
        // from the server, pulses the floating button and raises the displayed count.
        viewHolder.img_Add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isNetworkAvailable(con)) {

                    // The current count is read from the row's text before the request, so that
                    // text must hold a plain integer or Integer.valueOf throws.
                    final int existingQuantity= Integer.valueOf(viewHolder.tv_quantity.getText().toString());
                    int selectedIndex = viewHolder.selectedVariantIndex;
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

                   ((MainActivity)con).getServicesAPI().addCartLineItem(cartLineItemViewModel, new Callback<CartLineItemViewModelResponseTo>() {
                        @Override
                        public void failure(RetrofitError error) {

                            Utils.toastMessage(con,  con.getResources().getString(R.string.toast_connection_failed));
                        }

                        @Override
                        public void success(CartLineItemViewModelResponseTo cartLineItemViewModelResponseTo, Response registeredResponse) {

                            try {

                                CartLineItemViewModel returnModel = cartLineItemViewModelResponseTo.getResult();
                                // The row's loader is hidden and the cart is reloaded on every
                                // reply that parses, whether or not a line item was created.
                                viewHolder.ProgressLoaderLayout.setVisibility(View.GONE);
                                CartManager obj = new CartManager(con);
                                obj.getCartFromServer();
                                YoYo.with(Techniques.Pulse).playOn(((MainActivity) con).fab);
                                if (returnModel.getID() != 0) {

                                    cartLineItemViewModel.getProductVariant().setProductName(returnModel.getProductVariant().getProductName());
                                    cartLineItemViewModel.setID(returnModel.getID());
                                    Constants.cartViewModel.getCartLineItemList().add(cartLineItemViewModel);
                                    // The new count is the value captured at click time plus one,
                                    // for example 2 becomes 3.
                                    int newQty = existingQuantity + 1;
                                    viewHolder.tv_quantity.setText(String.valueOf(newQty));
                                    Toast toast = Toast.makeText(con, con.getResources().getString(R.string.toast_item_added_to_cart), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                 }
                                // Both quantity icons are enabled again after each parsed reply.
                                viewHolder.img_minus.setEnabled(true);
                                viewHolder.img_Add.setEnabled(true);

                            } catch (Exception e) {

                                Utils.toastMessage(con, e.getMessage() + " " + " " + e.getClass().toString(), 10000);
                            }
                        }
                    });

                } else {

                    Utils.showNoNetworkFragmentMainActivity((MainActivity) con);
                }
            }
        });
        return view;
    }

    /**
     * Fetches all wishlists of the profile stored under ID 1 and shows them in the popup list held
     * in listView; the caller must set listView and ProgressLoaderLayout before calling, since
     * both callbacks use them.
     */
    public void getAllWishListFromServer(final TextView textView) {

          UserViewModel userViewModel =dbHelper.getProfileInfo(1L);
         ((MainActivity) con).getServicesAPI().getAllWishList(userViewModel.getID(), new Callback<WishListModelResponseTo>() {

            @Override
            public void failure(RetrofitError error) {

                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                ProgressLoaderLayout.setVisibility(View.GONE);
            }

            @Override
            public void success(WishListModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                try {

                    ArrayList<WishlistViewModel> wishlistViewModels = cartViewModelResponseTo.getResult();

                    // An empty result leaves the list and wishListModels as they were and puts a
                    // hint in the given text view.
                    if (wishlistViewModels.size() != 0) {

                      // The reply is written to the local database and the full table is read
                      // back, so the popup shows the database's contents rather than only the
                      // server's reply, and wishListModels follows that order.
                      dbHelper.insertRowIntoWishListTable(wishlistViewModels);
                       wishlistViewModels = dbHelper.getAllWishList();

                        adapter = new WishListAdapter(con, R.layout.wishlist_item, false);
                        listView.setAdapter(adapter);
                        wishListModels = wishlistViewModels;
                        adapter.addAll(wishListModels);
                    } else {

                        textView.setText("Click + to create a new wishlist");
                    }
                    // The loader is hidden after success, after an exception and in finally, so
                    // every outcome of a parsed reply clears it.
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
     * Returns the recycled row when the list offers one; otherwise it inflates the adapter's
     * layout without a parent.
     */
    private View getWorkingView (View convertView) {

        View workingView;
        if (null == convertView) {
            Context context = getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {

        /**
         * The parent's listview will hold a reference to the inflated child
         * layouts. The viewHolder allows us to avoid re-looking up view
         * references.
         */

        Object tag = workingView.getTag();
        ViewHolder viewHolder;
        // A new holder is built when the view has no tag or a tag of another type; its child views
        // are looked up once and stored on the view as its tag.
        if ((null == tag) || (! (tag instanceof ViewHolder))) {
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) workingView.findViewById(R.id.tv_name);
            viewHolder.tv_brand = (TextView) workingView.findViewById(R.id.tv_Brand);
            viewHolder.tv_price = (TextView) workingView.findViewById(R.id.tv_price);
            viewHolder.btn_addcart = (Button) workingView.findViewById(R.id.btn_addcart);
            viewHolder.productImage = (ImageView) workingView.findViewById(R.id.img_fruits);
            viewHolder.addWishList = (ImageView) workingView.findViewById(R.id.addWishList);
            viewHolder.sp_quantity = (TextView) workingView.findViewById(R.id.sp_quantity);
            viewHolder.linearLayout = (LinearLayout)workingView.findViewById(R.id.content_fruits);
            viewHolder.tv_quantity = (TextView) workingView.findViewById(R.id.tv_quantity);
            viewHolder.img_minus= (ImageView) workingView.findViewById(R.id.img_minus);
            viewHolder.img_Add= (ImageView) workingView.findViewById(R.id.img_Add);
            viewHolder.ProgressLoaderLayout = (RelativeLayout) workingView.findViewById(R.id.ProgressLoaderLayout);
            workingView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Purpose of this is to keep references to child views of a list item
     * layout. We do this once, and use it for the recyclable views.
     */
    private static class ViewHolder {
        public TextView tv_name;
        public TextView tv_brand;
        public TextView tv_price;
        public Button btn_addcart;
        public ImageView productImage;
        public ImageView addWishList;
        public RelativeLayout ProgressLoaderLayout;
        public TextView sp_quantity;
        LinearLayout linearLayout;
        public TextView tv_quantity;
        public ImageView img_minus, img_Add;
        /**
         * Index of the variant the row acts on: getView sets it to 0, a pick in the variant popup
         * changes it, and the add, plus and minus handlers read it.
         */
        public int selectedVariantIndex;
    }

    /**
     * Spinner adapter over a list of strings that builds a new TextView on every call instead of
     * reusing convertView; dropdown entries use larger text and padding, while the closed view
     * shows a down arrow at its right edge.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private ArrayList<String> asr;

        public CustomSpinnerAdapter(Context context, ArrayList<String> string) {
            asr = string;
            activity = context;
        }

        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // The text view is created from the outer adapter's context, not from the stored
            // activity field.
            TextView txt = new TextView(con);
            txt.setPadding(16,16,16,16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(asr.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;


        }

        /**
         * The closed spinner view uses 14 text with left padding only, and places ic_down as its
         * right drawable.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(con);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setPadding(16, 0, 0, 0);
            txt.setTextSize(14);
            txt.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_down, 0);
            txt.setText(asr.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }

    /**
     * Asks the server to remove one unit of the selected variant of this product for the current
     * user, then lowers the displayed count when the reply names the same product; a displayed
     * count of 0 sends nothing.
     */
    public void updateCartLineItem(final TextView txt_Quantity, final ProductViewModel entry, int SelectedIndex, final RelativeLayout ProgressLoader) {

        new Gson();

        // The count must be a plain integer; for example, a count of 0 returns without a request,
        // while 3 sends the request.
        final int currentQtyValue = Integer.valueOf(txt_Quantity.getText().toString());
        if(currentQtyValue > 0) {

            UserViewModel model = dbHelper.getProfileInfo(1L);
            ((MainActivity) con).getServicesAPI().RemoveProductCount(model.getID(),entry.getID(),entry.getProductVariantList().get(SelectedIndex).getID(),new Callback<SingleProductViewModelResponseTo>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                }

                @Override
                public void success(SingleProductViewModelResponseTo cartLineItemViewModelResponse, Response registeredResponse) {
                    try {

                        if (cartLineItemViewModelResponse.getResult() != null) {
                            CartManager obj = new CartManager(con);
                            obj.getCartFromServer();
                            YoYo.with(Techniques.Pulse).playOn(((MainActivity) con).floatingButtonLayout);
                            // A reply for the same product ID lowers the count by re-reading the
                            // text when the reply arrives, for example 3 becomes 2; a reply for
                            // another product leaves the count unchanged and shows the update
                            // toast instead.
                            if (cartLineItemViewModelResponse.getResult().getID() == entry.getID()) {

                                txt_Quantity.setText(String.valueOf(Integer.valueOf(txt_Quantity.getText().toString()) - 1));
                            } else {

                                Toast.makeText(con, con.getResources().getString(R.string.toast_update), Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (Exception e) {
                        // Exceptions from a bad reply are shown in a toast with their message and
                        // class name; no loader is hidden on this path.
                        Utils.toastMessage(con, e.getMessage() + " " + " " + e.getClass().toString(), 10000);
                    }

                }
            });
        }
    }
}
