/*
 * Renders specialists as list rows showing their name and opens a ConsultantFragment for the
 * tapped one. getView reuses a recycled row when given one, caches the title TextView in a
 * ViewHolder kept as the row's tag, and attaches a click listener that replaces the main content
 * area. The context passed in must be an ActionBarActivity, because the click handler takes its
 * fragment manager from it.
 */
package com.evvovo.main.Modules.Specialization;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;

import java.util.ArrayList;

public class SpecialistAdapter extends ArrayAdapter<SpecialistDTO> {

    Context mContext;
    int layout;
    ArrayList<SpecialistDTO>specialistDTOs;
    ImageLoader imgLoader;

    public SpecialistAdapter(Context mContext, int layout) {
        // getView inflates layout itself and never calls the superclass version, so the ids passed
        // here are not used for drawing rows.
        super(mContext, 0, layout);
        this.mContext = mContext;
        this.layout = layout;
        imgLoader=new ImageLoader(mContext);
    }
    public View getView(int position, View clv, ViewGroup parent) {
        // Replaces the process-wide default handler on every row bind.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mContext));
        final View workingView = getWorkingView(clv);
        final ViewHolder viewHolder = getViewHolder(workingView);
        final SpecialistDTO entry = getItem(position);
        viewHolder.tvTitle.setText(entry.getName());
        // A new listener is set on each bind, so a recycled row always opens the specialist it
        // currently shows, not the one it was first built for.
        workingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ConsultantFragment(entry.getID());
                FragmentManager fragmentManager = ((ActionBarActivity)mContext).getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .addToBackStack("ConsultantFragment")
                        .replace(R.id.content_frame, fragment)
                        .commit();
            }
        });
        return workingView;
    }

    private View getWorkingView(final View convertView) {
        View workingView;
        // Without a recycled view the row is inflated from the layout given to the constructor.
        if(null == convertView){
            final Context context = getContext();
            final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    private ViewHolder getViewHolder(final View workingView) {
        final Object tag = workingView.getTag();
        ViewHolder viewHolder;
        // A missing or foreign tag means the row is new to this adapter, so the TextView is looked
        // up once and cached on it.
        if((null == tag) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) workingView.findViewById(R.id.specializationItem);
            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    private static class ViewHolder {
        public TextView tvTitle;
    }


}
