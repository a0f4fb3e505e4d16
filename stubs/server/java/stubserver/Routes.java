package stubserver;

import com.google.gson.JsonObject;

/** Registers every route group and holds small helpers they share. */
final class Routes {
    private Routes() {}

    static void registerAll(Router router, State state) {
        AuthAdRoutes.register(router, state);
        UserRoutes.register(router, state);
        TimetableRoutes.register(router, state);
        BoardRoutes.register(router, state);
        PartnerRoutes.register(router, state);
        ChatRoutes.register(router, state);
        MessageBoxRoutes.register(router, state);
    }

    /** Answers at once with the response (used for bad input inside a handler). */
    static Router.Halt halt(Resp r) { return new Router.Halt(r); }

    static long uid(Req r) { return J.l(r.user, "id"); }

    static long parseLong(String s, long def) {
        if (s == null || s.isBlank()) return def;
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The "1"/"0" (or true/false) flag a form or JSON sends. */
    static boolean flag(String s) {
        return s != null && ("1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim()));
    }

    static JsonObject copy(JsonObject o) { return o.deepCopy(); }
}
