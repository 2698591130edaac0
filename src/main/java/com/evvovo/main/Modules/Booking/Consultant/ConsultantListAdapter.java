/*
 * Backs a list of branch consultants with folding cells. Each row shows a consultant's name, phone
 * and email, and offers booking and calling actions. getView binds a BranchConsultantDTO to a
 * recycled or newly inflated cell, and both booking buttons lead to
 * GotoConsultantAvailabilitySlot, which swaps in a slot fragment for that consultant. Tapping the
 * phone number does one of two things: if CALL_PHONE is already granted, it confirms and then
 * dials through callToAdmin; otherwise it hands the number to the owning ConsultantListFragment so
 * that fragment can request the permission. unfoldedIndexes records which positions are open so
 * recycled cells can be put back in the right fold state.
 */
package com.evvovo.main.Modules.Booking.Consultant;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.FoldingCellHelper.FoldingCell;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Consultant.ConsultantSlotFragment;
import com.evvovo.main.R;

import java.util.HashSet;

public class ConsultantListAdapter extends ArrayAdapter<BranchConsultantDTO> {
    /**
     * Holds the looked-up child views so a recycled cell can skip findViewById. getView fills only
     * title_layout, title_layout1, mobileNo, Email and the two booking buttons.
     */
    private static class ViewHolder {
        TextView title_layout, startBooking1, startBooking2;
        TextView mobileNo, Email;
        TextView title_serviceCharge;
        TextView title_TransactionReferenceNumber;
        TextView title_TransactionTotalAmount;
        TextView title_layout1;
        TextView content_TransactionDate;
        TextView btnRefund;
        ImageView content_cardType;
    }

    LayoutInflater inflater;
    View view;
    /**
     * Positions whose cell is unfolded. getView reads this set when it restores a recycled cell,
     * and the register methods add or remove entries. Because it is keyed by position, it matches
     * the rows only while the item order stays the same.
     */
    private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    Gson gson;
    /**
     * The most recent call confirmation dialog. The button listeners dismiss it through this field
     * because they are built before create() returns the dialog.
     */
    AlertDialog alertDialog;
    Context mapContext;
    ConsultantListFragment fragment;
    android.app.AlertDialog popup;
    public final int MY_PERMISSIONS_REQUEST_CALL = 100;

    android.app.AlertDialog progressDialog;

