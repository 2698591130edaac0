/*
 * Follows the Location menu item from the permission request to the branch map. The test checks
 * that both location permissions are asked for together and answers the request by hand as
 * granted. It then builds each next activity from the intent the previous one started, because
 * Robolectric records started activities rather than launching them. The last step reads the map
 * view's private fields by reflection to check that exactly one marker, with the branch's title
 * and coordinates, was placed.
 */
package com.evvovo.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.evvovo.main.Activites.BranchActivity;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Modules.Branch.SingleBranchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

/** Branch locations: the permission, the branch list, one branch on the map. */
public class BranchTest extends AppTest {

    @Test
    public void locationListsBranchesAndShowsOneOnTheMap() throws Exception {
        MainActivity main = signedIn();
        menuItem(main, "Location");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        String[] both = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        assertArrayEquals(both, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        // Robolectric does not deliver a permission result by itself, so the callback is called
        // directly with the recorded request code and a granted result for each permission.
        main.onRequestPermissionsResult(asked.requestCode, both,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BranchActivity.class.getName(), next.getComponent().getClassName());

        BranchActivity branches = Robolectric.buildActivity(BranchActivity.class, next).setup().get();
        View edappally = waitForText(branches, "Edappally");
        assertNotNull(find(branches.getWindow().getDecorView(), "Anna Nagar"));
        ListView list = (ListView) branches.findViewById(R.id.lvAchievement);
        View row = (View) edappally.getParent();
        // The row itself, not its text view, is passed as the clicked view, together with its list
        // position.
        list.performItemClick(row, list.getPositionForView(row), 0);
        next = shadowOf(branches).getNextStartedActivity();
        assertEquals(SingleBranchActivity.class.getName(), next.getComponent().getClassName());

        SingleBranchActivity single = Robolectric.buildActivity(SingleBranchActivity.class, next).setup().get();
        assertEquals("Edappally", single.getTitle().toString());
        // This takes two hops: the map view's "map" field, then that object's "markers" list.
        List<?> markers = (List<?>) field(field(single.findViewById(R.id.mapView), "map"), "markers");
        assertEquals(1, markers.size());
        assertEquals("Edappally", field(markers.get(0), "title"));
        Object at = field(markers.get(0), "position");
        // The coordinates are read by reflection as boxed doubles and compared within 1e-9.
        assertEquals(10.0261, (Double) field(at, "latitude"), 1e-9);
        assertEquals(76.3086, (Double) field(at, "longitude"), 1e-9);
    }

    /** What the map stand-in keeps: its map, the map's markers, a marker's title and position. */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones, and a missing name throws NoSuchFieldException, which fails the test.
        Field f = o.getClass().getDeclaredField(name);
        // This lets private fields be read.
        f.setAccessible(true);
        return f.get(o);
    }
}
