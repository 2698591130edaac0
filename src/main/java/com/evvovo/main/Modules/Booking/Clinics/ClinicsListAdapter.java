/*
 * Feeds clinic branches into folding list cells, one per BranchDTO, and sends each cell's buttons
 * either to the consultant list or to a single-branch screen. getView reuses a recycled cell
 * through its ViewHolder tag and restores the fold state recorded for that position in
 * unfoldedIndexes. It then binds the name, a formatted address and four click listeners. The
 * register methods keep unfoldedIndexes in step with the cells the caller folds or unfolds, so
 * that state survives recycling. The constructor's context must be a MainActivity, because the
 * booking path casts it to reach its fragment manager.
 */
package com.evvovo.main.Modules.Booking.Clinics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.FoldingCellHelper.FoldingCell;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Booking.Consultant.ConsultantListFragment;
import com.evvovo.main.Modules.Branch.SingleBranchActivity;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.BranchDTO;

import java.util.HashSet;

public class ClinicsListAdapter extends ArrayAdapter<BranchDTO> {
    Gson gson;
    LayoutInflater inflater;
    View view;
    AlertDialog popup, progressDialog;
    /**
     * Positions whose cells should show unfolded; being a set, each position appears at most once,
     * and getView reads it to set the state of recycled cells.
     */
    private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    /**
     * Used for inflation, fragment transactions and starting activities; GotoConsultantFragment
     * casts it to MainActivity.
     */
    Context mapContext;


