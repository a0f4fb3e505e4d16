package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** JSON helpers over Gson's tree. */
final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {}

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(el(o));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) { return (JsonArray) el(items); }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String k) { return (int) l(o, k); }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsInt() != 0;
        return "1".equals(p.getAsString()) || "true".equalsIgnoreCase(p.getAsString());
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) {
            JsonObject n = new JsonObject();
            o.add(k, n);
            return n;
        }
        return e.getAsJsonObject();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    static List<Long> longs(JsonArray a) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : a) if (!e.isJsonNull()) list.add(e.getAsLong());
        return list;
    }

    static boolean containsLong(JsonArray a, long v) {
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsLong() == v) return true;
        return false;
    }

    /** Adds v when absent; returns true when it was added. */
    static boolean addLong(JsonArray a, long v) {
        if (containsLong(a, v)) return false;
        a.add(v);
        return true;
    }

    static boolean removeLong(JsonArray a, long v) {
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).isJsonNull() && a.get(i).getAsLong() == v) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }
}
