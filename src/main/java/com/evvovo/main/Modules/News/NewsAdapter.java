/*
 * Turns ContentDTO items into list rows that show only each item's title. getView first reuses the
 * recycled row or inflates the given layout, then gets or builds the holder kept in the row's tag,
 * then binds the item at that position.
 */
package com.evvovo.main.Modules.News;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;

public class NewsAdapter extends ArrayAdapter<ContentDTO> {

    Context mapContext;
    /**
     * Layout inflated for each new row. It must contain a TextView with id tv_Title, because
     * getViewHolder looks that id up.
     */
    private final int LayoutResource;

    public NewsAdapter(Context context, int _FAQLayoutResource) {
        // Passing 0 as the resource leaves inflation to the base class's own getView, which is
        // overridden below, so every row is inflated here instead.
        super(context, 0);
        mapContext = context;
        LayoutResource = _FAQLayoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));
        View view = getFaqView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        ContentDTO faqViewModel = getItem(position);
        viewHolder.TextTitle.setText(faqViewModel.getTitle());
        return view;
    }

    private View getFaqView(View convertView) {
        View faqView;
        // No recycled view available, inflate a new one
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            faqView = inflater.inflate(LayoutResource , null);
        } else {
            faqView = convertView;
        }
        return faqView;
    }

    private ViewHolder getViewHolder(View faqView) {
        Object tag = faqView.getTag();
        ViewHolder viewHolder;
        // View has no holder attached yet
        if ((tag == null) || !(tag instanceof ViewHolder)) {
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
