/*
 * Registers handlers on a Router for the account host, the ad host and the server's own host, each
 * turning a request into a Resp from the shared State. Login and token calls look up an account
 * and answer with the tokens State issues for it, or refuse the request. Ad lookups build their
 * answers from the splashAd and communityBoardAd entries of the state's db. Ad events, ad requests
 * and app-auth approvals are appended to lists in State. The /img/ route renders a solid PNG of
 * the colour and size in its path. Uploads are stored in State.uploads and uploadTypes under a
 * /files/ key, and serveUpload shows a key that was never uploaded as a grey picture.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Router.Auth.NONE;
import static stubserver.Router.Auth.OPTIONAL;
import static stubserver.Router.Auth.USER;

/**
 * account.main.example (AuthService), ad.main.example (AdService, XmlAdService) and the server's
 * own image and upload URLs on 127.0.0.1.
 */
final class AuthAdRoutes {
    private AuthAdRoutes() {}

    private static final Pattern IMG = Pattern.compile("/img/([0-9a-fA-F]{6})/(\\d+)x(\\d+)\\.png");

    static void register(Router r, State s) {
        // ---- AuthService (JSON, account host) ----
        r.add("account", "/api/authenticate/login", NONE, q -> {
            JsonObject body = q.json();
            JsonObject acc = s.accountByUserid(J.s(body, "id"));
            if (acc == null || !J.s(acc, "password", "").equals(J.s(body, "password"))) {
                return Resp.fail("invalid_credentials");
            }
            return Resp.ok(s.issueTokens(J.l(acc, "id")));
        });
        r.add("account", "/api/authenticate/token", NONE, q -> {
            String refresh = q.header("x-et-refresh");
            String legacy = q.header("x-et-token");
            JsonObject acc = null;
            if (refresh != null) acc = s.consumeRefreshToken(refresh);
            else if (legacy != null) {
                acc = s.userForLegacyToken(legacy);
                if (acc == null) acc = s.userForAccessToken(legacy);
            }
            if (acc == null) return Resp.unauthorized();
            return Resp.ok(s.issueTokens(J.l(acc, "id")));
        });
        r.add("account", "/api/approve/appAuth", OPTIONAL, q -> {
            String code = J.s(q.json(), "code");
            if (code == null || code.isBlank()) return Resp.fail("invalid_code");
            s.list("approvedAppAuth").add(J.o("code", code, "userId", q.user == null ? null : J.l(q.user, "id"), "at", State.now()));
            return Resp.complete();
        });

        // ---- AdService (JSON, ad host) ----
        r.add("ad", "/v2/find/ad/splash", OPTIONAL, q -> {
            JsonObject ad = J.obj(s.db, "splashAd");
            boolean dark = J.b(q.json(), "dark");
            String color = dark ? J.s(ad, "darkColor", "000000") : J.s(ad, "color", "ffffff");
            String image = s.imageUrl(color, J.i(ad, "width"), J.i(ad, "height"));
            JsonObject everytimeAd = J.s(ad, "identifier") != null
                    ? J.o("identifier", J.s(ad, "identifier"), "content", J.o("image", image), "action", new JsonObject())
                    : null;
            return Resp.ok(J.o("adPlatforms", J.arr(ad, "platforms"), "everytimeAd", everytimeAd));
        });
        r.add("ad", "/v2/find/ad/communityboard", OPTIONAL, q -> {
            JsonObject ad = J.obj(s.db, "communityBoardAd");
            String position = J.s(q.json(), "position", "");
            // Each request is kept with the ad settings choice it carries (absent until the user chose).
            s.list("adRequests").add(J.o("kind", "communityboard", "position", position,
                    "adAgreement", q.json().get("adAgreement"), "user", q.user == null ? null : J.l(q.user, "id")));
            // The platforms to try in order; an in-house ad only while a campaign (identifier) runs.
            JsonObject everytimeAd = J.s(ad, "identifier") != null
                    ? J.o("identifier", J.s(ad, "identifier") + (position.isEmpty() ? "" : ":" + position),
                    "content", J.o("image", s.imageUrl(J.s(ad, "color", "ffcc66"), 640, 200)),
                    "action", J.o("url", J.s(ad, "url"), "isBrowser", true, "intentPackageName", null, "intentUrl", null))
                    : null;
            return Resp.ok(J.o("adPlatforms", ad.has("platforms") ? J.arr(ad, "platforms") : List.of("everytime"), "everytimeAd", everytimeAd));
        });
        r.add("ad", "/v2/find/ad/keyword", OPTIONAL, q -> {
            String keyword = J.s(q.json(), "keyword", "").trim();
            if (keyword.isEmpty()) return Resp.ok(J.o("adPlatforms", List.of(), "everytimeAd", null));
            JsonObject content = J.o("image", s.imageUrl("a3c4f3", 120, 120), "title", "Ads for " + keyword,
                    "text", "Everything about " + keyword, "profileNickname", "Sponsor", "badge", "AD", "caption", null);
            JsonObject everytimeAd = J.o("identifier", "keyword-" + keyword.hashCode(), "content", content,
                    "action", J.o("url", "https://www.example.com/search?q=" + keyword, "isBrowser", true, "intentPackageName", null, "intentUrl", null));
            return Resp.ok(J.o("adPlatforms", List.of("everytime"), "everytimeAd", everytimeAd));
        });

        // ---- XmlAdService (XML, ad host) ----
        r.add("ad", "/find/ad/search", OPTIONAL, q -> {
            // No playable video ad can be served here (hlsUrl is required), so the answer holds no ad.
            return Resp.xml(Xml.el("response"));
        });
        r.add("ad", "/save/fill/keyword", OPTIONAL, q -> {
            s.list("adEvents").add(J.o("kind", "fill", "keyword", q.f("keyword"), "request", q.f("request"), "response", q.f("response")));
            return Resp.value(1);
        });
        r.add("ad", "/ajax/moim/adLoaded", OPTIONAL, q -> {
            s.list("adEvents").add(J.o("kind", "loaded", "position", q.f("position"), "identifier", q.f("identifier")));
            return Resp.value(1);
        });
        r.add("ad", "/save/play/search", OPTIONAL, q -> {
            s.list("adEvents").add(J.o("kind", "played", "position", q.f("position"), "identifier", q.f("identifier")));
            return Resp.value(1);
        });

        // ---- the server's own URLs: generated images and uploaded files ----
        r.addPrefix("self", "/img/", NONE, q -> {
            Matcher m = IMG.matcher(q.path);
            if (!m.matches()) return Resp.notFound();
            return new Resp(200, "image/png", Images.solidPng(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
        });
        r.addPrefix("self", "/upload/", NONE, q -> {
            // Stand-in for the storage bucket: POST (multipart form) or PUT (signed URL) stores the body.
            if ("GET".equals(q.method)) return serveUpload(s, q.path.replaceFirst("^/upload/", "/files/"));
            String key = q.path.replaceFirst("^/upload/", "/files/");
            s.uploads.put(key, q.body);
            s.uploadTypes.put(key, q.header("Content-Type") == null ? "application/octet-stream" : q.header("Content-Type"));
            return new Resp(204, "text/plain", new byte[0]);
        });
        r.addPrefix("self", "/files/", NONE, q -> serveUpload(s, q.path));
    }

    static Resp serveUpload(State s, String key) {
        byte[] data = s.uploads.get(key);
        if (data == null) {
            // Files that were announced but never uploaded show as a grey picture.
            return new Resp(200, "image/png", Images.solidPng("c8c8c8", 320, 240));
        }
        String type = s.uploadTypes.getOrDefault(key, "application/octet-stream");
        if (type.startsWith("multipart/")) type = "application/octet-stream";
        return new Resp(200, type, data);
    }

    /** Stores base64 image data (as the profile picture update sends) and returns its URL. */
    static String storeBase64(State s, String data, String name) {
        String b64 = data;
        int comma = b64.indexOf(',');
        if (b64.startsWith("data:") && comma > 0) b64 = b64.substring(comma + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return data; // not base64: keep the given string (a URL)
        }
        String key = "/files/" + name + "-" + s.newId() + ".jpg";
        s.uploads.put(key, bytes);
        s.uploadTypes.put(key, "image/jpeg");
        return s.baseUrl + key;
    }
}
