/*
 * Exercises adding to the cart from a category list row and from a product's detail screen, and
 * changing quantities and removing lines on the cart screen. After each user action the test
 * compares the screen with the server's open cart for user 1. That cart is read back as a compact
 * "variant x quantity" string and waited on until it matches. start() gives each test a signed-in
 * home screen with the cart badge already loaded, so later badge checks see real counts.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Add to cart and the cart screen. In name order: the detail's Add refreshes the badge
 * through CartManager's one static instance, which keeps the first activity it was given.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CartTest extends AppTest {

    /** Signed in, with the few seconds a user spends on the home screen (the open cart loads then). */
    private MainActivity start() {
        MainActivity a = signedIn();
        // Advancing the main looper's clock by six seconds runs delayed work posted on it; the
        // badge wait then passes once the badge shows any text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor("the open cart", () -> !text(a, R.id.tv_cart_count).isEmpty());
        return a;
    }

    /** The server's open cart of user 1 as "variantId x quantity" lines. */
    private String openCart() {
        try {
            // The response wraps the cart in a "result" object. Each line item contributes its
            // variant ID and its quantity read as a double, so two of variant 102 prints as
            // "102x2.0".
            JsonObject cart = JsonParser.parseString(serverGet("cart/open/1")).getAsJsonObject().getAsJsonObject("result");
            StringBuilder out = new StringBuilder();
            for (JsonElement e : cart.getAsJsonArray("CartLineItemList")) {
                JsonObject l = e.getAsJsonObject();
                out.append(l.getAsJsonObject("ProductVariant").get("ID").getAsLong()).append('x')
                        .append(l.get("Quantity").getAsDouble()).append(' ');
            }
            // trim drops the trailing space after the last line; an empty cart gives an empty
            // string.
            return out.toString().trim();
        } catch (Exception e) {
            // Parse or network failures are rethrown unchecked so the helper can be called inside
            // waitFor lambdas.
            throw new RuntimeException(e);
        }
    }

    private static View rowOf(ListView list, String name) {
        // Only rows currently laid out as children are searched, so a row scrolled out of view is
        // not found; this is why setSelection is called before reaching later rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addFromListRowAndDetail() {
        MainActivity a = start();
        ListView list = CatalogueTest.openCategory(a, "Fruits & Vegetables");
        View row = rowOf(list, "Shimla Apple");
        click(row.findViewById(R.id.sp_quantity));
        ListView variants = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertNotNull(find(variants, "500 g"));
        // This picks the second entry of the variant dialog, after which the row must show "500 g"
        // at 90.0.
        variants.performItemClick(variants.getChildAt(1), 1, 1);
        idle();
        assertEquals("500 g", ((TextView) row.findViewById(R.id.sp_quantity)).getText().toString());
        assertEquals("90.0", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        click(row.findViewById(R.id.btn_addcart));
        waitFor("added", () -> "Item added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // Variant 102 is the one just picked in the row, added once.
        assertEquals("102x1.0", openCart());
        // The row's plus and minus buttons change that same cart line: 1 becomes 2 and then goes
        // back to 1, with the server checked after each step.
        click(row.findViewById(R.id.img_Add));
        waitFor("badge 1", () -> text(a, R.id.tv_cart_count).equals("1"));
        assertEquals("102x2.0", openCart());
        click(row.findViewById(R.id.img_minus));
        waitFor("one less", () -> openCart().equals("102x1.0"));
        // The other rows add the variant that each shows: the first, where none was picked there.
        click(rowOf(list, "Green Apple").findViewById(R.id.btn_addcart));
        waitFor("Green Apple's", () -> openCart().equals("102x1.0 201x1.0"));
        // Scrolling to position 4 brings the Alphonso Mango row into the laid-out children so
        // rowOf can find it.
        list.setSelection(4);
        idle();
        click(rowOf(list, "Alphonso Mango").findViewById(R.id.btn_addcart));
        waitFor("the mango's first", () -> openCart().equals("102x1.0 201x1.0 401x1.0"));
        list.setSelection(0);

        click(waitForText(a, "Green Apple"));
        // The toast record is cleared so the check below sees the toast from this tap, not the
        // earlier one with the same text.
        ShadowToast.reset();
        click(waitForText(a, "Add to Cart"));
        waitFor("badge 3", () -> text(a, R.id.tv_cart_count).equals("3"));
        assertEquals("Item added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals("102x1.0 201x2.0 401x1.0", openCart());
    }

    @Test
    public void cartQuantitiesAndRemove() {
        MainActivity a = start();
        ListView list = CatalogueTest.openCategory(a, "Fruits & Vegetables");
        click(rowOf(list, "Shimla Apple").findViewById(R.id.btn_addcart));
        // With no variant picked, Shimla Apple's row adds variant 101, not 102 as in the other
        // test.
        waitFor("first line", () -> openCart().equals("101x1.0"));
        click(rowOf(list, "Green Apple").findViewById(R.id.btn_addcart));
        waitFor("second line", () -> openCart().equals("101x1.0 201x1.0"));

        click(a.findViewById(R.id.iv_activitytransactions));
        ListView cart = (ListView) a.findViewById(R.id.cartList);
        View loader = a.findViewById(R.id.ProgressLoaderLayout);
        // The cart screen shows a loader until its data arrives, so rows are checked only after
        // the loader is gone.
        waitFor("the server's cart", () -> loader.getVisibility() == View.GONE);
        waitForText(a, "198.00 x 1 = ");
        // Shimla Apple's 162.00 plus Green Apple's 198.00 gives the 360.00 subtotal, and the two
        // lines give a count of 2.
        assertEquals("360.00", text(a, R.id.tv_subTotal));
        assertEquals("2", text(a, R.id.cartCount));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cartCount).getVisibility());

        click(rowOf(cart, "Shimla Apple").findViewById(R.id.img_Add));
        assertNotNull(waitForText(a, "162.00 x 2 = "));
        assertNotNull(find(cart, "324.00"));
        assertEquals("522.00", text(a, R.id.tv_subTotal));
        waitFor("two on the server", () -> openCart().equals("101x2.0 201x1.0"));
        click(rowOf(cart, "Shimla Apple").findViewById(R.id.img_minus));
        assertNotNull(waitForText(a, "162.00 x 1 = "));
        assertEquals("360.00", text(a, R.id.tv_subTotal));
        waitFor("one on the server", () -> openCart().equals("101x1.0 201x1.0"));

        click(rowOf(cart, "Green Apple").findViewById(R.id.imageDelete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "Are you sure want to remove this item?"));
        // In this dialog, the negative button is the one that confirms the removal.
        click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        waitFor("removed", () -> "Cart Item removed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find(cart, "Green Apple"));
        // After the removal, only Shimla Apple's 162.00 remains.
        assertEquals("162.00", text(a, R.id.tv_subTotal));
        assertEquals("101x1.0", openCart());
    }
}
