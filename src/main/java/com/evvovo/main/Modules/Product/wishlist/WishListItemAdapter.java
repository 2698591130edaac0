/*
 * Binds wishlist line items into list rows, reusing recycled row views through a holder cached in
 * each view's tag. Each bind fills the product name, the first variant's discount price and the
 * product image, then wires the quantity spinner and delete icon to that row's entry. Deleting
 * asks for confirmation and calls the wishlist delete service through the hosting activity. A
 * non-null result removes the matching item from the adapter and redraws the list. The constructor
 * casts its context to MainActivity to reach the database, so the adapter must be built with that
 * activity as its context.
 */
package com.evvovo.main.Modules.Product.wishlist;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.ProductVariantViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Listview adapter for display the wishlist line items
 */
public class WishListItemAdapter extends ArrayAdapter<WishlistLineItemViewModel> {
    /**
     * Context used for resources, dialogs, toasts and the MainActivity casts in the delete flow.
     */
    Context con;
    /**
     * Layout resource that getWorkingView inflates for each new row.
     */
    int layout;
    ProductViewModel productModel;
    ProductVariantViewModel productVariantModel;
    List<String> productVarientDescription;
    UserViewModel userViewModel;
    ArrayList<WishlistViewModel> wishListModels;
    ArrayList<ProductViewModel> ProductViewModelList = new ArrayList<ProductViewModel>();
    DatabaseHelper dbHelper;
    /**
     * Created once per adapter and shared by every bind to load product images with a placeholder.
     */
    ImageLoader imgLoader;


    /**
     * Calls super without a list, so the adapter starts empty and rows appear only after the
     * caller adds items, as the fragment does with addAll.
     */
    public WishListItemAdapter(Context context, MainActivity mainActivity, int layout) {
        super(context, layout);
        // Sets the process-wide default uncaught exception handler each time an adapter is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        this.con = context;
        this.layout = layout;
        imgLoader = new ImageLoader(context);
        userViewModel = new UserViewModel();
        // The context must be a MainActivity; any other context throws ClassCastException here.
        dbHelper = ((MainActivity) context).getDatabase();
        // Overwrites the blank UserViewModel created above with the profile stored under ID 1.
        userViewModel = dbHelper.getProfileInfo(Long.valueOf(1));
    }


