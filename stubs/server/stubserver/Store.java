package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory data, read by Gson from the seed file (field names = seed keys), with the
 * lookups and cart rules the handlers share. JSON keys of the entities are the app's.
 */
final class Store {

    static final class User {
        long ID;
        String Name, UserName, EmailID, PhoneNumber, Password, ImagePath, GcmRegistrationId;
    }

    static final class City {
        long ID, StateID;
        String Name;
    }

    static final class State {
        long ID, CountryID;
        String Name;
    }

    static final class Country {
        long ID;
        String Name;
    }

    static final class Contact {
        long ID;
        String ContactNo;
    }

    static final class Address {
        long ID, UserID;
        String Name, AddressLine1, AddressLine2, Pincode;
        City City;
        State State;
        Country Country;
        Contact ContactNumber;
        double Latitude, Longitude;
    }

    static final class Category {
        long ID, ParentCategoryID;
        String Name, Code, Description, ImageUrl, IconUrl;
    }

    static final class Variant {
        long ID, ProductID;
        String ProductName, Description, Unit;
        Double Price, DiscountPrice, DiscountedPrice, DiscountPercentage, Quantity;
        int Stock, CartCount;
    }

    static final class Product {
        long ID, CategoryID;
        String Name, Description, ImageUrl, CategoryName;
        boolean IsWishListed;
        List<Map<String, String>> ProductAttributeList = new ArrayList<>();
        List<Variant> ProductVariantList = new ArrayList<>();
    }

    static final class Line {
        int ID, CartID;
        Double Quantity, MRP, DiscountedPrice;
        Variant ProductVariant;
        long WishlistID;
        String ModifiedDateTime, ImageName;
    }

    /** A cart; OrderStatus "Open" is the user's cart, anything else is an order. */
    static final class Cart {
        int ID, UserID, OrderStatusID;
        Double TotalPrice = 0.0, GrandTotal = 0.0, coupondiscount = 0.0;
        String Remarks, OrderDateTime, DeliveryDateTime, OrderStatus, OfferCouponCode;
        Address DeliveryAddress, BillingAddress;
        List<Line> CartLineItemList = new ArrayList<>();
        long AddressID, PaymentModeID;

        boolean isOpen() {
            return "Open".equals(OrderStatus);
        }
    }

    /** An offer; its coupon takes DiscountPercent off a cart total of at least MinimumAmount. */
    static final class Offer {
        long ID;
        String Description, CouponCode, StartDate, ExpiryDate;
        JsonArray OfferMediaList = new JsonArray();
        double DiscountPercent, MinimumAmount;
    }

    static final class WishLine {
        long ID, wishlistID, productID, productVariantID;
    }

    static final class Wishlist {
        long ID, UserID;
        String Name;
        List<WishLine> wishlistLineItemDTOs = new ArrayList<>();
    }

    static final class RecurringLine {
        long ID, productID, productVariantID, recurringOrderID;
    }

    static final class Recurring {
        long ID, UserID, RecurringTypeID;
        boolean IsDeleted;
        String Name, SelectedDays, SelectedDates;
        List<RecurringLine> recurringOrderLineItemDTOs = new ArrayList<>();
    }

    /** An {ID, Name} reference: chat senders, a booking's user, sub-categories. */
    static final class IdName {
        long ID;
        String Name;

        IdName() {
        }

        IdName(long id, String name) {
            ID = id;
            Name = name;
        }
    }

    static final class Chat {
        long ID, messageThreadID;
        String MessageContent, sentDateTime;
        List<Object> MessageAttachmentList = new ArrayList<>();
        boolean IsAttached, IsDeleted;
        IdName Sender, Receiver;
    }

    static final class ChatThread {
        long ID, UserID;
        String ThreadTitle, CreatedDateTime;
        List<Chat> MessageList = new ArrayList<>();
    }

