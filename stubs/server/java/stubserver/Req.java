/*
 * Turns a raw exchange into what handlers read. The host loses its port but keeps a bracketed IPv6
 * literal. Headers match case-insensitively and keep only each name's first value. Query fields
 * are read first, then a urlencoded body, so a body field overwrites a query field of the same
 * name.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** One HTTP request as the routes see it: host name (from the Host header), path, fields, body. */
final class Req {
    final String method;
    final String host;
    final String path;
    final String rawQuery;
    final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final byte[] body;
    final Map<String, String> form = new LinkedHashMap<>();
    private JsonElement json;
    /** The signed-in account, set by the router when the request carries a valid x-et-token. */
    JsonObject user;

    Req(String method, String hostHeader, String path, String rawQuery, Map<String, List<String>> hdrs, byte[] body) {
        this.method = method;
        String h = hostHeader == null ? "" : hostHeader.trim().toLowerCase(Locale.ROOT);
        if (h.startsWith("[")) h = h.substring(0, h.indexOf(']') + 1);
        else if (h.indexOf(':') >= 0) h = h.substring(0, h.indexOf(':'));
        this.host = h;
        this.path = path;
        this.rawQuery = rawQuery;
        hdrs.forEach((k, v) -> { if (k != null && !v.isEmpty()) headers.put(k, v.get(0)); });
        this.body = body;
        parseForm(rawQuery);
        String ct = header("Content-Type");
        if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    String header(String name) { return headers.get(name); }

    /** A form (or query) field; null when absent. */
    String f(String name) { return form.get(name); }

    /** A form field, or the default when absent or empty. */
    String f(String name, String def) {
        String v = form.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    long fl(String name, long def) {
        String v = form.get(name);
        if (v == null || v.isBlank()) return def;
        try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The request body parsed as JSON ({} when empty or not JSON). */
    JsonObject json() {
        if (json == null) {
            try {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                json = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    String bodyText() { return new String(body, StandardCharsets.UTF_8); }
}
