/*
 * Lists the user's addresses as rows of one multi-line text block plus an overflow icon whose
 * popup menu offers edit and delete. Edit hands the row's model and position to
 * AddressDeliveryFragment.GotoEditFragment. Delete asks for confirmation, calls the delete service
 * and, on success, removes the entry at that position from both Constants.addressViewModels and
 * this adapter, so the two must hold the same order. Rows are recycled through getWorkingView and
 * a ViewHolder kept in each view's tag.
 */
package com.evvovo.main.Modules.Address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.lang.reflect.Field;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressAdapter extends ArrayAdapter<AddressViewModel> {
    private final  int taskListLayoutResource;
    Context mapContext;
    Activity mActivity;
    AddressDeliveryFragment mFragment;

    /**
     * The context must be a MainActivity and the fragment an AddressDeliveryFragment; the casts
     * here and in AddressDeleteFromServer fail otherwise.
     */
    public AddressAdapter(Context _context, int _taskListLayoutResource,final Fragment _fragment) {
        // Resource 0 is passed to ArrayAdapter because getView inflates taskListLayoutResource
        // itself.
        super(_context, 0);
        mapContext=_context;
        mActivity = (Activity) _context;
        mFragment= (AddressDeliveryFragment) _fragment;
        taskListLayoutResource= _taskListLayoutResource;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Catching exceptions
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));
        View view = getWorkingView(convertView);
            final ViewHolder viewHolder = getViewHolder(view);
            // The position read here is also the one the edit and delete actions below capture for
            // this row.
            final AddressViewModel entry = getItem(position);
        // Rows whose entry has no address line 1 or pincode get empty text and no menu listener,
        // so a recycled row keeps nothing from its previous item.
        if(entry.getAddressLine1()!= null && !entry.getAddressLine1().equals("") && entry.getPincode()!= null && !entry.getPincode().equals("")) {

            String Name = "";
            String address1 = "";
            String address2 = "";
            String MobileNumber = "";
            String city = "";
            String state = "";
            String pincode = "";
            String country = "";

            if (entry != null) {

                if (entry.getName() != null && !entry.getName().equals("")) {
                    Name = entry.getName() + "\n";
                }
                if (entry.getAddressLine1() != null && !entry.getAddressLine1().equals("")) {
                    address1 = entry.getAddressLine1() + "\n";
                }
                if (entry.getAddressLine2() != null && !entry.getAddressLine2().equals("")) {
                    address2 = entry.getAddressLine2() + "\n";
                }
                // City, state and country sub-objects are read without a null check, so every
                // listed entry must carry them.
                if (entry.getCity().getName() != null && !entry.getCity().getName().equals("")) {
                    city = entry.getCity().getName() + "\n";
                }
                if (entry.getState().getName() != null && !entry.getState().getName().equals("")) {
                    state = entry.getState().getName() + "\n";
                }
                if (entry.getPincode() != null && !entry.getPincode().equals("")) {
                    pincode = entry.getPincode() + "\n";
                }
                if (entry.getCountry().getName() != null && !entry.getCountry().getName().equals("")) {
                    country = entry.getCountry().getName() + "\n";
                }
                if (entry.getContactNumber() != null) {
                    if (entry.getContactNumber().getNumber() != null && !entry.getContactNumber().getNumber().equals("")) {
                        MobileNumber = entry.getContactNumber().getNumber();
                    }
                }

            }
            // The two labels are fixed text; the outer check guarantees the pincode part is never
            // empty here.
            viewHolder.address.setText(
                    Name
                            + address1
                            + address2
                            + city
                            + state
                            + country
                            + "Pincode - "
                            + pincode
                            + "Mobile number: "
                            + MobileNumber);

            // A new listener is set on every bind, replacing whatever the recycled row held for
            // its previous item.
            viewHolder.popup_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    //Creating the instance of PopupMenu
                    PopupMenu popup = new PopupMenu(mapContext, viewHolder.popup_menu);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater()
                            .inflate(R.menu.context_menu, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.editAddress:
                                    // Uses the position captured when this row was bound.
                                    AddressViewModel addressViewModel = AddressAdapter.this.getItem(position);
                                    mFragment.GotoEditFragment(addressViewModel, position);
                                    return true;
                                case R.id.deleteAddress:
                                    // Yes sits on the negative button and No on the positive one,
                                    // so it is the negative button that starts the delete.
                                    new AlertDialog.Builder(mapContext).
                                            setMessage("Are you sure want delete this Address. ").
                                            setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AddressDeleteFromServer(position);
                                                }
                                            }).
                                            setPositiveButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }).
                                            show();
                                    return true;
                                default:

                                    return onMenuItemClick(item);
                            }

                        }
                    });
                    // Force the popup to show menu icons via the internal helper
                    try {
                        Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                        mFieldPopup.setAccessible(true);
                        Object mPopup = mFieldPopup.get(popup);
                        Class[] argTypes = {boolean.class};
                        mPopup.getClass().getDeclaredMethod("setForceShowIcon", argTypes).invoke(mPopup, true);
                    } catch (Exception e) {
                        // If the reflective call fails, the menu is shown without forced icons and
                        // the method returns, so show runs once on either path.
                        popup.show();
                        return;
                    }

                    popup.show(); //showing popup menu
                }
            });
        } else {
            viewHolder.address.setText("");
            viewHolder.popup_menu.setOnClickListener(null);
        }

        return view;
    }

    /**
     * Reuses convertView when one is given; otherwise it inflates the row with no parent, so the
     * list's layout params are not applied to the root.
     */
    private View getWorkingView(final View convertView) {
        View workingView = null;
        if (null == convertView) {
            final Context context = getContext();
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(taskListLayoutResource, null);
        } else {
            workingView = convertView;
        }
        return workingView;
    }

    private ViewHolder getViewHolder(final View workingView) {
        final Object tag = workingView.getTag();
        ViewHolder viewHolder = null;
        // A view without a ViewHolder tag gets one built and attached, so the findViewById lookups
        // run once per inflated row.
        if(null == tag || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.address = (TextView) workingView.findViewById(R.id.et_address);
            viewHolder.popup_menu = (ImageView) workingView.findViewById(R.id.popup_menu);
            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    private static class ViewHolder {
        public TextView address;
        public ImageView popup_menu;
    }

    /**
     * Shows a progress bar and then deletes by the entry's ID. On failure only a toast appears and
     * nothing is removed. On success the list is refreshed and Utils.CalcualteTotal is run on
     * Constants.cartViewModel.
     */
    public void AddressDeleteFromServer(final int position) {
        AddressViewModel addressViewModel = getItem(position);
        Utils.showProgressBar(mapContext,"Address Deleting..","Please wait until process complete");
        ((MainActivity)mapContext).getServicesAPI().deleteAddress(addressViewModel.getID(), new Callback<AddressViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError arg0) {
                Utils.toastMessage(mapContext, "Connection failed... ");
                Utils.hideProgressBar(mapContext);
            }

            @Override
            public void success(AddressViewModelResponseTo addressViewModelResponseTo, Response registeredResponse) {
                // The shared list is trimmed first, then the adapter, both at the same index
                // captured when the row was bound.
                Constants.addressViewModels.remove(position);
                //Remove the selected element from the adapter
                remove(AddressAdapter.this.getItem(position));

                //And finally notify the change
                notifyDataSetChanged();
                Utils.hideProgressBar(mapContext);
                Utils.toastMessage(mapContext,"Address removed Successfully",Toast.LENGTH_LONG);
                Utils.CalcualteTotal(Constants.cartViewModel);
                return;
            }
        });
    }

}
