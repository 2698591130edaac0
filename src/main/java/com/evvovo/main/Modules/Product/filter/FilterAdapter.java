/*
 * RecyclerView adapter for filter choices, where each row is a name and a check box inflated from
 * filter_list_item_model. The constructor keeps the filter key and context. The rows come from
 * filterList, which holds any subtype of FilterSelected so each entry carries its own selected
 * flag. While that list is null, getItemCount reports zero, so RecyclerView asks for no view
 * holders at all.
 */
package com.evvovo.main.Modules.Product.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvovo.main.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHoler> {

    /**
     * Key strings for the three filter groups, meant to be passed as the key argument.
     */
    public static final String KEY_BRAND = "brand";
    public static final String KEY_PRICE = "price";
    public static final String KEY_SUB_CATEGORY = "subCategory";

    private Context context;
    private String key;
    private List<? extends FilterSelected> filterList;

    public FilterAdapter(int categoryID, String key, Context context) {
        this.context = context;
        this.key = key;
    }

    @Override
    public FilterViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.filter_list_item_model,parent,false);
       return new FilterViewHoler(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHoler holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a fresh adapter reports 0 rows instead of throwing when
        // it is attached.
        return filterList == null ? 0 : filterList.size();
    }

    class FilterViewHoler extends RecyclerView.ViewHolder{
        TextView itemName;
        CheckBox checkBox;

        FilterViewHoler(View view){
            super(view);
            // Ids are looked up once per holder and kept, so binding does not search the row's
            // view tree again.
            itemName = (TextView)view.findViewById(R.id.item_name);
            checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        }

    }
}
