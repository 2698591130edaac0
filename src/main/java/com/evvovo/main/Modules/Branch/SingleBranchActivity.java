/*
 * Builds a MapView, waits for the map to be ready, then marks and centres on the branch in the
 * shared Constants.branchDTO. That field must be set before this screen starts, since nothing here
 * checks it. The activity passes its create, resume, pause and destroy calls on to the MapView,
 * which needs them to run the map.
 */
package com.evvovo.main.Modules.Branch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the branch in Constants.branchDTO on the map: a marker with its name at its address.
 */
public class SingleBranchActivity extends AppCompatActivity implements OnMapReadyCallback {

    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_branch);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must get onCreate, with the saved state, before getMapAsync; onMapReady is
        // called later, once the map exists.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        AddressViewModel address = Constants.branchDTO.getAddress();
        // The marker position comes from the branch address's latitude and longitude, and the
        // branch name becomes the marker and screen title.
        showPlace(googleMap, new LatLng(address.getLatitude(), address.getLongitude()), Constants.branchDTO.getName());
    }

    /**
     * Marks the place with the title and centres the camera on it; the title is also the screen's.
     */
    protected void showPlace(GoogleMap googleMap, LatLng place, String title) {
        setTitle(title);
        googleMap.addMarker(new MarkerOptions().position(place).title(title));
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(place).zoom(15).build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused and destroyed before the activity and resumed after it, so it
        // never outlives its host.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
