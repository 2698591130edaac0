/*
 * Fills drawer menu rows from MenuViewModel items, setting the label from the item's Name field
 * and the icon from its imageID. Rows are recycled through getWorkingView, and their child views
 * are cached in a ViewHolder kept in the row tag, so findViewById runs once per inflated row.
 * Every row gets the same drawerMenuBackground color.
 */
package com.evvovo.main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.R;
import com.evvovo.main.ViewModel.MenuViewModel;

public class MenuAdapter extends ArrayAdapter<MenuViewModel> {

    Context mapContext;

    public MenuAdapter(Context context, int _taskListLayoutResource) {
        super(context, 0);
        mapContext = context;
        taskListLayoutResource = _taskListLayoutResource;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getWorkingView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        final MenuViewModel entry = getItem(position);

        viewHolder.MenuName.setText(entry.Name);
        // imageID goes to setImageResource, so it must hold a drawable resource id rather than a
        // URL or file path.
        viewHolder.menuIcon.setImageResource(entry.imageID);

        view.setBackgroundColor(mapContext.getResources().getColor(R.color.drawerMenuBackground));
        return view;
    }

    private View getWorkingView(final View convertView) {
        View workingView = null;

        // Only a null convertView causes inflation; inflating with a null parent means the layout
        // root's own layout parameters are not applied.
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

        // Looks up MenuNAme and menuIcon once, then stores the holder so recycled rows read it
        // back from the tag.
        if ((null == tag) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.MenuName = (TextView) workingView.findViewById(R.id.MenuNAme);
            viewHolder.menuIcon = (ImageView) workingView.findViewById(R.id.menuIcon);

            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    private final int taskListLayoutResource;

    private static class ViewHolder {
        public TextView MenuName;
        public ImageView menuIcon;


    }
}
