/*
 * Adapts specializations to list rows. A row is inflated from the layout given at construction
 * only when no recycled row is offered.
 */
package com.evvovo.main.Modules.Specialization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SpecializationDTO;

/**
 * Each row shows the specialization's name in the row layout's specializationItem.
 */
public class SpecializationAdapter extends ArrayAdapter<SpecializationDTO> {

    /**
     * The row layout id, also handed to the superclass.
     */
    private final int layout;

    public SpecializationAdapter(Context context, int layout) {
        // Starts empty; its rows come from items added later.
        super(context, layout);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced with the name of the
        // item at this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.specializationItem)).setText(getItem(position).getName());
        return convertView;
    }
}
