package stubserver;

import static stubserver.ApiServer.result;
import static stubserver.ApiServer.simple;
import static stubserver.Store.blank;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Sign-up, sign-in, OTP and password reset, profile, addresses, version check, crash reports. */
final class AccountApi {

    private AccountApi() {
    }

    static void register(Router r, Store s) {
        r.post("/user/register", q -> {
            Store.User u = q.body(Store.User.class);
            if (blank(u.EmailID) || blank(u.PhoneNumber) || blank(u.Password)
                    || s.byIdentifier(u.EmailID) != null || s.byIdentifier(u.PhoneNumber) != null) {
                return result(new Store.User());
            }
            u.ID = s.nextId();
            u.EmailID = u.EmailID.trim();
            u.PhoneNumber = u.PhoneNumber.trim();
            if (blank(u.UserName)) u.UserName = u.EmailID;
            u.ImagePath = null;
            s.users.add(u);
            s.newOtp(u, u.PhoneNumber);
            return result(u);
        });
        r.post("/user/authenticate", q -> result(s.login(q.str("EmailID"), q.str("Password"))));
        r.get("/user/{userId}", q -> result(s.user(q.id("userId"))));
        r.post("/user/updateprofile", q -> {
            Store.User in = q.body(Store.User.class), u = s.user(in.ID);
            if (u == null) return result(null);
            if (!blank(in.Name)) u.Name = in.Name;
            if (!blank(in.EmailID)) u.EmailID = in.EmailID.trim();
            if (!blank(in.PhoneNumber)) u.PhoneNumber = in.PhoneNumber.trim();
            if (!blank(in.Password)) u.Password = in.Password;
            if (in.GcmRegistrationId != null) u.GcmRegistrationId = in.GcmRegistrationId;
            String image = q.str("Image");
            if (image != null) {
                try {
                    s.images.put(u.ID, Base64.getMimeDecoder().decode(image));
                } catch (IllegalArgumentException e) {
                    throw new Router.HttpError(400, "Image is not base64");
                }
                u.ImagePath = q.base + "media/user/" + u.ID + ".jpg?v=" + s.nextId();
            }
            return result(u);
        });
        r.get("/media/user/{file}", q -> {
            String file = q.path.get("file");
            byte[] image = file.endsWith(".jpg") ? s.images.get(Long.valueOf(file.replace(".jpg", ""))) : null;
            if (image == null) throw new Router.HttpError(404, "No image " + file);
            return image;
        });
        r.post("/user/resendotp", q -> {
            for (String id : new String[] {q.str("EmailID"), q.str("PhoneNumber"), q.str("UserName")}) {
                Store.User u = s.byIdentifier(id);
                if (u != null) {
                    s.newOtp(u, id.trim());
                    return simple(true);
                }
            }
            return simple(false);
        });
        r.post("/user/forgotpassword", q -> {
            String id = blank(q.str("EmailID")) ? q.str("PhoneNumber") : q.str("EmailID"), otp = q.str("OTP");
            Store.User u = s.byIdentifier(id);
            String st = u == null ? "User not found" : otp != null && otp.trim().equals(s.otps.get(u.ID)) ? "Success" : "Invalid OTP";
            if (st.equals("Success")) {
                if (!blank(q.str("Password"))) u.Password = q.str("Password");
                s.otps.remove(u.ID);
            }
            JsonObject p = new JsonObject();
            p.addProperty("Status", st);
            return result(p);
        });

        r.get("/address/user/{userId}", q -> result(addressesOf(s, q.id("userId"))));
        r.post("/address/create", q -> {
            Store.Address a = q.body(Store.Address.class);
            if (s.user(a.UserID) == null) return result(null);
            a.ID = s.nextId();
            s.addresses.add(s.normalize(a));
            return result(a);
        });
        r.post("/address/update", q -> {
            Store.Address a = q.body(Store.Address.class), old = s.address(a.ID);
            if (old == null) return result(null);
            a.UserID = old.UserID;
            s.addresses.set(s.addresses.indexOf(old), s.normalize(a));
            return result(a);
        });
        r.get("/address/delete/{addressId}", q -> {
            Store.Address a = s.address(q.id("addressId"));
            if (a == null) return result(new ArrayList<>());
            s.addresses.remove(a);
            return result(addressesOf(s, a.UserID));
        });

        r.get("/versioncheck/check", q -> s.version);
        r.post("/crashreport/create", q -> {
            s.crashReports.add(q.body);
            String ex = q.str("Exception");
            ApiServer.LOG.info("Crash report from " + q.str("Model") + ": "
                    + (ex == null ? "" : ex.split("\n")[0]));
            return simple(true);
        });
    }

    private static List<Store.Address> addressesOf(Store s, long userId) {
        List<Store.Address> list = new ArrayList<>();
        for (Store.Address a : s.addresses) if (a.UserID == userId) list.add(a);
        return list;
    }
}
