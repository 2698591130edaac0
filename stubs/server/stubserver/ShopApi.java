package stubserver;

import static stubserver.ApiServer.result;
import static stubserver.ApiServer.status;
import static stubserver.Store.blank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

/** Catalogue, cart and orders, coupons, payment modes, wish lists, recurring orders. */
final class ShopApi {

    private ShopApi() {
    }

    static void register(Router r, Store s) {
        r.get("/category/allparentcategory", q -> result(
                s.categories.stream().filter(c -> c.ParentCategoryID == 0).collect(Collectors.toList())));
        r.get("/category/subCategory/{categoryId}", q -> {
            long id = q.id("categoryId");
            List<Long> ids = new ArrayList<>();
            List<Store.IdName> subs = new ArrayList<>();
            for (Store.Category c : s.categories) {
                if (c.ParentCategoryID != id) continue;
                ids.add(c.ID);
                subs.add(new Store.IdName(c.ID, c.Name));
            }
            TreeSet<String> brands = new TreeSet<>();
            for (Store.Product p : s.products) {
                if (!s.inCategory(p.CategoryID, id)) continue;
                for (Map<String, String> a : p.ProductAttributeList) if ("Brand".equals(a.get("Name"))) brands.add(a.get("Value"));
            }
            JsonObject f = new JsonObject();
            f.add("subCategoryList", ApiServer.GSON.toJsonTree(ids));
            f.add("brandList", ApiServer.GSON.toJsonTree(brands));
            f.add("amountList", new JsonArray());
            f.add("subCategoryDTOList", ApiServer.GSON.toJsonTree(subs));
            return result(f);
        });
        r.post("/product/listByPage", q -> {
            long category = q.num("categoryID");
            String name = q.str("Productname"), attribute = q.str("AttributeValue");
            List<Store.Product> found = new ArrayList<>();
            for (Store.Product p : s.products) {
                if ((category <= 0 || s.inCategory(p.CategoryID, category))
                        && (blank(name) || p.Name.toLowerCase().contains(name.trim().toLowerCase()))
                        && (blank(attribute) || hasAttributeValue(p, attribute.trim()))) found.add(p);
            }
            String column = String.valueOf(q.str("OrderByColumn"));
            Comparator<Store.Product> order = column.equalsIgnoreCase("productname")
                    ? Comparator.comparing((Store.Product p) -> p.Name.toLowerCase())
                    : column.equalsIgnoreCase("price")
                    ? Comparator.comparingDouble((Store.Product p) -> p.ProductVariantList.get(0).DiscountPrice)
                    : Comparator.comparingLong((Store.Product p) -> p.ID);
            found.sort("desc".equalsIgnoreCase(q.str("OrderByType")) ? order.reversed() : order);
            int size = q.num("pageSize") > 0 ? (int) q.num("pageSize") : 10, from = (int) q.num("pageNumber") * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(found.size(), from + size); i++) page.add(s.productView(found.get(i), q.caller));
            JsonObject res = new JsonObject();
            res.add("productList", page);
            res.addProperty("searchKey", name == null ? "" : name);
            return result(res);
        });

