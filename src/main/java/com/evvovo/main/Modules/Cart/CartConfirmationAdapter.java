/*
 * Binds cart line items into list rows that show product name, description, unit discounted price,
 * quantity, a "price x qty = " line and the line total, each to two decimals. getView reuses a
 * recycled row or inflates the given layout, then takes its view holder from the row's tag, so
 * findViewById runs once per inflated row. The quantity and the minus, add and delete icons are
 * visible only when showOptions was true at construction. A row whose item has a nonzero wishlist
 * ID also shows that wishlist's name, read from MainActivity's database.
 */
package com.evvovo.main.Modules.Cart;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.wishlist.WishlistViewModel;
import com.evvovo.main.R;

import java.util.ArrayList;

public class CartConfirmationAdapter extends ArrayAdapter<CartLineItemViewModel> {

    Context context;
    Activity mActivity;
    Context mContext;
    int layout;
    ArrayList<CartLineItemViewModel> cart;
    ImageLoader imgLoader;
    boolean showOptions = false;

    /**
     * getView casts the context argument to MainActivity whenever a row's item has a nonzero
     * wishlist ID, so it must be a MainActivity then. The image loader is built on the activity's
     * application context.
     */
    public CartConfirmationAdapter(Context _context, Activity activity, int _layout, boolean _showOptions) {
        super(activity, 0, _layout);
        this.context = _context;
        this.mContext = activity.getApplicationContext();
        this.layout = _layout;
        this.mActivity = activity;
        this.showOptions = _showOptions;
        this.imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Sets UnCaughtException, built on the activity, as the default handler for all threads.
        // This runs on every bind and replaces the default each time.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mActivity));

        View workingView = getWorkingView(convertView);

        final ViewHolder viewHolder = getViewHolder(workingView);

        CartLineItemViewModel entry = this.getItem(position);

        viewHolder.tv_productName.setText(entry.getProductVariant().getProductName());
        viewHolder.tv_productDescription.setText(entry.getProductVariant().getDescription());
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        viewHolder.tv_amount.setText(String.format("%.2f",entry.getProductVariant().getDiscountedPrice()));
        viewHolder.tv_quantity.setText(String.valueOf(entry.getQuantity().intValue()));
        // With a discounted price of 12.5 and quantity 3, this line reads 12.50 x 3 = and the
        // total below reads 37.50. Quantity is cut to its intValue first, so 2.7 counts as 2.
        viewHolder.tv_SubtotalForEach.setText(String.format("%.2f",entry.getProductVariant().getDiscountedPrice())+" x "+String.valueOf(entry.getQuantity().intValue())+" = ");
        viewHolder.tv_Total.setText(String.format("%.2f",entry.getProductVariant().getDiscountedPrice()*entry.getQuantity().intValue()));

        // showOptions is fixed at construction, so every row of this adapter shows or hides the
        // quantity and the three icons together.
        if(showOptions == true)
        {
            viewHolder.img_minus.setVisibility(View.VISIBLE);
            viewHolder.img_Add.setVisibility(View.VISIBLE);
            viewHolder.imageDelete.setVisibility(View.VISIBLE);
            viewHolder.tv_quantity.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.img_minus.setVisibility(View.GONE);
            viewHolder.img_Add.setVisibility(View.GONE);
            viewHolder.imageDelete.setVisibility(View.GONE);
            viewHolder.tv_quantity.setVisibility(View.GONE);
        }

        // Both branches pass the placeholder R.drawable.loading_sqr and a key. With no image name
        // only the folder URL is passed, keyed EmptyImage.
        if(entry.getImageName() != null) {
            imgLoader.DisplayImage(Constants.ImageUrl + "Images/Products/" + entry.getImageName(), viewHolder.imageProduct, R.drawable.loading_sqr, entry.getImageName());
        }
        else
        {
            imgLoader.DisplayImage(Constants.ImageUrl + "Images/Products/", viewHolder.imageProduct, R.drawable.loading_sqr, "EmptyImage");
        }

        // Visibility is set in both branches because a recycled row may still show the note from
        // the item it held before.
        if(entry.getWishlistID() != 0)
        {
            viewHolder.from_description.setVisibility(View.VISIBLE);
            // The wishlist is read from the database during each bind, on the thread that calls
            // getView.
            DatabaseHelper DBhelper = ((MainActivity)context).getDatabase();
            WishlistViewModel model = DBhelper.getWishList(entry.getWishlistID());
            viewHolder.from_description.setText("This item was added from wishlist \""+model.getName()+"\"");
        }
        else
        {
            viewHolder.from_description.setVisibility(View.GONE);
        }

        return workingView;
    }


    /**
     * Reuses a recycled row as it is, or inflates the adapter's layout with a null parent, so the
     * root's layout_ attributes are not resolved against the list.
     */
    private View getWorkingView(final View convertView)
    {
        // The workingView is basically just the View that we can reuse
        // if it has been already created, otherwise it is inflated
        View workingView = null;

        if(null == convertView)
        {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        }
        else
        {
            workingView = convertView;
        }


        return workingView;
    }


    /**
     * Finds the child views once per inflated row and keeps them in the row's tag. A tag of any
     * other type is overwritten with a new holder.
     */
    private ViewHolder getViewHolder(View workingView)
    {

        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        if(null == tag || !(tag instanceof ViewHolder))
        {
            viewHolder = new ViewHolder();

            viewHolder.tv_productName = (TextView) workingView.findViewById(R.id.tv_productName);
            viewHolder.tv_productDescription = (TextView) workingView.findViewById(R.id.tv_productDescription);
            viewHolder.tv_amount = (TextView) workingView.findViewById(R.id.tv_amount);
            viewHolder.tv_SubtotalForEach = (TextView) workingView.findViewById(R.id.tv_subtotalAmount);
            viewHolder.tv_quantity = (TextView) workingView.findViewById(R.id.tv_quantity);
            viewHolder.img_minus = (ImageView) workingView.findViewById(R.id.img_minus);
            viewHolder.img_Add = (ImageView) workingView.findViewById(R.id.img_Add);
            viewHolder.imageDelete = (ImageView) workingView.findViewById(R.id.imageDelete);
            viewHolder.imageProduct = (ImageView) workingView.findViewById(R.id.imageProduct);
            viewHolder.tv_Total = (TextView) workingView.findViewById(R.id.TotalAmt);
            viewHolder.from_description = (TextView) workingView.findViewById(R.id.from_description);

            workingView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * tv_SubtotalForEach is bound to R.id.tv_subtotalAmount and tv_Total to R.id.TotalAmt.
     */
    private static class ViewHolder {
        public TextView tv_productName;
        public TextView tv_productDescription;
        public TextView tv_amount;
        public TextView tv_quantity;
        public TextView tv_weight;
        public ImageView img_minus;
        public ImageView img_Add;
        public TextView tv_SubtotalForEach;
        public ImageView imageDelete;
        public ImageView imageProduct;
        public TextView tv_Total;
        public TextView from_description;
    }

}
