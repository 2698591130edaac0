/*
 * Covers browsing: the home screen's categories and two-slide banner, and a category's product
 * list that loads a further page when scrolled to its end. It also covers the product detail,
 * which must survive rotation, and the search box and sort options on a category list.
 * openCategory and names are static so other tests can reuse them to reach and read a category's
 * list. Names are read by building each row from the adapter, so rows that are off screen count
 * too.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The catalogue (home, category list with paging, detail), and search and sort. */
public class CatalogueTest extends AppTest {

    /** Taps the category's row on the home screen and waits for the first page of its products. */
    static ListView openCategory(MainActivity a, String category) {
        View row = waitForText(a, category);
        // The category name is a text view nested inside the clickable row, so the loop climbs
        // parents until it reaches a view that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        ListView list = (ListView) a.findViewById(R.id.list_productlist);
        waitFor("products", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    /** The product names of the list's rows, as the rows show them (the header row left out). */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, and its first text
            // is taken as the product name.
            out.add(texts(adapter.getView(i, null, list)).get(0));
        }
        return out;
    }

    @Test
    public void homeCategoryPagesAndDetail() {
        MainActivity a = signedIn();
        waitForText(a, "Dairy & Bakery");
        assertNotNull(find(a.getWindow().getDecorView(), "Beverages"));
        SliderLayout slider = (SliderLayout) a.findViewById(R.id.helppager);
        ViewPagerEx pager = (ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // getRealCount gives the number of distinct slides rather than the larger count that the
        // infinite adapter reports.
        assertEquals(2, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        assertTrue(slider.getCurrentSlider().getUrl().endsWith("Images/Notice/sunday.jpg"));

        ListView list = openCategory(a, "Fruits & Vegetables");
        assertEquals(10, names(list).size());
        assertEquals(Arrays.asList("Shimla Apple", "Green Apple"), names(list).subList(0, 2));
        // Selecting the last entry scrolls to the list's end, which loads the next page: ten
        // products grow to fourteen, with Spinach last.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor("the next page", () -> names(list).size() == 14);
        assertEquals("Spinach", names(list).get(13));

        a = rotate();
        // After rotation the list is a new view, so it is looked up again on the rebuilt activity.
        ListView rotatedList = (ListView) a.findViewById(R.id.list_productlist);
        waitFor("the category's products after a rotation", () -> rotatedList.getAdapter() != null && names(rotatedList).contains("Green Apple"));
        rotatedList.setSelection(2);
        click(waitForText(a, "Green Apple"));
        waitForText(a, "Offer Price: ");
        a = rotate();
        waitForText(a, "Offer Price: ");
        List<String> detail = texts(a.findViewById(R.id.content_frame));
        // The detail texts are matched whole, so 220.0, 10.0 and 198.0 must each be a separate
        // text alongside the unit and the add button.
        for (String shown : new String[] {"Green Apple", "220.0", "10.0", "198.0", "1 kg", "kg", "Add to Cart"}) {
            assertTrue(shown + " in " + detail, detail.contains(shown));
        }
    }

    @Test
    public void searchAndSort() {
        MainActivity a = signedIn();
        ListView list = openCategory(a, "Fruits & Vegetables");
        click(a.searchText);
        for (char c : "apple".toCharArray()) {
            // Characters are appended one at a time, as typing would, so each one reaches the
            // search box's listeners separately.
            a.searchTextBox.append(String.valueOf(c));
        }
        waitFor("the matches", () -> names(list).size() == 2);
        // idle lets any pending list update settle before the exact order is compared.
        idle();
        assertEquals(Arrays.asList("Shimla Apple", "Green Apple"), names(list));

        click(a.sortImage);
        clickText(a, "Name: A to Z");
        waitFor("A to Z", () -> names(list).get(0).equals("Green Apple"));
        assertEquals(Arrays.asList("Green Apple", "Shimla Apple"), names(list));

        click(a.sortImage);
        clickText(a, "Price: Low to High");
        waitFor("low to high", () -> names(list).get(0).equals("Shimla Apple"));
        assertEquals(Arrays.asList("Shimla Apple", "Green Apple"), names(list));
        // The fourth text of each rebuilt row is its price. Positions 1 and 2 are read because
        // names skips the header views that come first in the adapter.
        assertEquals("162.0", texts(list.getAdapter().getView(1, null, list)).get(3));
        assertEquals("198.0", texts(list.getAdapter().getView(2, null, list)).get(3));
    }
}
