/*
 * Opens the gallery from the menu and checks the album grid, then clicks an album and checks that
 * the same grid now holds that album's two image paths.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Modules.GalleryNew.GalleryFragment;

import org.junit.Test;

/** The photo gallery: the image albums, then one album's images. */
public class GalleryTest extends AppTest {

    @Test
    public void albumGridOpensAnAlbumsImages() {
        MainActivity main = signedIn();
        menuItem(main, "Gallery");
        View album = waitForText(main, "Fresh Arrivals");
        // Only image albums are listed, so the video album's name must appear nowhere in the
        // window.
        assertNull("video album", find(main.getWindow().getDecorView(), "Recipe Videos"));
        GridView albums = (GridView) main.findViewById(R.id.gvAlbum);
        assertEquals(2, albums.getCount());

        // The grid's item click wants the grid's own child view, so the cell is the text view's
        // parent and its position comes from the grid.
        View cell = (View) album.getParent();
        albums.performItemClick(cell, albums.getPositionForView(cell), 0);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GalleryFragment);
        // The grid is looked up again after the fragment change, and its adapter is polled because
        // it arrives later.
        GridView images = (GridView) main.findViewById(R.id.gvAlbum);
        waitFor("the album's images", () -> images.getAdapter() != null);
        ListAdapter shown = images.getAdapter();
        assertEquals(2, shown.getCount());
        assertTrue(((String) shown.getItem(0)).endsWith("Images/Gallery/arrivals_1.jpg"));
        assertTrue(((String) shown.getItem(1)).endsWith("Images/Gallery/arrivals_2.jpg"));
    }
}
