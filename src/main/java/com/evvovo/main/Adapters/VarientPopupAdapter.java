/*
 * Shows ProductVariantViewModel items as rows with a description and a discounted price, inflated
 * from the layout resource given to the constructor. It reuses convertView when the list provides
 * one and caches the two TextViews in a ViewHolder stored as the row tag, so each inflated row is
 * searched only once.
 */
package com.evvovo.main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Modules.Product.ProductVariantViewModel;
import com.evvovo.main.R;

public class VarientPopupAdapter extends ArrayAdapter<ProductVariantViewModel> {

    Context mapContext;

    public VarientPopupAdapter(Context context, int _taskListLayoutResource) {
        // Resource 0 is passed because this class inflates rows itself from
        // taskListLayoutResource.
        super(context, 0);
        mapContext = context;
        taskListLayoutResource = _taskListLayoutResource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        final ProductVariantViewModel entry = getItem(position);
        viewHolder.description.setText(entry.getDescription());
        // String.valueOf turns the discounted price into its default text form, with no currency
        // symbol or fixed number of decimal places.
        viewHolder.rate.setText(String.valueOf(entry.getDiscountedPrice()));
        return view;
    }

    private View getWorkingView(final View convertView) {
        View workingView = null;

        if (null == convertView) {
            final Context context = getContext();
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            workingView = inflater.inflate(taskListLayoutResource, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(final View workingView) {
        final Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // The holder is built once per inflated row; recycled rows get it back from the tag.
        if ((null == tag) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.description = (TextView) workingView.findViewById(R.id.description);
            viewHolder.rate = (TextView) workingView.findViewById(R.id.rate);
            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    private final int taskListLayoutResource;

    private static class ViewHolder {
        public TextView description;
        public TextView rate;
    }
}
