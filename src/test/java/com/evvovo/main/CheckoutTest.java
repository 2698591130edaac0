/*
 * Checks checkout and coupons on a cart prepared on the server. addToCart posts the line items
 * directly to the cart endpoint as user 1, so the app finds a filled cart after sign-in.
 * openSummary then walks from the bottom-bar cart through Checkout and the address choice to the
 * order summary. One test places the order and expects the cart emptied and the order listed in
 * history under an ID built from the cart's ID. The other test tries an empty, a refused and an
 * accepted coupon.
 */
package com.evvovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Helpers.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/** Checkout and coupon, from the cart in the bottom bar. */
public class CheckoutTest extends AppTest {

    @Test
    public void placingTheOrderEmptiesTheCartIntoOrderHistory() throws Exception {
        addToCart(1501, 2);
        addToCart(1901, 1);
        // The cart ID is read before the order is placed, because the order history shows the
        // order as "ODR/" followed by this ID.
        String cartId = new Gson().fromJson(serverGet("cart/open/1"), JsonObject.class).getAsJsonObject("result").get("ID").getAsString();
        MainActivity main = openSummary();
        // 96.00 must appear on the summary for the two items of variant 1501 and the one of 1901.
        assertNotNull(find(main.getWindow().getDecorView(), "96.00"));
        assertNotNull(find(main.getWindow().getDecorView(), "Whole Wheat Bread"));
        click((View) waitForText(main, "Address").getParent());
        waitFor("address", () -> texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Home\n12 Main Road\n")));
        click((View) waitForText(main, "Place Order").getParent());
        waitFor("order placed", () -> "Order placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // No view may still show "2", the text openSummary waited for before the order.
        waitFor("cart emptied", () -> find(main.getWindow().getDecorView(), "2") == null);
        assertTrue(serverGet("cart/open/1").contains("\"CartLineItemList\":[]"));
        click(main.findViewById(R.id.iv_activitymenu));
        clickText(main, "Order History");
        waitForText(main, "Order ID : ODR/" + cartId);
        assertEquals(3, ((ListView) main.findViewById(R.id.list_OrderList)).getCount());
    }

    @Test
    public void couponAppliesOrShowsTheRefusal() throws Exception {
        addToCart(1501, 2);
        addToCart(1901, 1);
        openSummary();
        MainActivity main = rotate();
        // One second of main-looper time lets the rebuilt summary settle after rotation before it
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click((View) waitForText(main, "Apply Coupon Code").getParent());
        TextView apply = waitForText(main, "Apply");
        // The code field is taken as the first child of the layout that holds the Apply button.
        EditText code = (EditText) ((ViewGroup) apply.getParent()).getChildAt(0);
        click(apply);
        assertEquals("Coupon cannot be Empty", ShadowToast.getTextOfLatestToast());
        code.setText("FEST5");
        click(apply);
        waitFor("refusal", () -> "Invalid or expired coupon code".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("SAVE10");
        click(apply);
        waitFor("applied", () -> "Coupon Applied.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(find(main.getWindow().getDecorView(), "9.6"));
        // SAVE10 on 96.00 shows 9.6 off and 86.4 to pay, while FEST5 is refused by the server.
        assertNotNull(find(main.getWindow().getDecorView(), "86.4"));
    }

    /** Signed in with the cart on the server: bottom-bar cart, Checkout, the "Home" address, the summary. */
    private MainActivity openSummary() {
        MainActivity main = signedIn();
        // Six seconds of looper time let delayed home-screen loads run; the "2" and the saved
        // addresses are then waited for before the cart is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForText(main, "2");
        waitFor("addresses", () -> !Constants.addressViewModels.isEmpty());
        click(main.findViewById(R.id.iv_activitytransactions));
        waitForText(main, "Toned Milk");
        click(main.findViewById(R.id.ButtomLayout));
        // The address row whose text starts with "Home" followed by a line break is picked.
        clickRow((ListView) main.findViewById(R.id.list_address), "Home\n");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** What the app's add-to-cart sends, as seed user 1. */
    private void addToCart(long variantId, int quantity) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + "cart/item/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The Basic credential is the Base64 of the seed user's email and password joined by a
        // colon.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("asha@example.com:secret1".getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = c.getOutputStream()) {
            // The body names only the variant ID and the quantity, and the later read of
            // cart/open/1 expects both calls to land in the same open cart.
            out.write(("{\"CartID\":0,\"ProductVariant\":{\"ID\":" + variantId + "},\"Quantity\":" + quantity + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Any response code other than 200 fails the test at once.
        assertEquals(200, c.getResponseCode());
    }
}
