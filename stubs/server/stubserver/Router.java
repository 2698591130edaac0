package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Maps "METHOD /path/{param}" templates to handlers; literal segments win over {params}. */
final class Router {

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** An HTTP error for malformed requests (business outcomes are always 200). */
    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path and query parameters, JSON body, the caller from Basic auth, the base URL. */
    static final class Req {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query;
        final JsonObject body;
        final Store.User caller;
        final String base;

        Req(Map<String, String> query, JsonObject body, Store.User caller, String base) {
            this.query = query;
            this.body = body == null ? new JsonObject() : body;
            this.caller = caller;
            this.base = base;
        }

        long id(String name) {
            return toLong(path.get(name));
        }

        String q(String name) {
            return query.get(name);
        }

        long qLong(String name) {
            return toLong(query.get(name));
        }

        /** A string field of the body, or null. */
        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        long num(String key) {
            String v = str(key);
            return v == null ? 0 : toLong(v);
        }

        <T> T body(Class<T> type) {
            return ApiServer.GSON.fromJson(body, type);
        }

        private static long toLong(String s) {
            try {
                return Long.parseLong(s.trim());
            } catch (RuntimeException e) {
                throw new HttpError(400, "Not a number: " + s);
            }
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final int literals;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.parts = template.substring(1).split("/");
            this.handler = handler;
            int n = 0;
            for (String p : parts) if (!p.startsWith("{")) n++;
            this.literals = n;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void get(String template, Handler h) {
        routes.add(new Route("GET", template, h));
    }

    void post(String template, Handler h) {
        routes.add(new Route("POST", template, h));
    }

    /** Finds the best route and fills q.path; null when none matches. */
    Handler find(String method, String path, Req q) {
        String[] segs = path.substring(1).split("/");
        Route best = null;
        for (Route r : routes) {
            if (r.method.equals(method) && r.parts.length == segs.length && matches(r, segs)
                    && (best == null || r.literals > best.literals)) best = r;
        }
        if (best == null) return null;
        for (int i = 0; i < segs.length; i++) {
            String p = best.parts[i];
            if (p.startsWith("{")) q.path.put(p.substring(1, p.length() - 1), segs[i]);
        }
        return best.handler;
    }

    private static boolean matches(Route r, String[] segs) {
        for (int i = 0; i < segs.length; i++) {
            if (!r.parts[i].startsWith("{") && !r.parts[i].equals(segs[i])) return false;
        }
        return true;
    }
}