    // Seed sections with behaviour.
    List<User> users = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Cart> carts = new ArrayList<>();
    List<Offer> offers = new ArrayList<>();
    List<Wishlist> wishlists = new ArrayList<>();
    List<Recurring> recurring = new ArrayList<>();
    List<ChatThread> threads = new ArrayList<>();
    List<JsonObject> bookings = new ArrayList<>();
    // Seed sections served as they are.
    JsonObject version = new JsonObject(), cms = new JsonObject();
    JsonArray paymentModes = new JsonArray(), notices = new JsonArray(), faqs = new JsonArray(),
            careers = new JsonArray(), achievements = new JsonArray(), offerMedia = new JsonArray(),
            mediaTypes = new JsonArray(), albums = new JsonArray(), media = new JsonArray(),
            branches = new JsonArray();
    // Runtime state.
    transient long seq = 1000;
    transient Map<Long, String> otps = new HashMap<>();
    transient Map<Long, byte[]> images = new HashMap<>();
    transient Map<String, IdName> places = new HashMap<>();
    transient List<JsonObject> crashReports = new ArrayList<>();

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Completes the seed: product names in variants, place ids, seeded orders from the catalogue. */
    Store init() {
        for (Product p : products) {
            Category c = category(p.CategoryID);
            p.CategoryName = c == null ? null : c.Name;
            for (Variant v : p.ProductVariantList) {
                v.ProductID = p.ID;
                v.ProductName = p.Name;
                v.DiscountedPrice = v.DiscountPrice;
            }
        }
        for (Address a : addresses) normalize(a);
        for (Wishlist w : wishlists) for (WishLine l : w.wishlistLineItemDTOs) l.wishlistID = w.ID;
        for (Cart c : carts) {
            List<Line> seeded = c.CartLineItemList;
            c.CartLineItemList = new ArrayList<>();
            for (Line l : seeded) addLine(c, variant(l.ProductVariant.ID), l.Quantity, 0);
            Address a = address(c.AddressID);
            c.DeliveryAddress = copy(a, Address.class);
            c.BillingAddress = copy(a, Address.class);
            recompute(c);
        }
        return this;
    }

    long nextId() {
        return ++seq;
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    static LocalDate day(String isoDate) {
        return LocalDate.parse(isoDate.substring(0, 10));
    }

    static <T> T copy(Object o, Class<T> type) {
        return o == null ? null : ApiServer.GSON.fromJson(ApiServer.GSON.toJson(o), type);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    // Users

    User user(long id) {
        for (User u : users) if (u.ID == id) return u;
        return null;
    }

    /** The user whose e-mail, phone number or user name is the identifier. */
    User byIdentifier(String id) {
        if (blank(id)) return null;
        String s = id.trim();
        for (User u : users) {
            if (s.equalsIgnoreCase(u.EmailID) || s.equals(u.PhoneNumber) || s.equalsIgnoreCase(u.UserName)) return u;
        }
        return null;
    }

    User login(String id, String password) {
        User u = byIdentifier(id);
        return u != null && password != null && password.equals(u.Password) ? u : null;
    }

    /** The caller named by "Basic base64(identifier:password)", or null. */
    User caller(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        try {
            String s = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()), "UTF-8");
            int i = s.indexOf(':');
            return i < 0 ? null : login(s.substring(0, i), s.substring(i + 1));
        } catch (Exception e) {
            return null;
        }
    }

