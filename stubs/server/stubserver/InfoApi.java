package stubserver;

import static stubserver.ApiServer.result;
import static stubserver.Store.blank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Notices, offers, FAQs, CMS pages, careers, achievements, gallery, branches, chat, bookings. */
final class InfoApi {

    private InfoApi() {
    }

    static void register(Router r, Store s) {
        r.get("/notice/all", q -> result(current(s.notices)));
        r.get("/offer/all", q -> {
            List<Store.Offer> list = new ArrayList<>();
            for (Store.Offer o : s.offers) if (!LocalDate.now().isAfter(Store.day(o.ExpiryDate))) list.add(o);
            return result(list);
        });
        r.get("/offerMedia/all", q -> result(s.offerMedia));
        r.get("/faq/all", q -> result(s.faqs));
        r.get("/career/all", q -> result(s.careers));
        r.get("/achievement/all", q -> result(s.achievements));
        r.get("/CMSContent/{id}", q -> {
            JsonElement html = s.cms.get(q.path.get("id"));
            if (html == null) return result(null);
            JsonObject page = new JsonObject();
            page.add("Content", html);
            return result(page);
        });
        r.get("/mediaType/all", q -> result(s.mediaTypes));
        r.get("/album/all", q -> result(s.albums));
        r.get("/album/all/{mediaTypeId}", q -> result(where(s.albums, "MediaTypeID", q.id("mediaTypeId"))));
        r.get("/media/all/{albumID}", q -> result(where(s.media, "AlbumID", q.id("albumID"))));
        r.get("/branch/all", q -> result(s.branches));

        r.get("/messagethread/all/{userId}", q -> result(threadsOf(s, q.id("userId"))));
        r.post("/messagethread/create", q -> {
            JsonElement user = q.body.get("User");
            long userId = user != null && user.isJsonObject() ? user.getAsJsonObject().get("ID").getAsLong() : 0;
            if (s.user(userId) != null && !blank(q.str("ThreadTitle"))) {
                Store.ChatThread t = new Store.ChatThread();
                t.ID = s.nextId();
                t.UserID = userId;
                t.ThreadTitle = q.str("ThreadTitle").trim();
                t.CreatedDateTime = Store.now();
                s.threads.add(t);
            }
            return result(threadsOf(s, userId));
        });
        r.get("/message/all/{messageThreadId}", q -> {
            Store.ChatThread t = s.thread(q.id("messageThreadId"));
            return result(t == null ? new ArrayList<>() : t.MessageList);
        });
        r.post("/message/create", q -> {
            Store.ChatThread t = s.thread(q.num("messageThreadID"));
            if (t == null) return result(new ArrayList<>());
            if (!blank(q.str("MessageContent"))) {
                Store.User u = s.user(t.UserID);
                Store.Chat m = new Store.Chat();
                m.ID = s.nextId();
                m.messageThreadID = t.ID;
                m.MessageContent = q.str("MessageContent");
                m.sentDateTime = Store.now();
                m.Sender = new Store.IdName(t.UserID, u == null ? null : u.Name);
                m.Receiver = new Store.IdName(0, null);
                t.MessageList.add(m);
            }
            return result(t.MessageList);
        });

        r.get("/booking/user/{userId}", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : s.bookings) {
                if (b.get("UserID").getAsString().equals(String.valueOf(q.id("userId")))) list.add(s.bookingView(b));
            }
            list.sort(Comparator.comparing((JsonObject b) -> b.get("Date").getAsString()).reversed());
            return list;
        });
        r.get("/booking/cancel/{bookingId}", q -> {
            for (JsonObject b : s.bookings) {
                if (b.get("ID").getAsLong() != q.id("bookingId")) continue;
                String st = b.get("Status").getAsString();
                if (st.equals("CANCELLED") || st.equals("REJECTED")) break;
                b.addProperty("Status", "CANCELLED");
                return result(true);
            }
            return result(false);
        });
    }

    /** The entries whose StartDate..ExpiryDate holds today. */
    private static JsonArray current(JsonArray items) {
        JsonArray a = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (!today.isBefore(Store.day(o.get("StartDate").getAsString()))
                    && !today.isAfter(Store.day(o.get("ExpiryDate").getAsString()))) a.add(o);
        }
        return a;
    }

    private static JsonArray where(JsonArray items, String key, long value) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) if (e.getAsJsonObject().get(key).getAsLong() == value) a.add(e);
        return a;
    }

    private static JsonArray threadsOf(Store s, long userId) {
        JsonArray a = new JsonArray();
        for (Store.ChatThread t : s.threads) if (t.UserID == userId) a.add(s.threadView(t));
        return a;
    }
}
