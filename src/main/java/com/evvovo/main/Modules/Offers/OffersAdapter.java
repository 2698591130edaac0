/*
 * Binds each OffersDTO to a list row that shows its description, coupon code, start and expiry
 * dates and first media image, and copies the coupon code to the clipboard when the row's button
 * is tapped. getView takes a recycled row or inflates one through getWorkingView, then gets the
 * row's cached child views through getViewHolder before filling them from the item. The
 * constructor installs an uncaught-exception handler for every thread and casts the context to an
 * Activity, which copyToClipBoard also relies on to show its Snackbar.
 */
package com.evvovo.main.Modules.Offers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;

import java.util.ArrayList;

public class OffersAdapter extends ArrayAdapter<OffersDTO> {
    Context mContext;
    Activity mActivity;
    OffersFragment offersFragment;
    ArrayList<OffersDTO> offers;
    int layout;
    ImageLoader imgLoader;

    public OffersAdapter(Context context, int resource) {
        // Passes 0 as the superclass layout and the row layout id as its text view id; because
        // getView is overridden, rows are inflated from the layout field instead.
        super(context, 0, resource);
        // Replaces the default handler for all threads each time an adapter is built.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
        mContext = context;
        layout = resource;
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View workingView = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(workingView);
        final OffersDTO entry = getItem(position);
        viewHolder.tv_detail.setText(entry.getDescription());
        viewHolder.tv_couponcode.setText("Coupon Code : " + entry.getCouponCode());
        // Both dates arrive as strings and are converted by Utils.StringToDate before they are
        // labelled.
        viewHolder.tv_fromDate.setText("From Date : " + Utils.StringToDate(entry.getStartDate()));
        viewHolder.tv_toDate.setText("To Date : " + Utils.StringToDate(entry.getExpiryDate()));

        // A new listener is set on every bind, so a recycled row's button copies the code of the
        // item it shows now, not the one it showed before.
        viewHolder.copyCode.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {

                                                       copyToClipBoard(entry.getCouponCode());
                                                   }
                                               }
        );

        // Only the first media entry is used; a null or empty list, or a null path on the first
        // entry, still calls DisplayImage with an empty URL and the "EmptyImage" key, so every
        // bind gives the ImageView a fresh request with the loading_sqr drawable.
        if (entry.getOfferMediaList() != null && entry.getOfferMediaList().size() != 0) {
            if(entry.getOfferMediaList().get(0).getPath() != null)
                imgLoader.DisplayImage(entry.getOfferMediaList().get(0).getPath(), viewHolder.ivOfferImage, R.drawable.loading_sqr,
                        entry.getOfferMediaList().get(0).getPath());
            else
                imgLoader.DisplayImage("", viewHolder.ivOfferImage, R.drawable.loading_sqr,
                        "EmptyImage");
        } else {
            imgLoader.DisplayImage("", viewHolder.ivOfferImage, R.drawable.loading_sqr,
                    "EmptyImage");
        }
        return workingView;
    }

    private View getWorkingView(View convertView) {
        final View workingView;
        // Inflates with a null parent when there is no recycled view, so the row layout's root
        // layout params are not resolved against the list.
        if (null == convertView) {
            final Context context = getContext();
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            workingView = inflater.inflate(layout, null);
        } else {

            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView) {

        final Object tag = workingView.getTag();
        ViewHolder viewHolder = null;
        // A missing tag, or a tag that is not a ViewHolder, triggers a lookup of all six child
        // views, which are then stored in the view's tag so later binds of this row skip
        // findViewById.
        if (null == tag || !(tag instanceof ViewHolder)) {

            viewHolder = new ViewHolder();

            viewHolder.tv_detail = (TextView) workingView.findViewById(R.id.tv_detail);
            viewHolder.tv_couponcode = (TextView) workingView.findViewById(R.id.tv_couponcode);
            viewHolder.tv_fromDate = (TextView) workingView.findViewById(R.id.tvFromDate);
            viewHolder.tv_toDate = (TextView) workingView.findViewById(R.id.tvToDate);

            viewHolder.ivOfferImage = (ImageView) workingView.findViewById(R.id.ivOffer);

            viewHolder.copyCode = (Button) workingView.findViewById(R.id.tv_copy_coupon_code);
            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }


    /**
     * Removes the item at this position and redraws the list; an out-of-range position makes
     * getItem throw.
     */
    public void RefreshNoticeBoardList(int position) {
        this.remove(this.getItem(position));
        this.notifyDataSetChanged();
    }

    public void copyToClipBoard(String copy) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard =
                (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("Coupon Copied", copy);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        // The Snackbar is anchored to the root of the activity's content view, which again needs
        // mContext to be an Activity.
        Snackbar.make(((Activity) mContext).findViewById(android.R.id.content).getRootView(), "Coupon code copied", Snackbar.LENGTH_SHORT).
                show();

    }

    /**
     * Caches the child views of one inflated row; each row keeps its own instance in its tag.
     */
    private static class ViewHolder {
        public TextView tv_detail, tv_couponcode, tv_fromDate, tv_toDate;
        public ImageView ivOfferImage;
        public Button copyCode;
    }
}
