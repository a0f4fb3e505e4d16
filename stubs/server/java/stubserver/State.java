package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Everything the server knows, seeded from seed.json and changed by writes. Guarded by its own lock. */
final class State {
    static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Lifetime in seconds of the access tokens issued from now on (a test may shorten it: Server.setTokenLifetime). */
    long tokenLifetime = 3600;

    final JsonObject db;
    String baseUrl = "http://127.0.0.1";
    private long nextId = 1_000_000;

    private final Map<String, long[]> accessTokens = new HashMap<>();   // token -> {userId, expiry epoch s}
    private final Map<String, Long> refreshTokens = new HashMap<>();    // token -> userId
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();      // path -> bytes
    final Map<String, String> uploadTypes = new ConcurrentHashMap<>();

    State(JsonObject db) { this.db = db; }

    /** Reads seed.json: the system property stubserver.seed, else ./seed.json or stubs/server/seed.json, else the class path. */
    static State load() {
        try {
            String prop = System.getProperty("stubserver.seed");
            Path[] candidates = {
                prop == null ? null : Path.of(prop),
                Path.of("seed.json"),
                Path.of("stubs", "server", "seed.json"),
                Path.of("..", "stubs", "server", "seed.json"),
            };
            for (Path p : candidates) {
                if (p != null && Files.isRegularFile(p)) {
                    return new State(JsonParser.parseString(Files.readString(p)).getAsJsonObject());
                }
            }
            try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
                if (in != null) {
                    return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        throw new IllegalStateException("seed.json not found (set -Dstubserver.seed=<path>)");
    }

    synchronized long newId() { return ++nextId; }

    static String now() { return ZonedDateTime.now(SEOUL).format(FULL); }

    static long epochSeconds() { return System.currentTimeMillis() / 1000; }

    // ---- collections -------------------------------------------------------------------------

    JsonArray list(String name) { return J.arr(db, name); }

    JsonObject school() { return J.obj(db, "school"); }

    JsonObject find(String list, long id) {
        for (JsonObject o : J.objs(list(list))) if (J.l(o, "id") == id) return o;
        return null;
    }

    boolean remove(String list, long id) {
        JsonArray a = list(list);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).isJsonObject() && J.l(a.get(i).getAsJsonObject(), "id") == id) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    JsonObject account(long id) { return find("accounts", id); }

    JsonObject accountByUserid(String userid) {
        for (JsonObject o : J.objs(list("accounts"))) if (userid != null && userid.equals(J.s(o, "userid"))) return o;
        return null;
    }

    JsonObject accountByIdentifier(String identifier) {
        for (JsonObject o : J.objs(list("accounts"))) if (identifier != null && identifier.equals(J.s(o, "identifier"))) return o;
        return null;
    }

    // ---- tokens ------------------------------------------------------------------------------

    /** Issues a new access/refresh pair for the account: {accessToken, refreshToken, expiresIn}. */
    synchronized JsonObject issueTokens(long userId) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, new long[]{userId, epochSeconds() + tokenLifetime});
        refreshTokens.put(refresh, userId);
        return J.o("accessToken", access, "refreshToken", refresh, "expiresIn", tokenLifetime);
    }

    /** The account an unexpired access token belongs to, or null. */
    synchronized JsonObject userForAccessToken(String token) {
        if (token == null) return null;
        long[] t = accessTokens.get(token);
        if (t == null || t[1] < epochSeconds()) return null;
        return account(t[0]);
    }

    /** Uses up a refresh token; returns its account or null. */
    synchronized JsonObject consumeRefreshToken(String token) {
        Long uid = token == null ? null : refreshTokens.remove(token);
        return uid == null ? null : account(uid);
    }

    JsonObject userForLegacyToken(String token) {
        for (JsonObject o : J.objs(list("accounts"))) if (token != null && token.equals(J.s(o, "legacyToken"))) return o;
        return null;
    }

    /** Ends every session of the account (used when its password changes hands, e.g. board transfer checks). */
    synchronized void revokeAll(long userId) {
        accessTokens.values().removeIf(t -> t[0] == userId);
        refreshTokens.values().removeIf(u -> u == userId);
    }

    // ---- images ------------------------------------------------------------------------------

    /** URL of a solid-colour PNG served by this server. */
    String imageUrl(String color, int w, int h) {
        return baseUrl + "/img/" + color.replace("#", "") + "/" + w + "x" + h + ".png";
    }

    String profileImage(JsonObject account) {
        return imageUrl(J.s(account, "color", "cccccc"), 96, 96);
    }

    static final String ANONYM_COLOR = "b0b0b0";
}
