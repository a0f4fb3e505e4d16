/*
 * Maps the Host name to a logical key, then picks the exact route for the path with one trailing
 * slash removed, else the longest matching prefix. Token checks and handlers run under the State
 * lock, so no two dispatched handlers overlap. A present but invalid token gives 401 even on
 * OPTIONAL routes. A Halt returns its response; any other exception becomes a 500.
 */
package stubserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Routes a request by (host name, path) to a handler and checks its token. */
final class Router {
    enum Auth { NONE, OPTIONAL, USER }

    interface Handler { Resp handle(Req r) throws Exception; }

    private static final class Route {
        final Auth auth; final Handler handler;
        Route(Auth auth, Handler handler) { this.auth = auth; this.handler = handler; }
    }

    /** Thrown by a handler to answer with a given response at once. */
    static final class Halt extends RuntimeException {
        final Resp resp;
        Halt(Resp resp) { super(null, null, false, false); this.resp = resp; }
    }

    private final Map<String, Map<String, Route>> routes = new HashMap<>();
    private final Map<String, Map<String, Route>> prefixRoutes = new HashMap<>();
    final State state;

    Router(State state) { this.state = state; }

    /** The logical host for a Host header name, or null for a host this server does not stand in for. */
    static String hostKey(String host) {
        switch (host) {
            case "account.main.example": return "account";
            case "api.main.example": return "api";
            case "ad.main.example": return "ad";
            case "chat.main.example": return "chat";
            case "api.partner.example": return "partner";
            case "chat.partner.example": return "cpchat";
            case "api.service-host.example": return "svc";
            case "127.0.0.1": case "localhost": case "": return "self";
            default:
                if (host.startsWith("apigateway.") && host.endsWith(".example")) return "gateway";
                // The attach upload goes to the storage bucket's own host (<bucket>.s3.<region>.amazonaws.com).
                if (host.endsWith(".amazonaws.com")) return "s3";
                return null;
        }
    }

    void add(String host, String path, Auth auth, Handler h) {
        routes.computeIfAbsent(host, k -> new HashMap<>()).put(path, new Route(auth, h));
    }

    /** A route for every path that starts with the prefix. */
    void addPrefix(String host, String prefix, Auth auth, Handler h) {
        prefixRoutes.computeIfAbsent(host, k -> new HashMap<>()).put(prefix, new Route(auth, h));
    }

    Resp dispatch(Req r) {
        String key = hostKey(r.host);
        if (key == null) return Resp.notFound();
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        Route route = routes.getOrDefault(key, Map.of()).get(path);
        if (route == null) {
            String best = null;
            for (String p : prefixRoutes.getOrDefault(key, Map.of()).keySet()) {
                if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
            if (best != null) route = prefixRoutes.get(key).get(best);
        }
        if (route == null) return Resp.notFound();
        synchronized (state) {
            if (route.auth != Auth.NONE) {
                String token = r.header("x-et-token");
                if (token != null) {
                    r.user = state.userForAccessToken(token);
                    if (r.user == null) return Resp.unauthorized();
                }
                if (route.auth == Auth.USER && r.user == null) return Resp.unauthorized();
            }
            try {
                return route.handler.handle(r);
            } catch (Halt h) {
                return h.resp;
            } catch (Exception e) {
                e.printStackTrace();
                return Resp.text(500, "text/plain; charset=utf-8", String.valueOf(e));
            }
        }
    }

    static String lower(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT); }
}