        r.get("/cart/open/{userId}", q -> result(s.openCart(q.id("userId"), true)));
        r.get("/cart/{cartId}", q -> result(s.cart(q.id("cartId"))));
        r.post("/cart/item/add", q -> {
            Store.Line in = q.body(Store.Line.class);
            Store.Cart c = s.cart(in.CartID);
            if (c == null || !c.isOpen()) c = q.caller == null ? null : s.openCart(q.caller.ID, true);
            Store.Variant v = in.ProductVariant == null ? null : s.variant(in.ProductVariant.ID);
            if (c == null || v == null) return result(new Store.Line());
            return result(s.addLine(c, v, in.Quantity, in.WishlistID));
        });
        r.get("/cart/item/decrease", q -> {
            Store.Cart c = s.openCart(q.qLong("userId"), false);
            Store.Line l = c == null ? null : s.line(c, q.qLong("productVariantId"));
            if (l == null) return result(null);
            s.setQuantity(c, l, l.Quantity - 1);
            return result(s.productView(s.product(l.ProductVariant.ProductID), s.user(c.UserID)));
        });
        r.get("/cart/item/remove/{cartLineItemId}", q -> {
            Store.Cart c = s.cartOfLine(q.id("cartLineItemId"));
            if (c == null) return result(null);
            Store.Line l = s.lineById(c, q.id("cartLineItemId"));
            s.setQuantity(c, l, 0);
            return result(l);
        });
        r.post("/cart/item/update", q -> {
            Store.Line in = q.body(Store.Line.class);
            Store.Cart c = s.cartOfLine(in.ID);
            if (c == null) return result(null);
            Store.Line l = s.lineById(c, in.ID);
            s.setQuantity(c, l, in.Quantity == null ? l.Quantity : in.Quantity);
            return result(l);
        });
        r.post("/cart/applycoupon", q -> {
            Store.Cart c = s.cart(q.num("ID"));
            Store.Offer o = s.offer(q.str("OfferCouponCode"));
            String refusal = c == null || !c.isOpen() ? "Cart not found"
                    : c.CartLineItemList.isEmpty() ? "Your cart is empty"
                    : o == null ? "Invalid or expired coupon code"
                    : c.TotalPrice < o.MinimumAmount ? String.format("This coupon needs a cart total of at least %.2f", o.MinimumAmount)
                    : null;
            if (refusal != null) {
                Map<String, Object> m = result(null);
                m.put("Exception", refusal);
                return m;
            }
            c.OfferCouponCode = o.CouponCode;
            s.recompute(c);
            return result(c);
        });
        r.post("/cart/placeorder", q -> {
            long userId = q.num("UserID");
            Store.Cart c = s.openCart(userId, false);
            if (c == null || c.CartLineItemList.isEmpty()) return status("Cart is empty");
            Store.Address ship = s.address(q.num("ShippingAddressID")), bill = s.address(q.num("BillingAddressID"));
            if (ship == null || ship.UserID != userId) return status("Please choose a delivery address");
            c.DeliveryAddress = Store.copy(ship, Store.Address.class);
            c.BillingAddress = Store.copy(bill == null || bill.UserID != userId ? ship : bill, Store.Address.class);
            c.AddressID = ship.ID;
            c.PaymentModeID = q.num("PaymentModeID");
            c.OrderDateTime = Store.now();
            c.OrderStatus = "Placed";
            c.OrderStatusID = 2;
            s.recompute(c);
            return status("Order placed successfully");
        });
        r.get("/cart/history/{userId}", q -> {
            long userId = q.id("userId");
            return result(s.carts.stream().filter(c -> c.UserID == userId && !c.isOpen())
                    .sorted(Comparator.comparing((Store.Cart c) -> c.OrderDateTime).thenComparingInt(c -> c.ID).reversed())
                    .collect(Collectors.toList()));
        });
        r.get("/cart/reorder/{cartId}", q -> {
            Store.Cart order = s.cart(q.id("cartId"));
            Store.Cart open = order == null || order.isOpen() ? null : s.openCart(order.UserID, true);
            if (open == null) return result(new Store.Cart());
            for (Store.Line l : order.CartLineItemList) {
                Store.Variant v = s.variant(l.ProductVariant.ID);
                if (v != null) s.addLine(open, v, l.Quantity, 0);
            }
            return result(open);
        });
        r.get("/cart/CancelCartOrder", q -> {
            Store.Cart c = s.cart(q.qLong("cartId"));
            if (c == null || c.isOpen() || "Cancelled".equals(c.OrderStatus) || "Delivered".equals(c.OrderStatus)) return status("");
            c.OrderStatus = "Cancelled";
            c.OrderStatusID = 5;
            return status("Order cancelled successfully");
        });
        r.get("/paymentmode/all", q -> result(s.paymentModes));

