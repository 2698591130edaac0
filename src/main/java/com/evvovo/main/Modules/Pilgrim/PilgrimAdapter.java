/*
 * Binds ContentDTO items to list rows and shows each item's title and description in two text
 * views of a row layout that the caller chooses. For each row, getView reuses the recycled row if
 * the list supplies one, or else inflates a new one from that layout. It then takes the row's
 * ViewHolder from the row's tag, creating and caching one on first use, and copies the item's text
 * into it. The layout must contain tv_Title and tv_Description views.
 */
package com.evvovo.main.Modules.Pilgrim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;

public class PilgrimAdapter extends ArrayAdapter<ContentDTO> {
    Context mapContext;
    private final int LayoutResource;

    /**
     * The base ArrayAdapter gets resource 0 because getView always inflates the caller's layout
     * itself and never uses the base class row.
     */
    public PilgrimAdapter(Context context, int _FAQLayoutResource){
        super(context, 0);
        this.mapContext=context;
        this.LayoutResource = _FAQLayoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Installs UnCaughtException as the process-wide default handler each time a row is bound,
        // replacing whatever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));

        View view = getFaqView(convertView);

        ViewHolder viewHolder = getViewHolder(view);

        // Items come from the adapter's own list, which the owning fragment fills with addAll
        // before attaching the adapter.
        ContentDTO faqViewModel = getItem(position);

        viewHolder.TextTitle.setText(faqViewModel.getTitle());
        viewHolder.TextDescription.setText(faqViewModel.getDescription());

        return view;
    }
    private View getFaqView(View convertView) {
        // Reuse the recycled view if there is one, otherwise inflate a new one
        View faqView;
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the row comes back unattached, and the ListView attaches it itself.
            faqView = inflater.inflate(LayoutResource, null);
        } else {
            faqView = convertView;
        }
        return faqView;
    }

    private ViewHolder getViewHolder(View faqView) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        Object tag = faqView.getTag();
        ViewHolder viewHolder;
        // A tag that is not a ViewHolder, including no tag at all, gets a fresh holder, so the
        // findViewById lookups run once per inflated row and later binds reuse them.
        if ((null == tag) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.TextTitle = (TextView) faqView.findViewById(R.id.tv_Title);
            viewHolder.TextDescription = (TextView) faqView.findViewById(R.id.tv_Description);

            faqView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Caches the two text views of one row so that rebinding a recycled row skips the lookups.
     */
    private static class ViewHolder {
        public TextView TextDescription;
        public TextView TextTitle;
    }
}
