/*
 * Turns order entries into list rows showing the order id, total, date, a fixed payment label and
 * the status, reusing inflated rows through a ViewHolder kept in each row's tag. Rows whose status
 * is not "Cancelled" show an icon that opens a popup menu. Its delete item sends a cancel request
 * through the activity's services API. When the server returns a non-empty status, a dialog shows
 * it, and only tapping OK there marks the entry "Cancelled" locally and redraws, which hides the
 * icon on the next bind.
 */
package com.evvovo.main.Modules.OrderHistory;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderHistoryAdapter extends ArrayAdapter<CartViewModel> {

    /**
     * Layout inflated for each new row; the adapter passes 0 to super because getWorkingView
     * inflates rows itself.
     */
    private final int taskListLayoutResource;
    /**
     * Kept so cancelOrder can cast it to MainActivity for the services API, so the adapter must be
     * built with a MainActivity context.
     */
    Context mapContext;

    /**
     * Compared with exact equals, so only this spelling and case hides the action icon.
     */
    private static final String ORDER_STATUS_CANCELLED = "Cancelled";

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        public TextView cartName;
        public TextView price;
        public TextView date;
        public TextView paymentType;
        public ImageView popupIcon;
        public TextView txt_status;
    }

    public OrderHistoryAdapter(Context context, int _taskListLayoutResource) {
        super(context, 0);
        this.mapContext = context;
        this.taskListLayoutResource = _taskListLayoutResource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        // The entry's status must be non-null, because equals is called on it below.
        final CartViewModel entry = getItem(position);

        // An entry with id 42 reads "Order ID : ODR/42".
        viewHolder.cartName.setText(String.valueOf("Order ID : ODR/" + entry.getID()));
        viewHolder.price.setText(String.valueOf(entry.getTotalPrice()));
        viewHolder.date.setText("Order date: " + Utils.StringToDate(entry.getOrderDateTime()));
        viewHolder.paymentType.setText("Payment: Cash on Delivery");

        // The status view is optional in the row layout, while the popup icon is required.
        if (viewHolder.txt_status != null)
            viewHolder.txt_status.setText("Status: " + entry.getOrderStatus());

        // Cancelled orders offer no further actions
        if (entry.getOrderStatus().equals(ORDER_STATUS_CANCELLED)) {
            // Visibility is set on both branches because a recycled row may come from an order in
            // the other state.
            viewHolder.popupIcon.setVisibility(View.GONE);
        } else {
            viewHolder.popupIcon.setVisibility(View.VISIBLE);
            // The listener is reattached on every bind so a recycled icon acts on the current
            // position and id.
            viewHolder.popupIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createPopupMenu(viewHolder, position, entry.getID());
                }
            });
        }
        return view;
    }

    private void createPopupMenu(final OrderHistoryAdapter.ViewHolder viewHolder, final int position, final int cartId) {
        PopupMenu menu = new PopupMenu(getContext(), viewHolder.popupIcon, Gravity.TOP);
        menu.getMenuInflater().inflate(R.menu.popup_order_history, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.deleteOrder:
                        cancelOrder(position, cartId);
                        // Runs before the server replies, so the status is still unchanged here;
                        // ChangeStatus does the redraw that shows the cancellation.
                        notifyDataSetChanged();
                        return true;
                    default:
                        return false;
                }
            }
        });
        menu.show();
    }

    /**
     * The progress bar stays up until the callback runs. A null or empty status from the server
     * leaves the entry as it is, and an exception while handling the reply is shown as a toast
     * with 10000 passed as the duration argument.
     */
    public void cancelOrder(final int position, int cartID) {
        Utils.showProgressBar(mapContext, "Please wait", "Data fetching from server..");
        ((MainActivity) mapContext).getServicesAPI().cancelOrder(cartID, new Callback<SimpleViewModelResponseTo>() {
            @Override
            public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response registeredResponse) {
                try {
                    String status = simpleViewModelResponseTo.getStatus();
                    Utils.hideProgressBar(mapContext);
                    if (status != null && !status.equals("")) {
                        // The dialog cannot be dismissed by tapping outside it, so OK is the only
                        // way to apply the local status change.
                        new AlertDialog.Builder(
                                getContext()).setMessage(status)
                                .setCancelable(false)
                                .setNegativeButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.cancel();
                                                // Marks whatever entry sits at the index captured
                                                // when the menu was opened.
                                                ChangeStatus(position);
                                            }
                                        }).show();
                    }
                } catch (Exception e) {
                    Utils.toastMessage(mapContext, e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(mapContext);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(mapContext, "Connection failed... ");
                Utils.hideProgressBar(mapContext);
            }
        });
    }

    /**
     * Changes the entry object in place; the fragment fills this adapter from
     * Constants.cartViewModelList, so the same object in that shared list changes as well.
     */
    public void ChangeStatus(int position) {
        CartViewModel entry = getItem(position);
        entry.setOrderStatus("Cancelled");
        notifyDataSetChanged();
    }

    private View getWorkingView(View convertView) {
        View workingView = null;

        if (null == convertView) {
            Context context = getContext();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A null parent means the row is inflated without the ListView's layout params.
            workingView = inflater.inflate(this.taskListLayoutResource, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {
        Object viewHolderObject = workingView.getTag();
        ViewHolder viewHolder = null;

        // Any tag that is not a ViewHolder is treated as absent and replaced.
        if (null == viewHolderObject
                || !(viewHolderObject instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.cartName = (TextView) workingView.findViewById(R.id.tv_name);
            viewHolder.price = (TextView) workingView.findViewById(R.id.tv_price);
            viewHolder.date = (TextView) workingView.findViewById(R.id.txt_date);
            viewHolder.paymentType = (TextView) workingView.findViewById(R.id.txt_payment_type);
            viewHolder.popupIcon = (ImageView) workingView.findViewById(R.id.img_change_status);
            viewHolder.txt_status = (TextView) workingView.findViewById(R.id.txt_status);

            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) viewHolderObject;
        }

        return viewHolder;
    }

}
