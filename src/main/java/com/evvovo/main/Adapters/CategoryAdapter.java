/*
 * Binds CategoryViewModel items into rows inflated from a caller-supplied layout, each showing a
 * category name and a picture. Each getView call reuses the recycled row when one is given and
 * takes its cached ViewHolder from the row tag, building it on first use. It then picks which
 * picture URL to load from the global Constants.canImage flag and paints the row background by
 * whether the position is even or odd. One ImageLoader is created per adapter and shared by every
 * row.
 */
package com.evvovo.main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.R;

public class CategoryAdapter extends ArrayAdapter<CategoryViewModel> {
    Context mapContext;
    ImageLoader imgLoader;

    /**
     * Resource 0 goes to ArrayAdapter because rows are inflated here from taskListLayoutResource;
     * items are added later through the inherited ArrayAdapter methods.
     */
    public CategoryAdapter(Context context, int _taskListLayoutResource) {
        super(context, 0);
        mapContext = context;
        taskListLayoutResource = _taskListLayoutResource;
        imgLoader = new ImageLoader(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);

        final CategoryViewModel entry = getItem(position);

        viewHolder.categoryName.setText(entry.getName());
        // When canImage is false the icon file under Icon/Category is loaded, otherwise the image
        // file under Images/Category; both go into categoryIcon with loading_sqr shown meanwhile.
        if (!Constants.canImage) {
            if (entry.getIconUrl() != null) {
                imgLoader.DisplayImage(Constants.ImageUrl + "Icon/Category/" + entry.getIconUrl(), viewHolder.categoryIcon, R.drawable.loading_sqr, entry.getIconUrl());
            } else {
                imgLoader.DisplayImage(Constants.ImageUrl + "Icon/Category/", viewHolder.categoryIcon, R.drawable.loading_sqr, "Emptyicon");
            }
        } else {
            if (entry.getImageUrl() != null) {
                imgLoader.DisplayImage(Constants.ImageUrl + "Images/Category/" + entry.getImageUrl(), viewHolder.categoryIcon, R.drawable.loading_sqr, entry.getImageUrl());
            } else {
                imgLoader.DisplayImage(Constants.ImageUrl + "Images/Category/", viewHolder.categoryIcon, R.drawable.loading_sqr, "Emptyicon");
            }
        }
        // Position 0 gets listEven and position 3 gets listAdd; setting the color on every bind
        // keeps a recycled row from keeping the shade of its former position.
        if (position % 2 == 0) {
            view.setBackgroundColor(mapContext.getResources().getColor(R.color.listEven));
        } else {
            view.setBackgroundColor(mapContext.getResources().getColor(R.color.listAdd));
        }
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

    /**
     * A missing tag, or a tag of another type, leads to a fresh findViewById lookup; the holder is
     * then stored in the tag so later binds of that row skip the lookup.
     */
    private ViewHolder getViewHolder(final View workingView) {
        final Object tag = workingView.getTag();
        ViewHolder viewHolder = null;
        if ((null == tag) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.categoryName = (TextView) workingView.findViewById(R.id.categoryName);
            viewHolder.categoryIcon = (ImageView) workingView.findViewById(R.id.categoryIcon);
            workingView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    private final int taskListLayoutResource;

    private static class ViewHolder {
        public TextView categoryName;
        public ImageView categoryIcon;
    }
}
