/*
 * Adapter for the sub content types of one parent content item. Each row shows a type's name.
 * Tapping a row replaces content_frame with a SubContentTypeContentFragment for the parent's ID
 * and that type's ID, added to the back stack. Recycled rows keep their title view in a ViewHolder
 * tag, so findViewById runs only once per row view.
 */
package com.evvovo.main.Modules.Project;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentTypeDTO;

public class SubContentAdapter extends ArrayAdapter<ContentTypeDTO> {

    private final int LayoutResource;
    Context mapContext;
    ContentDTO contentDTO;
    /**
     * Resource 0 is passed to the superclass because getView inflates LayoutResource itself;
     * contentDTO is the parent item whose ID every row click passes on.
     */
    public SubContentAdapter(Context context, int _FAQLayoutResource, ContentDTO contentDTO) {
        super(context, 0);
        mapContext = context;
        LayoutResource = _FAQLayoutResource;
        this.contentDTO=contentDTO;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Default handler for uncaught exceptions

        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));

        View faqView = getFaqView(convertView);

        final ViewHolder viewHolder = getViewHolder(faqView);

        final ContentTypeDTO faqViewModel = getItem(position);
        viewHolder.TextTitle.setText(faqViewModel.getName());

        faqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment;
                // The row's title text becomes the target fragment's type name, which it uses to
                // look up all content of that type when a row is opened.
                fragment = new SubContentTypeContentFragment(viewHolder.TextTitle.getText().toString(), contentDTO.getID(), faqViewModel.getID());
                // mapContext must be an ActionBarActivity; any other context throws
                // ClassCastException here on click.
                FragmentManager fragmentManager = ((ActionBarActivity)mapContext).getSupportFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .addToBackStack("SubContentTypeContentFragment").replace(R.id.content_frame, fragment).commit();
            }
        });
        return faqView;
    }

    private View getFaqView(View convertView) {
        // The view is reused when the item is recycled.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutResource, null);
        }
        return convertView;
    }

    private ViewHolder getViewHolder(View convertView) {
        // The ViewHolder caches the fields of the row layout
        Object tag = convertView.getTag();

        ViewHolder viewHolder;
        // A recycled row already carries its holder; a new row gets one built and attached as its
        // tag.
        if (tag != null && tag instanceof ViewHolder) {
            viewHolder = (ViewHolder) tag;
        } else {
            viewHolder = new ViewHolder();
            viewHolder.TextTitle = (TextView) convertView.findViewById(R.id.tv_subContentName);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }



    private static class ViewHolder {
        public TextView TextTitle;
    }

}
