/*
 * Dialog fragment with three tab-like text buttons (sub-category, price and brand) above a
 * RecyclerView. onCreate must run before onCreateView, because it creates the buttons list that
 * onCreateView fills. Each button click goes through onClick to toggleButton, which styles the
 * clicked button as active and the other two as inactive. The RecyclerView receives whatever
 * filterAdapter holds at the moment the view is built.
 */
package com.evvovo.main.Modules.Product.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends DialogFragment implements android.view.View.OnClickListener{

    ArrayList<TextView> buttons;
    TextView subCategory,price,brand;
    RecyclerView recyclerView ;
    FilterAdapter filterAdapter;
    List<FilterModel> models;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        models = new ArrayList<>();
        buttons = new ArrayList<>();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added to the dialog
        // window, so this call comes before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.activity_main,container,false);

        subCategory = (TextView)view.findViewById(R.id.sub_category);
        price = (TextView)view.findViewById(R.id.price);
        brand = (TextView)view.findViewById(R.id.brand);

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_container);

        subCategory.setOnClickListener(this);
        price.setOnClickListener(this);
        brand.setOnClickListener(this);


        // Only these three views are checked by toggleButton, so a new tab button must be added
        // here as well as given the listener.
        buttons.add(subCategory);
        buttons.add(price);
        buttons.add(brand);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(filterAdapter);

        return view;
    }

    @Override
    public void onClick(View view) {
        toggleButton(view);
    }

    private void toggleButton(View view) {
        for (TextView tv : buttons ){
            // View does not override equals, so this is an identity test that matches exactly the
            // one button that was clicked.
            if(view.equals(tv)){
                // setElevation exists only from API 21. On older devices only the background
                // colour marks the active button.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    tv.setElevation(6f);
                }
                // Active button: raised by 6 and white. The branch below resets every other button
                // to flat and backgroundWhite, so exactly one button looks selected after each
                // click.
                tv.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
            }else {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    tv.setElevation(0f);
                }
                tv.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.backgroundWhite));
            }
        }
    }
}
