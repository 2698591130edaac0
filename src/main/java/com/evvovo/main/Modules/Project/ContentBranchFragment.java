package com.evvovo.main.Modules.Project;

import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Branch.SingleBranchActivity;
import com.evvovo.main.ViewModel.ContentAttributeValueViewModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * An Activity despite its name: the map screen of SingleBranchActivity for the project address in
 * Constants.contentAttributeValueViewModel, whose Value is "latitude,longitude".
 */
public class ContentBranchFragment extends SingleBranchActivity {

    @Override
    public void onMapReady(GoogleMap googleMap) {
        ContentAttributeValueViewModel address = Constants.contentAttributeValueViewModel;
        String[] latLng = address.getValue().split(",");
        showPlace(googleMap, new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())),
                address.getContent().getTitle());
    }
}