    /**
     * Resource id 0 is passed to the superclass because getView inflates its own layout. The
     * fragment must be a ConsultantListFragment or the cast throws ClassCastException; it receives
     * the permission request from the phone click.
     */
    public ConsultantListAdapter(Context context, Fragment _fragment) {
        super(context, 0);

        mapContext = context;
        fragment = (ConsultantListFragment) _fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BranchConsultantDTO item = getItem(position);

        // Views are looked up only when a new cell is inflated. A reused convertView gets its fold
        // state restored. Text and click listeners are set for every row.
        FoldingCell cell = (FoldingCell) convertView;
        ViewHolder viewHolder;
        if (cell == null) {
            viewHolder = new ViewHolder();
            cell = (FoldingCell) LayoutInflater.from(mapContext).inflate(R.layout.consultant_flip_items, parent, false);
            viewHolder.title_layout = (TextView) cell.findViewById(R.id.clinicName);
            viewHolder.title_layout1 = (TextView) cell.findViewById(R.id.tv_clinicsName);
            viewHolder.mobileNo = (TextView) cell.findViewById(R.id.etMobileNumber);
            viewHolder.Email = (TextView) cell.findViewById(R.id.tvEmailID);
            viewHolder.startBooking1 = (TextView) cell.findViewById(R.id.startBooking1);
            viewHolder.startBooking2 = (TextView)cell.findViewById(R.id.startBooking2);
            cell.setTag(viewHolder);
        } else {
            if (unfoldedIndexes.contains(position)) {
                cell.unfold(true);
            } else {
                cell.fold(true);
            }

            viewHolder = (ViewHolder) cell.getTag();
        }
        {
            viewHolder.title_layout.setText(item.getName());
            viewHolder.title_layout1.setText(item.getName());

            // Listeners are reattached on every bind, not only on inflation. A recycled cell
            // therefore acts on the item now at its position rather than the one it showed before.
            viewHolder.startBooking2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoConsultantAvailabilitySlot(item);
                }
            });

            viewHolder.startBooking1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoConsultantAvailabilitySlot(item);
                }
            });

            viewHolder.mobileNo.setText(item.getPhoneNumber());
            viewHolder.Email.setText(item.getEmailID());
            // With CALL_PHONE granted, a confirmation dialog appears first. Without it, the number
            // goes to the fragment, which requests the permission and then dials from its own
            // callback without this dialog.
            viewHolder.mobileNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(mapContext, Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        final String PhoneNumber = item.getPhoneNumber();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mapContext);
                        alertDialogBuilder.setMessage("Are you sure want to call?");
                        // The button labelled "yes" dismisses the dialog and dials. The one
                        // labelled "No" only dismisses it.
                        alertDialogBuilder.setNegativeButton("yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                alertDialog.dismiss();

                                callToAdmin(PhoneNumber);
                            }
                        });

                        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        fragment.CheckCallPermissions(mapContext, item.getPhoneNumber());
                    }
                }
            });
        }

        return cell;
    }


    /**
     * mapContext must be the MainActivity, since its support fragment manager hosts content_frame.
     * The slot fragment replaces whatever is in content_frame and the transaction goes on the back
     * stack, so Back returns to this list. The four animations cover enter and exit, then the
     * reverse pair used when popping.
     */
    public void GotoConsultantAvailabilitySlot(BranchConsultantDTO branchConsultantDTO) {
        FragmentManager fm = ((MainActivity) mapContext).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left,R.anim.out_to_right);
        Fragment newFragment = new ConsultantSlotFragment(branchConsultantDTO);

        ft.addToBackStack("ConsultantSlotFragment").replace(R.id.content_frame, newFragment, "detailFragment");
        ft.commit();
    }

    /**
     * Flips the recorded state of one position: an unfolded position is removed and any other
     * position is added.
     */
    public void registerToggle(int position) {
        if (unfoldedIndexes.contains(position))
            registerFold(position);
        else
            registerUnfold(position);
    }

    public void registerFold(int position) {
        unfoldedIndexes.remove(position);
    }

    public void registerUnfold(int position) {
        unfoldedIndexes.add(position);
    }

    public String getAddress(AddressViewModel entry) {
        String Name = "", address1 = "", address2 = "",MobileNumber="", city = "", state = "", pincode = "", country = "";
        if (entry != null) {
            if (entry.getName() != null && !entry.getName().equals("")) {
                Name = entry.getName() + ", ";
            }

            if (entry.getAddressLine1() != null && !entry.getAddressLine1().equals("")) {
                address1 = entry.getAddressLine1() + ", ";
            }

            if (entry.getAddressLine2() != null && !entry.getAddressLine2().equals("")) {
                address2 = entry.getAddressLine2() + ", ";
            }
            if(entry.getCity().getName()!=null&&!entry.getCity().getName().equals("")){
                city=entry.getCity().getName()+", ";
            }
            if(entry.getState().getName()!=null&&!entry.getState().getName().equals("")){
                state =entry.getState().getName()+", ";
            }

            if(entry.getPincode()!=null&&!entry.getPincode().equals("")){
                pincode =entry.getPincode()+", ";
            }
            if(entry.getCountry().getName()!=null&&!entry.getCountry().getName().equals("")){
                country =entry.getCountry().getName()+",";
            }

            if(entry.getContactNumber()!=null&&entry.getContactNumber().getNumber()!=null&&!entry.getContactNumber().getNumber().equals("")){
                MobileNumber=entry.getContactNumber().getNumber();
            }
        }
       return Name + address1 + address2 + city +state + country + "Pincode - "+ pincode + "Mobile number: "+ MobileNumber;
    }

    /**
     * Checks the grant again at the moment of dialing, because ACTION_CALL dials directly and
     * startActivity throws SecurityException without CALL_PHONE. When the permission is missing,
     * only a toast is shown.
     */
    public void callToAdmin(String PhoneNumber) {

        //for api level 23 onwards
        if (ContextCompat.checkSelfPermission(mapContext,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PhoneNumber));
            mapContext.startActivity(intent);

        } else {
            Toast.makeText(mapContext, "You dont have permission to access Dial!", Toast.LENGTH_LONG)
                    .show();

        }
    }


}
