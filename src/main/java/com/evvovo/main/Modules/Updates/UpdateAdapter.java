/*
 * Adapter that shows each ContentDTO's title in a row inflated from the layout resource the caller
 * passes in. getView first gets a row through getFaqView, which inflates a new row or reuses a
 * recycled one. It then reads the title TextView through getViewHolder, which builds a holder once
 * per row and stores it in the row's tag.
 */
package com.evvovo.main.Modules.Updates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;

public class UpdateAdapter extends ArrayAdapter<ContentDTO> {
    Context mapContext;
    private final int LayoutResource;

    public UpdateAdapter(Context context, int _FAQLayoutResource) {
        // Passes 0 as the resource because getView inflates LayoutResource itself; items come in
        // later through addAll.
        super(context, 0);
        mapContext = context;
        LayoutResource = _FAQLayoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Installs the app-wide default uncaught-exception handler again on every row drawn.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));
        View view = getFaqView(convertView);
        final ViewHolder viewHolder = getViewHolder(view);
        ContentDTO faqViewModel = getItem(position);
        viewHolder.TextTitle.setText(faqViewModel.getTitle());
        return view;
    }

    private View getFaqView(View convertView) {
        View faqView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            faqView = inflater.inflate(LayoutResource, null);
        }else{
            faqView = convertView;
        }
        return faqView;
    }

    private ViewHolder getViewHolder(View faqView) {
        ViewHolder viewHolder = null;
        final Object tag = faqView.getTag();
        // A row whose tag is missing or of another type gets a fresh holder, which then replaces
        // that tag.
        if (tag == null || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.TextTitle = (TextView) faqView.findViewById(R.id.tv_Title);
            faqView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    private static class ViewHolder {

        public TextView TextTitle;
    }
}
