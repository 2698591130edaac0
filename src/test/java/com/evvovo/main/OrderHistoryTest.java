/*
 * Opens Order History from the account menu and cancels the newest order through its row menu,
 * then checks the change on the server. It then opens another order, rotates the screen and
 * reorders it. Finally it checks the cart both in the app and on the server.
 */
package com.evvovo.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;

import org.junit.Test;

/** My Account, Order History, cancel an order from its row menu, an order's lines, Reorder. */
public class OrderHistoryTest extends AppTest {

    @Test
    public void cancelAnOrderThenReorderAnother() throws Exception {
        MainActivity main = signedIn();
        click(main.findViewById(R.id.iv_activitymenu));
        clickText(main, "Order History");
        ListView orders = (ListView) main.findViewById(R.id.list_OrderList);
        waitForText(main, "Order ID : ODR/57");
        assertNotNull(find(orders.getChildAt(0), "Payment: Cash on Delivery"));
        assertNotNull(find(orders.getChildAt(0), "Status: Placed"));

        // The first row is order 57; after the cancel, its status text changes in place and the
        // server's history records status id 5 for it.
        click(orders.getChildAt(0).findViewById(R.id.img_change_status));
        popupMenuItem("Cancel Order");
        waitForText(main, "Order cancelled successfully");
        clickText(main, "OK");
        assertNotNull(find(orders.getChildAt(0), "Status: Cancelled"));
        assertTrue(serverGet("cart/history/1").contains("\"ID\":57,\"UserID\":1,\"OrderStatusID\":5"));

        clickRow(orders, "Order ID : ODR/56");
        // The list row reads ODR/56 while the detail screen reads ORD/56, so each text is matched
        // as written.
        waitForText(main, "Order No. : ORD/56");
        MainActivity rotated = rotate();
        waitForText(rotated, "Order No. : ORD/56");
        // After the rotation the detail screen must still list the order's lines, here 28.00 per
        // item times 2.
        assertNotNull(find(rotated.getWindow().getDecorView(), "28.00 x 2 = "));
        clickText(rotated, "Reorder");
        clickText(rotated, "Yes");
        waitForText(rotated, "Order placed, Please check your cart ");
        clickText(rotated, "Ok");
        waitForText(rotated, "Checkout");
        assertNotNull(waitForText(rotated, "Whole Wheat Bread"));
        String cart = serverGet("cart/open/1");
        assertTrue(cart.contains("Toned Milk") && cart.contains("Whole Wheat Bread"));
    }
}
