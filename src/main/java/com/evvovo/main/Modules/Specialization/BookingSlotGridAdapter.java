/*
 * Adapts a list of free booking slots to grid cells. Each cell is inflated from the layout id
 * given at construction, and only when no recycled cell is offered.
 */
package com.evvovo.main.Modules.Specialization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.R;
import com.evvovo.main.ViewModel.AvailableSlotsViewModel;

/**
 * Each grid cell shows one free slot as "HH:mm-HH:mm" in the cell layout's tv_slots.
 */
public class BookingSlotGridAdapter extends ArrayAdapter<AvailableSlotsViewModel> {

    /**
     * The cell layout id, passed to the superclass and used here whenever a cell must be inflated.
     */
    private final int layout;

    public BookingSlotGridAdapter(Context context, int layout) {
        // No list is passed, so the adapter starts empty and its slots come from later add or
        // addAll calls.
        super(context, layout);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell skips inflation, but its text is still reset on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        // Example: a start of ...T09:30:00 and an end of ...T10:00:00 show as 09:30-10:00. Each
        // time needs a T followed by at least five characters, or split or substring throws.
        AvailableSlotsViewModel slot = getItem(position);
        // The times look like yyyy-MM-ddTHH:mm:ss.
        ((TextView) convertView.findViewById(R.id.tv_slots)).setText(slot.getStartTime().split("T")[1].substring(0, 5)
                + "-" + slot.getEndTime().split("T")[1].substring(0, 5));
        return convertView;
    }
}
