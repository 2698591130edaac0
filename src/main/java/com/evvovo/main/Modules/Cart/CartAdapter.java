/*
 * Renders cart line items with unit price, quantity and line total, and lets the user change
 * quantities or remove items. A quantity change that leaves a positive count edits the item, sends
 * it to the server, and recomputes the cart subtotal shown on the owning cart fragment. Removal
 * asks for confirmation and calls the server. It then drops the entry by the same position from
 * both the shared cart in Constants.cartViewModel and this adapter, so the two lists must hold the
 * same items in the same order. The plus, minus and delete controls appear only when showOptions
 * is true.
 */
package com.evvovo.main.Modules.Cart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.wishlist.WishlistViewModel;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CartAdapter extends ArrayAdapter<CartLineItemViewModel> {

    /**
     * When false the row is read-only: the quantity and the plus, minus and delete controls are
     * hidden.
     */
    boolean showOptions =false;
    int layout;
    Activity mActivity;
    /**
     * Cart fragment whose subtotal view is rewritten after every change; the constructor casts the
     * given fragment, so it must be a FragmentCartList.
     */
    FragmentCartList mFragment;
    /**
     * Application context of the activity, given to the image loader.
     */
    Context mContext;
    /**
     * Context supplied by the caller; it is cast to MainActivity for the database, the service API
     * and the cart count, so it must be that activity.
     */
    Context context;
    ArrayList<CartLineItemViewModel> cart;
    ImageLoader imgLoader;

    public  CartAdapter(Context _context,Activity activity, int _layout,Fragment fragment,boolean _showOptions){
        // The superclass gets resource 0 and the layout as its text view id; getView is overridden
        // and inflates the layout itself, so rows never use these.
        super(activity, 0, _layout);
        context=_context;
        mContext = activity.getApplicationContext();
        layout  = _layout;
        mActivity= activity;
        mFragment =(FragmentCartList)fragment;
        showOptions = _showOptions;

        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Replaces the process-wide default uncaught exception handler on every row bind.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mActivity));
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        final CartLineItemViewModel entry = getItem(position);

        viewHolder.tv_productName.setText(entry.getProductVariant().getProductName());
        viewHolder.tv_productDescription.setText(entry.getProductVariant().getDescription());
        // Prices are formatted to two decimals in the default locale; a discounted price of 12.5
        // shows as 12.50.
        viewHolder.tv_amount.setText(String.format("%.2f",entry.getProductVariant().getDiscountedPrice()));
        viewHolder.tv_quantity.setText(String.valueOf(entry.getQuantity().intValue()));

        // Example: price 12.5 and quantity 3 give "12.50 x 3 = " here and 37.50 as the line total
        // below.
        viewHolder.tv_SubtotalForEach.setText(String.format("%.2f",entry.getProductVariant().getDiscountedPrice())+ " x " + String.valueOf(entry.getQuantity().intValue()) + " = ");
        viewHolder.tv_Total.setText(String.format("%.2f",entry.getProductVariant().getDiscountedPrice().doubleValue()*entry.getQuantity().intValue()));

        if(showOptions){
            viewHolder.img_minus.setVisibility(View.VISIBLE);
           viewHolder.img_Add.setVisibility(View.VISIBLE);
            viewHolder.imageDelete.setVisibility(View.VISIBLE);
            viewHolder.tv_quantity.setVisibility(View.VISIBLE);
        }else{
            viewHolder.img_minus.setVisibility(View.GONE);
            viewHolder.img_Add.setVisibility(View.GONE);
            viewHolder.imageDelete.setVisibility(View.GONE);
            viewHolder.tv_quantity.setVisibility(View.GONE);
        }

        // With no image name the loader is still called, using the folder URL, the fixed key
        // EmptyImage and the same placeholder drawable.
        if (entry.getImageName() != null){
            imgLoader.DisplayImage(Constants.ImageUrl+"Images/Products/"+entry.getImageName(), viewHolder.imageProduct, R.drawable.loading_sqr, entry.getImageName());
        }else{
            imgLoader.DisplayImage(Constants.ImageUrl+"Images/Products/", viewHolder.imageProduct, R.drawable.loading_sqr, "EmptyImage");
        }

        // Show which wishlist the item came from, if any
        if(entry.getWishlistID()!=0){
            // The wishlist must exist in the local database under this ID, since its name is read
            // from the lookup result on every bind.
            viewHolder.from_description.setVisibility(View.VISIBLE);
            DatabaseHelper DBhelper = ((MainActivity) context).getDatabase();
            WishlistViewModel model = DBhelper.getWishList(entry.getWishlistID());
            viewHolder.from_description.setText("This item was added from wishlist \"" + model.getName() + "\"");
        } else {
            viewHolder.from_description.setVisibility(View.GONE);
        }

        // position and viewHolder are captured as finals, so each listener acts on the position
        // this row was bound for; a recycled row gets new listeners on its next bind.
        viewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current count is read back from the quantity text, not from the item, so
                // that text must hold a plain number.
                Float Qty = Float.valueOf(viewHolder.tv_quantity.getText().toString());
                final CartLineItemViewModel cartLineItemViewModel = getItem(position);
                // At a count of 1 the minus button removes the item after confirmation instead of
                // lowering it to 0; "Yes" sits on the negative button and "No" on the positive
                // one, and each handler matches its label.
                if(Qty==1){
                    new AlertDialog.Builder(getContext())
                            .setMessage("Are you sure want to delete?")
                            .setNegativeButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton)
                                        {
                                            dialog.cancel();
                                            ((MainActivity)mActivity).getServicesAPI().removeCartLineItem(cartLineItemViewModel.getID(), new Callback<CartLineItemViewModelResponseTo>() {
                                                @Override
                                                public void failure(RetrofitError error) {
                                                    Toast.makeText(mActivity, "Connection failed... ", Toast.LENGTH_LONG).show();
                                                    Utils.hideProgressBar(mActivity);
                                                }

                                                @Override
                                                public void success(CartLineItemViewModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                                                    // The item leaves the shared cart first and then
                                                    // this adapter, by the same position, so the
                                                    // subtotal computed next excludes it; unlike
                                                    // deleteCartLineItem, this path shows no progress
                                                    // bar and does not reload the cart from the server.
                                                    Constants.cartViewModel.getCartLineItemList().remove(position);
                                                    Toast.makeText(mActivity, "Cart Item removed Successfully", Toast.LENGTH_LONG).show();
                                                    RefreshCartList(position);

                                                    String value = Utils.CalcualteTotal(Constants.cartViewModel);
                                                    mFragment.tv_subTotal.setText(value);

                                                }
                                            });

                                        }
                                    })
                            .setPositiveButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton)
                                        {

                                            dialog.cancel();
                                        }
                                    })
                            .setIcon(android.R.drawable.ic_menu_my_calendar).show();

                }
                else
                    IncreaseOrDecreaseCount(position, -1, viewHolder.tv_quantity, viewHolder.tv_SubtotalForEach, viewHolder.tv_Total);
            }
        });

        viewHolder.img_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plus raises the count by one and goes through the same refresh and server update
                // as minus.
                IncreaseOrDecreaseCount(position, 1, viewHolder.tv_quantity, viewHolder.tv_SubtotalForEach, viewHolder.tv_Total);
            }
        });

        viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is read from the shared cart list at this position, which only matches
                // the row if that list follows the adapter's order.
                long cartLineItemID = Constants.cartViewModel.getCartLineItemList().get(position).getID();
                deleteCartLineItem(position, cartLineItemID);
            }
        });

        return view;
    }

    private View getWorkingView(View convertView) {

        View workingView;
        // A null convertView means no recycled row, so the layout is inflated without a parent;
        // otherwise the recycled row is reused.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) this.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {

        Object tag = workingView.getTag();
        ViewHolder viewHolder;
        // A missing or foreign tag marks a fresh row: its child views are looked up once and kept
        // in the tag, and recycled rows reuse that holder.
        if (tag == null || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.tv_productName =
                    (TextView) workingView.findViewById(R.id.tv_productName);
            viewHolder.tv_productDescription =
                    (TextView) workingView.findViewById(R.id.tv_productDescription);
            viewHolder.tv_amount =
                    (TextView) workingView.findViewById(R.id.tv_amount);
            viewHolder.tv_SubtotalForEach =
                    (TextView) workingView.findViewById(R.id.tv_subtotalAmount);
            viewHolder.tv_quantity =
                    (TextView) workingView.findViewById(R.id.tv_quantity);
            viewHolder.img_minus =
                    (ImageView) workingView.findViewById(R.id.img_minus);
            viewHolder.img_Add =
                    (ImageView) workingView.findViewById(R.id.img_Add);
            viewHolder.imageDelete =
                    (ImageView) workingView.findViewById(R.id.imageDelete);

            viewHolder.imageProduct =
                    (ImageView) workingView.findViewById(R.id.imageProduct);

            viewHolder.tv_Total =
                    (TextView) workingView.findViewById(R.id.TotalAmt);

            viewHolder.from_description =
                    (TextView) workingView.findViewById(R.id.from_description);
            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    private static class ViewHolder {
        public TextView tv_productName;
        public TextView tv_productDescription;
        public TextView tv_weight;
        public TextView tv_amount;
        public TextView tv_SubtotalForEach;
        public TextView tv_Total;
        public TextView tv_quantity;
        public ImageView img_minus;
        public ImageView img_Add;
        public ImageView imageProduct;
        public ImageView imageDelete;
        public TextView from_description;
    }


    /**
     * Asks for confirmation, then removes the line item on the server. On success it drops the
     * entry at position from the shared cart and this adapter, rewrites the fragment subtotal, and
     * asks CartManager to fetch the cart from the server. The progress bar appears once Yes is
     * pressed and is hidden in both callbacks; No only closes the dialog.
     */
    public void deleteCartLineItem(final int position,final long cartLineItemID){

        new AlertDialog.Builder(getContext())
                .setMessage("Are you sure want to remove this item?")
                .setNegativeButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton)
                            {
                                dialog.cancel();

                                Utils.showProgressBar(mActivity, "","");

                                ((MainActivity)mActivity).getServicesAPI().removeCartLineItem(cartLineItemID, new Callback<CartLineItemViewModelResponseTo>() {
                                    @Override
                                    public void failure(RetrofitError error) {
                                        Toast.makeText(mActivity, "Connection failed... ", Toast.LENGTH_LONG).show();
                                        Utils.hideProgressBar(mActivity);
                                    }

                                    @Override
                                    public void success(CartLineItemViewModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                                        Constants.cartViewModel.getCartLineItemList().remove(position);
                                        Toast.makeText(mActivity, "Cart Item removed Successfully", Toast.LENGTH_LONG).show();
                                        RefreshCartList(position);

                                        String value = Utils.CalcualteTotal(Constants.cartViewModel);
                                        mFragment.tv_subTotal.setText(value);

                                        CartManager.newInstance(getContext()).getCartFromServer();
                                        Utils.hideProgressBar(mActivity);

                                    }
                                });
                            }
                        })
                .setPositiveButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton)
                            {

                                dialog.cancel();
                            }
                        }
                )
                .setIcon(android.R.drawable.ic_menu_my_calendar).show();

    }

    /**
     * Removes the first adapter entry equal to the item at position through ArrayAdapter.remove,
     * then redraws the list; the shared cart list is not touched here, so each caller removes from
     * it first.
     */
    public void RefreshCartList(int position)
    {
        remove(getItem(position));
        notifyDataSetChanged();
    }

    /**
     * Adds countToChange to the item at position and refreshes the row's quantity, subtotal and
     * total texts, the fragment subtotal and the activity's cart count. When the new count is 0
     * the item goes to deleteCartLineItem, which asks for confirmation; otherwise
     * updateCartLineItem sends the changed item to the server. All texts update at once from the
     * local item, before any server reply.
     */
    public void IncreaseOrDecreaseCount(int position,int countToChange,final TextView txt_Quantity,TextView tv_SubtotalForEach,TextView Total){
        Utils.showProgressBar(mActivity, "Please wait", "Processing..");
        CartLineItemViewModel cartLineItemViewModel = getItem(position);

        if(cartLineItemViewModel.getQuantity()==0 && countToChange == -1)
        {
            //do nothing if Quantity is 0 and Count to Change is -1
        }
        else {
            // The local item changes before any server call, so the row texts below already show
            // the new count. Example: count 2 with change -1 gives 1 and an update; count 1 with
            // change -1 gives 0 and a delete prompt.
            cartLineItemViewModel.setQuantity(cartLineItemViewModel.getQuantity() + countToChange);
            if(cartLineItemViewModel.getQuantity()==0){
                deleteCartLineItem(position, cartLineItemViewModel.getID());
                // The text shows the count of 0 while the confirmation dialog is open, whatever
                // the user then chooses.
                txt_Quantity.setText(String.valueOf(cartLineItemViewModel.getQuantity()));

            }else{

                updateCartLineItem(txt_Quantity, cartLineItemViewModel);
            }

            tv_SubtotalForEach.setText(String.format("%.2f", cartLineItemViewModel.getProductVariant().getDiscountedPrice()) + " x " + cartLineItemViewModel.getQuantity().intValue() + " = ");
            Total.setText(String.format("%.2f",(cartLineItemViewModel.getProductVariant().getDiscountedPrice().doubleValue()*cartLineItemViewModel.getQuantity().intValue())));
            String value = Utils.CalcualteTotal(Constants.cartViewModel);
            mFragment.tv_subTotal.setText(value);

            txt_Quantity.setText(String.valueOf(cartLineItemViewModel.getQuantity().intValue()));

            ((MainActivity)context).updateCartCount(Constants.cartViewModel);
            // Hidden here without waiting for the server; the update callback hides it again when
            // the reply arrives.
            Utils.hideProgressBar(mActivity);
        }

    }


    /**
     * Sends the changed item to the server. On a reply with a non-null result it rewrites the
     * quantity text from the local item, and the finally block hides the progress bar either way.
     * A failure only shows a toast, so the local count and texts keep the changed value.
     */
    public void updateCartLineItem(final TextView txt_Quantity,final CartLineItemViewModel cartLineItemViewModel){
        Gson gson = new Gson();
        gson.toJson(cartLineItemViewModel);
        ((MainActivity)context).getServicesAPI().updateCartLineItem(cartLineItemViewModel, new Callback<CartLineItemViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(context, "Connection failed... ");
                Utils.hideProgressBar(context);
            }

            @Override
            public void success(CartLineItemViewModelResponseTo cartLineItemViewModelResponse, Response registeredResponse) {
                try{
                    if(cartLineItemViewModelResponse.getResult()!=null)
                    {
                        txt_Quantity.setText(String.valueOf(cartLineItemViewModel.getQuantity().intValue()));
                    }
                }catch (Exception er){

                }
                finally {
                    Utils.hideProgressBar(context);
                }
            }
        });
    }
}