    public ClinicsListAdapter(Context context) {
        super(context, 0);
        mapContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BranchDTO item = getItem(position);

        // A non-null convertView is taken to be a FoldingCell this adapter inflated earlier, which
        // is what lets the cast and the tag lookup below hold.
        FoldingCell cell = (FoldingCell) convertView;
        ViewHolder viewHolder;
        if (cell == null) {
            viewHolder = new ViewHolder();
            // A freshly inflated cell is neither folded nor unfolded here, so it keeps the state
            // its layout gives it.
            cell = (FoldingCell) LayoutInflater.from(mapContext).inflate(R.layout.clinic_flip_items, parent, false);
            viewHolder.title_layout = (TextView) cell.findViewById(R.id.clinicName);
            viewHolder.title_layout1 = (TextView) cell.findViewById(R.id.tv_clinicsName);
            viewHolder.address = (TextView) cell.findViewById(R.id.tvAddress);
            viewHolder.bookingBtn1 = (TextView) cell.findViewById(R.id.booking_btn1);
            viewHolder.bookingBtn2 = (TextView) cell.findViewById(R.id.booking_btn2);
            viewHolder.seeMap1 = (TextView) cell.findViewById(R.id.loadMap1);
            viewHolder.seeMap2 = (TextView) cell.findViewById(R.id.loadMap2);

            // The holder is stored on the cell so that later recycles skip the findViewById
            // lookups.
            cell.setTag(viewHolder);
        } else {
            // A recycled cell still carries the fold state of the position it last showed; for
            // example, position 3 appears unfolded only if registerUnfold(3) was called and not
            // undone.
            if (unfoldedIndexes.contains(position))
                cell.unfold(true);
            else
                cell.fold(true);
            viewHolder = (ViewHolder) cell.getTag();
        }
        // Bound on every call, so a recycled cell shows and acts on this position's clinic.
        viewHolder.title_layout.setText(item.getName());
        viewHolder.title_layout1.setText(item.getName());
        viewHolder.address.setText(getAddress(item.getAddress()));
        // Both booking buttons do the same thing and capture this position's item, so a recycled
        // cell never books the clinic it showed before.
        viewHolder.bookingBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoConsultantFragment(item);
            }
        });
        viewHolder.bookingBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoConsultantFragment(item);
            }
        });

        // Both map links store this branch and open SingleBranchActivity.
        viewHolder.seeMap1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadMapActivity(item);
            }
        });
        viewHolder.seeMap2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadMapActivity(item);
            }
        });
        return cell;
    }

    // simple methods for register cell state changes
    public void registerToggle(int position) {
        // Flips only the recorded state; the cell itself must be folded or unfolded by the caller.
        // Toggling position 5 twice leaves unfoldedIndexes as it started.
        if (unfoldedIndexes.contains(position))
            registerFold(position);
        else
            registerUnfold(position);
    }

    public void registerFold(int position) {
        // The int is autoboxed to an Integer, so this removes the position value, not an index;
        // removing a position that is absent does nothing.
        unfoldedIndexes.remove(position);
    }

    public void registerUnfold(int position) {
        unfoldedIndexes.add(position);
    }

    public String getAddress(AddressViewModel entry) {
        String Name = "", address1 = "", address2 = "", MobileNumber = "", city = "", state = "", pincode = "", country = "";
        if (entry != null) {
            //            -----------------------|Name|-------------------------------
            if (entry.getName() != null && !entry.getName().equals("")) Name = entry.getName() + ", ";
            //            -----------------------|AddressLine1|------------------
            if (entry.getAddressLine1() != null && !entry.getAddressLine1().equals(""))
                address1 = entry.getAddressLine1() + ", ";
            //            ------------------------|AddressLine2|-----------------------
            if (entry.getAddressLine2() != null && !entry.getAddressLine2().equals(""))
                address2 = entry.getAddressLine2() + ", ";
            //            ------------------------|City|-------------------
            if (entry.getCity().getName() != null && !entry.getCity().getName().equals(""))
                city = entry.getCity().getName() + ", ";
            //            --------------------------|State|---------------------------------
            if (entry.getState().getName() != null && !entry.getState().getName().equals(""))
                state = entry.getState().getName() + ", ";
            //            -----------------------|pin|--------------------------------------------
            if (entry.getPincode() != null && !entry.getPincode().equals(""))
                pincode = entry.getPincode() + ", ";
            //            -----------------------|Country|-------------------------------------------
            if (entry.getCountry().getName() != null && !entry.getCountry().getName().equals(""))
                country = entry.getCountry().getName() + ",";
            //            -----------------------|MobilNumber|-----------------------------------------
            if (entry.getContactNumber() != null && entry.getContactNumber().getNumber() != null && !entry.getContactNumber().getNumber().equals(""))
                MobileNumber = entry.getContactNumber().getNumber();
        }
        // The pincode keeps its trailing ", ", so pincode 560001 and number 999 give "...Pincode -
        // 560001, Mobile number: 999".
        return Name + address1 + address2 + city + state + country + "Pincode - " + pincode + "Mobile number: " + MobileNumber;
    }

    /**
     * Child views looked up once per inflated cell and reused while the cell is recycled.
     */
    private static class ViewHolder {
        TextView title_layout, seeMap1, seeMap2, title_serviceCharge, title_TransactionTotalAmount, title_TransactionReferenceNumber, title_CreditedAmount, title_layout1, address, bookingBtn1, bookingBtn2;
        TextView content_TransactionDate, btnRefund;
        ImageView content_cardType;
        MapView mapView;
    }

    public void GotoConsultantFragment(BranchDTO Branch) {
        // Replaces the content_frame container with this branch's consultant list and puts the
        // transaction on the back stack, so Back returns to the clinic list; the four animations
        // are enter, exit, pop-enter and pop-exit.
        FragmentTransaction ft = ((MainActivity) mapContext).getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        ConsultantListFragment newFragment = new ConsultantListFragment(Branch);
        ft.addToBackStack("ConsultantListFragment").replace(R.id.content_frame, newFragment, "detailFragment");
        ft.commit();
    }

    public void LoadMapActivity(BranchDTO branchDTO) {
        // The branch is passed through the shared static field rather than the intent, so the
        // opened activity sees whatever was stored last.
        Constants.branchDTO=branchDTO;
        Intent intent=new Intent(mapContext, SingleBranchActivity.class);
        mapContext.startActivity(intent);
    }


    /**
     * Initializes the maps library, then asks for the map asynchronously. Once ready, it drops a
     * marker at the address's latitude and longitude and animates the camera there at zoom 12. The
     * view is returned at once, before the map is ready.
     */
    public MapView LoadMap(MapView mMapView, final AddressViewModel addressViewModel) {
        // A one-element array lets the anonymous callback assign the map, since captured locals
        // must be effectively final.
        final GoogleMap[] googleMap = new GoogleMap[1];

        try {
            // An initialization failure is only printed; the async map request below still goes
            // ahead.
            MapsInitializer.initialize(mapContext.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap[0] = mMap;
                // Showing the device location requires a granted location permission; without it
                // this call throws a SecurityException.
                googleMap[0].setMyLocationEnabled(true);
                // For dropping a marker at a point on the Map
                LatLng clinicPosition = new LatLng(addressViewModel.getLatitude(), addressViewModel.getLongitude());
                googleMap[0].addMarker(new MarkerOptions().position(clinicPosition).title("Marker Title").snippet("Marker Description"));
                // For zooming automatically to the location of the marker
                CameraPosition cameraPosition = new CameraPosition.Builder().target(clinicPosition).zoom(12).build();
                googleMap[0].animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });

        return mMapView;
    }
}
