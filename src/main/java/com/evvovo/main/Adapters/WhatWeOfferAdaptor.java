/*
 * Shows category tiles, each with a name and a picture from the Images/Category folder. getView
 * reaches the database through the hosting MainActivity, so the adapter works only with a context
 * of that type. On every bind it reads the full category list from the database and uses the
 * element at the row position, rather than the adapter's own item, for both the label and the
 * image.
 */
package com.evvovo.main.Adapters;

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
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.R;

import java.util.ArrayList;

public class WhatWeOfferAdaptor  extends ArrayAdapter<CategoryViewModel> {
    Context mapContext;
    DatabaseHelper dbHelpher;
    ImageLoader imgLoader;

    public WhatWeOfferAdaptor(Context context, int _taskListLayoutResource) {
        super(context, 0);
        mapContext = context;
        taskListLayoutResource = _taskListLayoutResource;
        imgLoader = new ImageLoader(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        final CategoryViewModel entry = getItem(position);
        // The cast requires getContext to return a MainActivity; any other context throws
        // ClassCastException here.
        dbHelpher = ((MainActivity)getContext()).getDatabase();
        // Row position indexes this list directly, so the adapter's item count must not exceed the
        // number of categories in the database.
        final ArrayList<CategoryViewModel>modelList=dbHelpher.getCATEGORIESList();
        viewHolder.categoryName.setText(modelList.get(position).getName());
        // loading_sqr shows until the image arrives, and the category name is passed as the last
        // DisplayImage argument.
        imgLoader.DisplayImage(Constants.ImageUrl + "Images/Category/" + modelList.get(position).getImageUrl(), viewHolder.categoryIcon, R.drawable.loading_sqr, modelList.get(position).getName());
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

        // The TextView and ImageView are looked up once per inflated row and kept in the tag for
        // later binds.
        if ((null == tag) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.categoryName = (TextView) workingView.findViewById(R.id.tv_offerImageName);
            viewHolder.categoryIcon = (ImageView) workingView.findViewById(R.id.iv_offerImage);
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
