/*
 * Shows branches in a list, each row with a branch name and a one-line address. getView reuses a
 * recycled row or inflates the layout given at construction. It fetches the row's text views once
 * through a ViewHolder kept in the view tag and fills them from the BranchDTO at that position.
 * BindTheShipingAddress turns the branch's AddressViewModel into the address text.
 */
package com.evvovo.main.Modules.Specialization;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BranchDTO;

public class BranchAdapter extends ArrayAdapter<BranchDTO> {

    Context mapContext;
    private final int taskListLayoutResource;

    public BranchAdapter(Context context, int _taskListLayoutResource){
        // Resource 0 is passed because getView inflates taskListLayoutResource itself. The adapter
        // starts with no items.
        super(context, 0);
        mapContext = context;
        taskListLayoutResource = _taskListLayoutResource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = getWorkingView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        final BranchDTO entry = getItem(position);
        viewHolder.BranchName.setText(entry.getName());
        // A null address gives an empty string here, so the row shows only the name.
        viewHolder.Address.setText(BindTheShipingAddress(entry.getAddress()));

        // Set on every bind, so any background colour set earlier on a recycled row is
        // overwritten.
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    private View getWorkingView(View convertView){

        View workingView = null;
        if(null == convertView)
        {
            final Context context = getContext();
            final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's layout parameters are not resolved against
            // the list.
            workingView = inflater.inflate(taskListLayoutResource, null);
        } else
            workingView = convertView;
        return workingView;
    }

    private ViewHolder getViewHolder(View workingView){

        final Object tag = workingView.getTag();
        ViewHolder viewHolder = null;
        // An untagged row, or one tagged with something else, gets its views looked up once and a
        // holder attached. Later binds of the same recycled row read the tag instead of calling
        // findViewById.
        if(null == tag || !(tag instanceof ViewHolder))
        {
            viewHolder = new ViewHolder();

            viewHolder.BranchName = (TextView) workingView.findViewById(R.id.tv_BranchName);

            viewHolder.Address = (TextView) workingView.findViewById(R.id.tv_Address);

            workingView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) tag;
        return viewHolder;
    }

    private static class ViewHolder {
        public TextView BranchName;
        public TextView Address;
        public ImageView locationIcon;
    }

    public String BindTheShipingAddress(AddressViewModel addressViewModel)
    {
        String fullAddress = "";
        String Line1 = "";
        String Line2 = "";
        String CityName = "";
        String State = "";
        String Country = "";
        String Pincode = "";

        if(addressViewModel != null)
        {


            if (addressViewModel.getAddressLine1() != null && !addressViewModel.getAddressLine1().equals(""))
                Line1 = addressViewModel.getAddressLine1() + ", ";


            if (addressViewModel.getAddressLine2() != null && !addressViewModel.getAddressLine2().equals(""))
                Line2 = addressViewModel.getAddressLine2() + ", ";

            // City, state and country are objects, so each is null-checked before its name is
            // read.
            if(addressViewModel.getCity() != null)
            {
                if (addressViewModel.getCity().getName() != null && !addressViewModel.getCity().getName().equals(""))
                    CityName = addressViewModel.getCity().getName() + ", ";
            }

            if(addressViewModel.getState() != null)
            {
                if (addressViewModel.getState().getName() != null && !addressViewModel.getState().getName().equals(""))
                    State = addressViewModel.getState().getName() + ", ";
            }

            // Country is read after the pincode but still placed before it in the result.
            if (addressViewModel.getPincode() != null && !addressViewModel.getPincode().equals(""))
                Pincode  = addressViewModel.getPincode();

            if(addressViewModel.getCountry() != null)
            {
                if (addressViewModel.getCountry().getName() != null && !addressViewModel.getCountry().getName().equals(""))
                    Country = addressViewModel.getCountry().getName() + ", ";
            }

            // The order here, not the order of the checks above, decides the layout of the text.
            fullAddress = Line1 + Line2 + CityName + State + Country + "Pincode - " + Pincode;
        }

        return fullAddress;
    }

}