    void newOtp(User u, String identifier) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        otps.put(u.ID, code);
        ApiServer.LOG.info("OTP for " + identifier + ": " + code);
    }

    // Addresses

    Address address(long id) {
        for (Address a : addresses) if (a.ID == id) return a;
        return null;
    }

    /** The place of that kind and name (case-insensitive), created on first use. */
    private IdName place(String kind, String name) {
        name = name == null ? "" : name;
        String key = kind + ":" + name.trim().toLowerCase();
        IdName p = places.get(key);
        if (p == null) places.put(key, p = new IdName(nextId(), name.trim()));
        return p;
    }

    /** Gives the address ids for its country, state, city (found or created by name) and contact number. */
    Address normalize(Address a) {
        IdName co = place("country", a.Country == null ? null : a.Country.Name),
                st = place("state", a.State == null ? null : a.State.Name),
                ci = place("city", a.City == null ? null : a.City.Name);
        a.Country = new Country();
        a.Country.ID = co.ID;
        a.Country.Name = co.Name;
        a.State = new State();
        a.State.ID = st.ID;
        a.State.Name = st.Name;
        a.State.CountryID = co.ID;
        a.City = new City();
        a.City.ID = ci.ID;
        a.City.Name = ci.Name;
        a.City.StateID = st.ID;
        if (a.ContactNumber == null) a.ContactNumber = new Contact();
        if (a.ContactNumber.ID == 0) a.ContactNumber.ID = nextId();
        return a;
    }

    // Catalogue

    Category category(long id) {
        for (Category c : categories) if (c.ID == id) return c;
        return null;
    }

    /** True when the category is ancestor or itself. */
    boolean inCategory(long categoryId, long ancestor) {
        for (int depth = 0; categoryId != 0 && depth < 20; depth++) {
            if (categoryId == ancestor) return true;
            Category c = category(categoryId);
            categoryId = c == null ? 0 : c.ParentCategoryID;
        }
        return false;
    }

    Product product(long id) {
        for (Product p : products) if (p.ID == id) return p;
        return null;
    }

    Variant variant(long id) {
        for (Product p : products) for (Variant v : p.ProductVariantList) if (v.ID == id) return v;
        return null;
    }

    /** A product as the given user sees it: IsWishListed and each variant's CartCount are the user's. */
    JsonObject productView(Product p, User u) {
        JsonObject o = ApiServer.GSON.toJsonTree(p).getAsJsonObject();
        Cart cart = u == null ? null : openCart(u.ID, false);
        boolean listed = false;
        if (u != null) {
            for (Wishlist w : wishlists) {
                if (w.UserID != u.ID) continue;
                for (WishLine l : w.wishlistLineItemDTOs) listed |= l.productID == p.ID;
            }
        }
        o.addProperty("IsWishListed", listed);
        for (JsonElement e : o.getAsJsonArray("ProductVariantList")) {
            Line l = cart == null ? null : line(cart, e.getAsJsonObject().get("ID").getAsLong());
            e.getAsJsonObject().addProperty("CartCount", l == null ? 0 : (int) Math.round(l.Quantity));
        }
        return o;
    }

    // Carts and orders

    Cart cart(long id) {
        for (Cart c : carts) if (c.ID == id) return c;
        return null;
    }

    /** The user's open cart; created when asked for and the user exists. */
    Cart openCart(long userId, boolean create) {
        for (Cart c : carts) if (c.UserID == userId && c.isOpen()) return c;
        if (!create || user(userId) == null) return null;
        Cart c = new Cart();
        c.ID = (int) nextId();
        c.UserID = (int) userId;
        c.OrderStatus = "Open";
        c.OrderStatusID = 1;
        carts.add(c);
        return c;
    }

    Line line(Cart c, long variantId) {
        for (Line l : c.CartLineItemList) if (l.ProductVariant.ID == variantId) return l;
        return null;
    }

    /** Adds a quantity of a variant at catalogue prices, merging with the variant's line. */
    Line addLine(Cart c, Variant v, Double quantity, long wishlistId) {
        double qty = quantity == null || quantity <= 0 ? 1 : quantity;
        Line l = line(c, v.ID);
        if (l == null) {
            l = new Line();
            l.ID = (int) nextId();
            l.CartID = c.ID;
            l.Quantity = 0.0;
            l.ProductVariant = v;
            l.MRP = v.Price;
            l.DiscountedPrice = v.DiscountPrice;
            l.ImageName = product(v.ProductID).ImageUrl;
            c.CartLineItemList.add(l);
        }
        l.Quantity += qty;
        if (wishlistId != 0) l.WishlistID = wishlistId;
        l.ModifiedDateTime = now();
        recompute(c);
        return l;
    }

    /** The open cart holding the line, or null. */
    Cart cartOfLine(long lineId) {
        for (Cart c : carts) if (c.isOpen() && lineById(c, lineId) != null) return c;
        return null;
    }

    Line lineById(Cart c, long lineId) {
        for (Line l : c.CartLineItemList) if (l.ID == lineId) return l;
        return null;
    }

    /** Sets a line's quantity; 0 or less removes it. */
    void setQuantity(Cart c, Line l, double quantity) {
        if (quantity <= 0) {
            c.CartLineItemList.remove(l);
        } else {
            l.Quantity = quantity;
            l.ModifiedDateTime = now();
        }
        recompute(c);
    }

    Offer offer(String code) {
        if (blank(code)) return null;
        LocalDate today = LocalDate.now();
        for (Offer o : offers) {
            if (code.trim().equalsIgnoreCase(o.CouponCode) && !today.isBefore(day(o.StartDate))
                    && !today.isAfter(day(o.ExpiryDate))) return o;
        }
        return null;
    }

    /** Totals from the lines; a coupon that no longer applies is dropped. */
    void recompute(Cart c) {
        double total = 0;
        for (Line l : c.CartLineItemList) total += l.DiscountedPrice * l.Quantity;
        c.TotalPrice = round2(total);
        Offer o = offer(c.OfferCouponCode);
        if (o == null || total < o.MinimumAmount) c.OfferCouponCode = null;
        c.coupondiscount = c.OfferCouponCode == null ? 0.0 : round2(total * o.DiscountPercent / 100);
        c.GrandTotal = round2(total - c.coupondiscount);
    }

    // Wish lists and recurring orders

    Wishlist wishlist(long id) {
        for (Wishlist w : wishlists) if (w.ID == id) return w;
        return null;
    }

    JsonObject wishlistView(Wishlist w) {
        JsonObject o = ApiServer.GSON.toJsonTree(w).getAsJsonObject();
        User owner = user(w.UserID);
        for (JsonElement e : o.getAsJsonArray("wishlistLineItemDTOs")) {
            JsonObject l = e.getAsJsonObject();
            l.add("productDTO", productView(product(l.get("productID").getAsLong()), owner));
            l.add("WishListproductVariant", ApiServer.GSON.toJsonTree(variant(l.get("productVariantID").getAsLong())));
        }
        return o;
    }

    JsonArray wishlistsOf(long userId) {
        JsonArray a = new JsonArray();
        for (Wishlist w : wishlists) if (w.UserID == userId) a.add(wishlistView(w));
        return a;
    }

    Recurring recurringOrder(long id) {
        for (Recurring r : recurring) if (r.ID == id && !r.IsDeleted) return r;
        return null;
    }

    JsonObject recurringView(Recurring r) {
        JsonObject o = ApiServer.GSON.toJsonTree(r).getAsJsonObject();
        for (JsonElement e : o.getAsJsonArray("recurringOrderLineItemDTOs")) {
            JsonObject l = e.getAsJsonObject();
            l.add("productDTO", productView(product(l.get("productID").getAsLong()), user(r.UserID)));
        }
        return o;
    }

    // Chat and bookings

    ChatThread thread(long id) {
        for (ChatThread t : threads) if (t.ID == id) return t;
        return null;
    }

    JsonObject threadView(ChatThread t) {
        JsonObject o = ApiServer.GSON.toJsonTree(t).getAsJsonObject();
        User u = user(t.UserID);
        o.add("User", ApiServer.GSON.toJsonTree(new IdName(t.UserID, u == null ? null : u.Name)));
        return o;
    }

    JsonObject branch(long id) {
        for (JsonElement b : branches) if (b.getAsJsonObject().get("ID").getAsLong() == id) return b.getAsJsonObject();
        return null;
    }

    /** A booking with its Branch, User and bookingStatusDTO filled in. */
    JsonObject bookingView(JsonObject b) {
        JsonObject o = copy(b, JsonObject.class);
        User u = user(Long.parseLong(b.get("UserID").getAsString()));
        o.add("Branch", branch(b.get("BranchID").getAsLong()));
        o.add("User", ApiServer.GSON.toJsonTree(new IdName(u == null ? 0 : u.ID, u == null ? null : u.Name)));
        JsonObject status = new JsonObject();
        status.addProperty("Status", b.get("Status").getAsString());
        o.add("bookingStatusDTO", status);
        if (!o.has("BookingRemarks")) o.add("BookingRemarks", new JsonArray());
        return o;
    }
}