    /**
     * Method default method of Listview adapter
     *
     * @param position
     * @param convertView Work View
     * @param parent      ViewGroup
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses or inflates the row, then fetches its cached holder, so findViewById runs only
        // once per row view.
        View workingView = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(workingView);
        final WishlistLineItemViewModel entry = getItem(position);

        // Rebuilt on every bind and holds at most one entry, the variant description when it is
        // non-empty; because it is a field, each bind overwrites the previous row's value.
        productVarientDescription = new ArrayList<String>();
        if (entry.getWishlistProductVariantViewModel() != null && entry.getWishlistProductVariantViewModel().getDescription() != null
                && entry.getWishlistProductVariantViewModel().getDescription().length() > 0) {
            productVarientDescription.add(entry.getWishlistProductVariantViewModel().getDescription());
        }

        // When the entry has no product, nothing in the row is set, so a recycled row keeps its
        // earlier name, price, image and listeners.
        if (entry.getProductViewModel() != null) {
            viewHolder.tv_name.setText(entry.getProductViewModel().getName());

            // The price is shown only when a first variant exists and its discount price is
            // non-zero. Otherwise this bind clears tv_price.
            if (entry.getProductViewModel().getProductVariantList() != null && entry.getProductViewModel().getProductVariantList().size() != 0 && entry.getProductViewModel().getProductVariantList().get(0) != null && entry.getProductViewModel().getProductVariantList().get(0).getDiscountPrice() != 0) {
                viewHolder.tv_price.setText(String.valueOf(entry.getProductViewModel().getProductVariantList().get(0).getDiscountPrice()));

            } else {
                viewHolder.tv_price.setText("");
            }
            // The URL is Constants.ImageUrl plus "Images/Products/" plus the image file name, and
            // that file name is also passed as the last argument; without a file name only the
            // folder path and "EmptyImage" are passed.
            if (entry.getProductViewModel().getImageUrl() != null) {
                imgLoader.DisplayImage(Constants.ImageUrl + "Images/Products/" + entry.getProductViewModel().getImageUrl(), viewHolder.productImage, R.drawable.loading_sqr,entry.getProductViewModel().getImageUrl());
            } else {
                imgLoader.DisplayImage(Constants.ImageUrl + "Images/Products/", viewHolder.productImage, R.drawable.loading_sqr,"EmptyImage");
            }

            // Replaced on every bind so it captures the current entry; any selection re-applies
            // the first variant's discount price when it is non-zero and leaves the text alone
            // otherwise.
            viewHolder.sp_quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    if (entry.getProductViewModel().getProductVariantList() != null && entry.getProductViewModel().getProductVariantList().size() != 0 && entry.getProductViewModel().getProductVariantList().get(0) != null && entry.getProductViewModel().getProductVariantList().get(0).getDiscountPrice() != 0) {
                        viewHolder.tv_price.setText(String.valueOf(entry.getProductViewModel().getProductVariantList().get(0).getDiscountPrice()));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Reassigned on each bind for the same reason. The row is later removed by the line
            // item's ID.
            viewHolder.DeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(
                        View view) {
                    // The bind-time position is passed along, but the success callback finds the
                    // row to remove by ID.
                    deleteWishListItem(entry.getID(), position);
                }
            });


        }

        return workingView;
    }

    /**
     * Shows a confirmation dialog; only the "Yes" button, which is set as the negative button,
     * calls the delete service, while "No" just closes the dialog.
     */
    public void deleteWishListItem(final long ID, final int position) {
        new AlertDialog.Builder(getContext())
                .setMessage(con.getResources().getString(R.string.are_you_sure_want_to_delete_wishlist_lineitem))
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ((MainActivity) con).getServicesAPI().deleteWishListLineItem(ID, new Callback<WishListModelSingleResponseTo>() {
                            @Override
                            public void failure(RetrofitError error) {
                                // On a network failure the adapter is left unchanged; the user
                                // gets a toast and the progress bar is hidden.
                                Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                                Utils.hideProgressBar(con);
                            }

                            @Override
                            public void success(WishListModelSingleResponseTo cartLineItemViewModelResponseTo, Response registeredResponse) {
                                try {

                                    WishlistViewModel wishlistViewModel = cartLineItemViewModelResponseTo.getResult();
                                    Utils.hideProgressBar(con);
                                    // A null result counts as a failure and gets the same
                                    // connection-failed toast, with no rows removed.
                                    if (wishlistViewModel != null) {
                                        // Removes the line item matching the deleted ID.
                                        for (int i = 0; i < getCount(); i++) {
                                            if (getItem(i).getID() == ID) {
                                                remove(getItem(i));
                                                // Stops at the first match, so at most one item is
                                                // removed even if several share the ID.
                                                break;
                                            }
                                        }
                                        // Redraws the list after the removal so the row
                                        // disappears.
                                        notifyDataSetChanged();
                                    } else {
                                        Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                                    }


                                } catch (Exception e) {
                                    // Any exception while handling the response is shown as a
                                    // toast built from its message and class name.
                                    Utils.toastMessage(con, e.getMessage() + "  " + e.getClass().toString(), 10000);
                                } finally {
                                    // Runs on every success path, including the exception path, so
                                    // the progress bar never stays visible.
                                    Utils.hideProgressBar(con);

                                }
                            }
                        });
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

    /**
     * Method will return View
     *
     * @param convertView
     * @return view
     */
    private View getWorkingView(View convertView) {
        View workingView = null;

        // With no recycled view, the row is inflated with a null parent; otherwise the recycled
        // view is reused as is.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    /**
     * Method will return View holder
     *
     * @param workingView
     * @return view
     */
    private ViewHolder getViewHolder(View workingView) {
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A new holder is built only when the tag is missing or holds some other type; its views
        // are looked up once and stored in the tag for later binds.
        if (null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();


            viewHolder.tv_name = (TextView) workingView.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) workingView.findViewById(R.id.tv_price);
            viewHolder.productImage = (ImageView) workingView.findViewById(R.id.img_fruits);
            viewHolder.sp_quantity = (Spinner) workingView.findViewById(R.id.sp_quantity);
            viewHolder.DeleteIcon = (ImageView) workingView.findViewById(R.id.deleteIcon);
            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Holder for the row views
     */
    private static class ViewHolder {

        /**
         * The holder's fields are the row views that getView fills on each bind.
         */
        public TextView tv_name;
        public TextView tv_price;
        public Spinner sp_quantity;
        public ImageView productImage;
        public ImageView DeleteIcon;

    }


}