        r.get("/wishlist/all/{userId}", q -> result(s.wishlistsOf(q.id("userId"))));
        r.get("/wishlist/{wishlistId}", q -> {
            Store.Wishlist w = s.wishlist(q.id("wishlistId"));
            return result(w == null ? null : s.wishlistView(w));
        });
        r.post("/wishlist/create", q -> {
            long userId = q.num("UserID");
            if (blank(q.str("Name")) || s.user(userId) == null) return result(null);
            Store.Wishlist w = new Store.Wishlist();
            w.ID = s.nextId();
            w.UserID = userId;
            w.Name = q.str("Name").trim();
            s.wishlists.add(w);
            return result(s.wishlistView(w));
        });
        r.post("/wishlist/update", q -> {
            Store.Wishlist w = s.wishlist(q.num("ID"));
            if (w != null && !blank(q.str("Name"))) w.Name = q.str("Name").trim();
            return result(s.wishlistsOf(w == null ? q.num("UserID") : w.UserID));
        });
        r.get("/wishlist/delete/{wishlistId}", q -> {
            Store.Wishlist w = s.wishlist(q.id("wishlistId"));
            if (w == null) return result(new JsonArray());
            s.wishlists.remove(w);
            return result(s.wishlistsOf(w.UserID));
        });
        r.post("/wishlist/createlineitem", q -> {
            Store.Wishlist w = s.wishlist(q.num("wishlistID"));
            Store.Variant v = s.variant(q.num("productVariantID"));
            if (w == null || v == null || v.ProductID != q.num("productID")) return status(null);
            for (Store.WishLine l : w.wishlistLineItemDTOs) if (l.productVariantID == v.ID) return status("Item already in wishlist");
            Store.WishLine l = new Store.WishLine();
            l.ID = s.nextId();
            l.wishlistID = w.ID;
            l.productID = v.ProductID;
            l.productVariantID = v.ID;
            w.wishlistLineItemDTOs.add(l);
            return status("Item added to wishlist");
        });
        r.get("/wishlist/deletelineitem/{wishlistLineItemId}", q -> {
            for (Store.Wishlist w : s.wishlists) {
                for (Store.WishLine l : w.wishlistLineItemDTOs) {
                    if (l.ID != q.id("wishlistLineItemId")) continue;
                    w.wishlistLineItemDTOs.remove(l);
                    return result(s.wishlistView(w));
                }
            }
            return result(null);
        });
        r.get("/wishlist/movetocart/{wishlistId}", q -> {
            Store.Wishlist w = s.wishlist(q.id("wishlistId"));
            Store.Cart c = w == null ? null : s.openCart(w.UserID, true);
            if (c == null) return result(null);
            for (Store.WishLine l : w.wishlistLineItemDTOs) {
                Store.Variant v = s.variant(l.productVariantID);
                if (v != null) s.addLine(c, v, 1.0, w.ID);
            }
            w.wishlistLineItemDTOs.clear();
            return result(s.wishlistView(w));
        });

        r.post("/recurringorder/create", q -> {
            Store.Recurring o = q.body(Store.Recurring.class);
            if (blank(o.Name) || s.user(o.UserID) == null || (blank(o.SelectedDays) && blank(o.SelectedDates))) return result(null);
            o.ID = s.nextId();
            o.Name = o.Name.trim();
            o.SelectedDays = o.SelectedDays == null ? "" : o.SelectedDays.trim();
            o.SelectedDates = o.SelectedDates == null ? "" : o.SelectedDates.trim();
            o.IsDeleted = false;
            o.recurringOrderLineItemDTOs = new ArrayList<>();
            s.recurring.add(o);
            return result(s.recurringView(o));
        });
        r.post("/recurringorder/createlineitem", q -> {
            Store.Recurring o = s.recurringOrder(q.num("recurringOrderID"));
            Store.Variant v = s.variant(q.num("productVariantID"));
            if (o == null || v == null || v.ProductID != q.num("productID")) return status("");
            for (Store.RecurringLine l : o.recurringOrderLineItemDTOs) {
                if (l.productVariantID == v.ID) return status("Item already in recurring order");
            }
            Store.RecurringLine l = new Store.RecurringLine();
            l.ID = s.nextId();
            l.recurringOrderID = o.ID;
            l.productID = v.ProductID;
            l.productVariantID = v.ID;
            o.recurringOrderLineItemDTOs.add(l);
            return status("Item added to recurring order");
        });
        r.get("/recurringOrder/all/{userId}", q -> {
            JsonArray a = new JsonArray();
            for (Store.Recurring o : s.recurring) if (o.UserID == q.id("userId") && !o.IsDeleted) a.add(s.recurringView(o));
            return result(a);
        });
    }

    private static boolean hasAttributeValue(Store.Product p, String value) {
        for (Map<String, String> a : p.ProductAttributeList) if (value.equalsIgnoreCase(a.get("Value"))) return true;
        return false;
    }
}
