/*
 * Shows wishlist names in a list, with an optional delete icon on every row, and deletes a
 * wishlist through the server after the user confirms. getView reuses recycled rows and caches
 * their child views in a ViewHolder stored in the view tag. Tapping a row's icon opens a dialog;
 * confirming calls deleteWishList on MainActivity's services API. On success, the entry bound to
 * that row is removed from the adapter. The constructor casts the context to MainActivity, so the
 * adapter can only be built from that activity.
 */
package com.evvovo.main.Modules.Product.wishlist;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * WishListPopupAdapter
 * used to List of wishList in a popup window
 */

public class WishListPopupAdapter extends ArrayAdapter<WishlistViewModel> {
    TextView tvName;
    TextView tvDescription;
    TextView tvCost;
    Button btnAddCart;
    Spinner spQuantity;
    List<String> productVarientDescription;
    Context con;
    int layout;
    ArrayList<WishlistViewModel> wishListModels;
    Boolean showDeleteIcon;
    ImageLoader imgLoader;
    UserViewModel userViewModel;
    DatabaseHelper dbHelper;
    /**
     * The layout id is passed to the base adapter and kept for inflating rows. showDeleteIcon
     * decides icon visibility for every row this adapter binds.
     */
    public WishListPopupAdapter(Context context, int _layoutSource, Boolean _showDeleteIcon) {
        super(context, _layoutSource);
        con = context;
        // This sets the default handler for every thread in the process, not only for this
        // adapter.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(con));

        layout=_layoutSource;
        showDeleteIcon = _showDeleteIcon;
        imgLoader = new ImageLoader(context);
        userViewModel = new UserViewModel();
        dbHelper = ((MainActivity)context).getDatabase();
        // Replaces the empty UserViewModel made two lines above with the stored profile under key
        // 1L.
        userViewModel = dbHelper.getProfileInfo(1L);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its earlier holder, so findViewById runs only once per inflated
        // view.
        View view = getWorkingView(convertView);
        ViewHolder viewHolder = getViewHolder(view);

        final WishlistViewModel entry = this.getItem(position);

        viewHolder.tv_name.setText(entry.getName());

        // Visibility is set on every bind, so a row never relies on the state left over from an
        // earlier bind. A GONE icon gets no clicks even though it still has a listener.
        if  (showDeleteIcon)
        {
            viewHolder.popupIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.popupIcon.setVisibility(View.GONE);
        }

          //delete wishlist delete icon onclick
        viewHolder.popupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setMessage(con.getResources().getString(R.string.are_you_sure_want_to_delete_wishList))

                        .setNegativeButton("Yes", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                                //getApiclient to deletewishlist from Api
                                ((MainActivity) con).getServicesAPI().deleteWishList(entry.getID(), new Callback<WishListModelResponseTo>() {
                                    @Override
                                    public void failure(RetrofitError error) {
                                        // On failure the toast is shown and the progress bar is
                                        // hidden; the adapter's list is left as it was.
                                        Utils.toastMessage(con, con.getResources().getString(R.string.toast_connection_failed));
                                        Utils.hideProgressBar(con);
                                    }

                                    @Override
                                    public void success(WishListModelResponseTo cartLineItemViewModelResponseTo, retrofit.client.Response registeredResponse) {
                                        try {
                                            //fetch wishlist result to cartLineItemViewModelResponseTo
                                            final WishListModelResponseTo cartLineItems = cartLineItemViewModelResponseTo;
                                            ArrayList<WishlistViewModel> wishList = cartLineItems.getResult();
                                            Utils.hideProgressBar(con);
                                            // The entry bound to this row is removed, whatever
                                            // index it sits at when the response arrives.
                                            WishListPopupAdapter.this.remove(entry);
                                            WishListPopupAdapter.this.notifyDataSetChanged();
                                        }
                                        catch (Exception ex)
                                        {
                                            // Any exception in the success path, such as a null
                                            // response body, shows its message and class name in a
                                            // toast with a 10000 duration. The row stays in place.
                                            Utils.toastMessage(con,ex.getMessage() + "  " +  ex.getClass().toString(),10000);
                                            return;
                                        }
                                        finally
                                        {

                                            // This runs after both the normal and the exception
                                            // path, including after the return above.
                                            Utils.hideProgressBar(con);
                                        }
                                    }
                                });
                            }
                        })
                        .setPositiveButton("No", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_menu_my_calendar)
                        .show();
            }
        });
        return view;
    }
    /**
     * Inflates with a null parent when no recycled view is given, otherwise hands back convertView
     * as it is.
     */
    private View getWorkingView(View convertView) {

        View workingView = null;

        if (null == convertView) {
            Context context = getContext();           LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {

        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // A view whose tag is missing or of another type gets a new holder, which then replaces
        // that tag.
        if (null == tag || !(tag instanceof ViewHolder)) {

            viewHolder = new ViewHolder();

            viewHolder.tv_name = (TextView) workingView.findViewById(R.id.wishListName);
            viewHolder.popupIcon = (ImageView) workingView.findViewById(R.id.popupIcon);
            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Holds the row's name text and delete icon so rebinding skips the view lookups.
     */
    private static class ViewHolder {
        public ImageView popupIcon;
        public TextView tv_name;
    }


}
