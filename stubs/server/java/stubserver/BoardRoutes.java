package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Router.Auth.OPTIONAL;
import static stubserver.Router.Auth.USER;

/**
 * api.main.example: CommunityService, HomeService, MoimService, XmlArticleService (XML) and
 * ArticleService (JSON); the upload bucket and the thumbnail gateway used by AttachService.
 */
final class BoardRoutes {
    private BoardRoutes() {}

    static final int PAGE = 20;
    static final int HOT_VOTES = 2;
    static final String[] GROUPS = {"primary", "info", "dept", "normal", "organization", "promotion"};

    static void register(Router r, State s) {
        // ---- CommunityService (XML) ----
        r.add("api", "/find/board/anonymInfo", USER, q ->
                Resp.xml(Xml.el("response").a("text", "Posts and comments here show as Anonymous.")));
        r.add("api", "/find/board/list", USER, q -> {
            long uid = Routes.uid(q);
            Map<String, Xml> groups = new LinkedHashMap<>();
            for (String g : GROUPS) groups.put(g, Xml.el(g));
            for (JsonObject b : boards(s)) {
                Xml g = groups.getOrDefault(J.s(b, "group", "normal"), groups.get("normal"));
                g.add(Xml.el("board").a("id", J.l(b, "id")).a("info", J.s(b, "info", "")).a("isNew", isNew(s, b) ? 1 : 0)
                        .a("isQuick", isQuick(s, uid, J.l(b, "id")) ? 1 : 0).a("name", J.s(b, "name", "")));
            }
            JsonObject school = s.school();
            Xml root = Xml.el("response").a("hasHaksik", J.i(school, "hasHaksik")).a("hasLecture", J.i(school, "hasLecture"));
            groups.values().forEach(root::add);
            return Resp.xml(root);
        });
        r.add("api", "/find/board/list/keyword", USER, q -> {
            String kw = q.f("keyword", "").toLowerCase(Locale.ROOT).trim();
            Xml root = Xml.el("response");
            for (JsonObject b : boards(s)) {
                if (!J.b(b, "searchable") || kw.isEmpty()) continue;
                if (!(J.s(b, "name", "") + " " + J.s(b, "info", "")).toLowerCase(Locale.ROOT).contains(kw)) continue;
                JsonObject creator = s.account(J.l(b, "creator"));
                root.add(Xml.el("board").a("id", J.l(b, "id")).a("info", J.s(b, "info", "")).a("name", J.s(b, "name", ""))
                        .a("isNew", isNew(s, b) ? 1 : 0).a("creator", creator == null ? null : J.s(creator, "nickname"))
                        .a("kindText", J.s(b, "group", "normal")));
            }
            return Resp.xml(root);
        });

        // ---- HomeService (XML) ----
        r.add("api", "/find/community/app", USER, q -> {
            q.user.addProperty("advertisingId", q.f("advertising_id", ""));
            Xml root = Xml.el("response");
            Xml sections = homeSections(s, Routes.uid(q));
            if (!sections.isEmpty()) root.add(sections); // an empty <sections> fails the required inline list
            Xml links = Xml.el("links");
            for (JsonObject l : J.objs(s.list("links"))) {
                links.add(Xml.el("link").a("name", J.s(l, "name")).a("url", J.s(l, "url")).a("type", J.i(l, "type")).a("special", J.s(l, "special", "0")));
            }
            if (!links.isEmpty()) root.add(links);
            return Resp.xml(root);
        });
        r.addPrefix("api", "/find/community/channel/", USER, q -> {
            String name = URLDecoder.decode(q.path.substring("/find/community/channel/".length()), StandardCharsets.UTF_8);
            Xml sections = Xml.el("sections");
            for (JsonObject b : boards(s)) {
                if ((name.equals(J.s(b, "group")) || name.equals(String.valueOf(J.l(b, "id")))) && !articlesOfBoard(s, J.l(b, "id")).isEmpty()) {
                    sections.add(articleSection(s, b, 5));
                }
            }
            Xml root = Xml.el("response");
            if (!sections.isEmpty()) root.add(sections);
            return Resp.xml(root);
        });

        // ---- MoimService (values) ----
        r.add("api", "/save/board/quick", USER, q -> {
            JsonObject b = board(s, q.fl("board_id", -1));
            if (b == null) return Resp.value(0);
            return Resp.value(J.addLong(quick(s, Routes.uid(q)), J.l(b, "id")) ? 1 : -1);
        });
        r.add("api", "/remove/board/quick", USER, q ->
                Resp.value(J.removeLong(quick(s, Routes.uid(q)), q.fl("board_id", -1)) ? 1 : 0));
        r.add("api", "/save/board", USER, q -> {
            String name = q.f("name", "").trim();
            // MoimCreateActivity's codes: 0 unknown error, 3 duplicated name; any other positive value is the board id.
            if (name.isEmpty()) return Resp.value(0);
            for (JsonObject b : boards(s)) if (name.equalsIgnoreCase(J.s(b, "name"))) return Resp.value(3);
            long id = s.newId();
            boolean anonym = !"1".equals(q.f("priv_anonym"));
            s.list("boards").add(J.o("id", id, "name", name, "info", q.f("info", ""), "group", "normal", "channel", "6",
                    "anonymArticle", anonym, "anonymComment", anonym, "questionable", false, "searchable", true,
                    "placeholder", "", "creator", Routes.uid(q), "createdAt", State.now(), "categories", new JsonArray()));
            J.addLong(quick(s, Routes.uid(q)), id);
            return Resp.value(id);
        });
        r.add("api", "/update/board", USER, q -> {
            JsonObject b = board(s, q.fl("id", -1));
            if (b == null || J.l(b, "creator") != Routes.uid(q)) return Resp.value(0);
            b.addProperty("info", q.f("info", J.s(b, "info")));
            b.addProperty("notSelectedHot", Routes.flag(q.f("is_not_selected_hot_article")));
            return Resp.value(1);
        });
        r.add("api", "/remove/board", USER, q -> {
            JsonObject b = board(s, q.fl("id", -1));
            if (b == null || J.l(b, "creator") != Routes.uid(q)) return Resp.value(0);
            b.addProperty("deleted", true);
            return Resp.value(1);
        });
        r.add("api", "/save/board/transferRequest", USER, q -> {
            JsonObject b = board(s, q.fl("board_id", -1));
            if (b == null || J.l(b, "creator") != Routes.uid(q)) return Resp.value(-2);
            // BoardTransferActivity's codes: -3 wrong password, -4 transferee not found, others a generic error.
            if (!J.s(q.user, "password", "").equals(q.f("transferer_password"))) return Resp.value(-3);
            JsonObject to = s.accountByUserid(q.f("transferee_userid"));
            if (to == null) return Resp.value(-4);
            if (J.l(to, "id") == Routes.uid(q)) return Resp.value(-5);
            s.list("transferRequests").add(J.o("board", J.l(b, "id"), "from", Routes.uid(q), "to", J.l(to, "id")));
            JsonObject body = J.o("board_id", String.valueOf(J.l(b, "id")));
            // The row itself does nothing; its button sends the acceptance.
            UserRoutes.notify(s, J.l(to, "id"), J.s(b, "name"), "You were asked to take over this board", J.o("type", "none"));
            s.list("notifications").get(s.list("notifications").size() - 1).getAsJsonObject().add("activeButton", J.o("type", "api",
                    "url", "/update/board/transferRequest/acceptance", "body", J.GSON.toJson(body), "buttonText", "Accept"));
            return Resp.value(1);
        });
        r.add("api", "/update/board/transferRequest/acceptance", USER, q -> {
            long boardId = q.fl("board_id", -1);
            for (JsonObject t : J.objs(s.list("transferRequests"))) {
                if (J.l(t, "board") == boardId && J.l(t, "to") == Routes.uid(q)) {
                    JsonObject b = board(s, boardId);
                    if (b == null) return Resp.value(-3);
                    b.addProperty("creator", Routes.uid(q));
                    s.list("transferRequests").remove(t);
                    return Resp.value(1);
                }
            }
            return Resp.value(-3);
        });

        // ---- XmlArticleService (XML) ----
        // The other version's comment list: a page of top-level comments (each followed by its replies), with the board and article when asked for.
        r.add("api", "/find/board/comment/list", USER, q -> {
            JsonObject a = s.find("articles", q.fl("id", -1));
            if (a == null || deletedBoard(s, a)) return Resp.value(-1);
            return Resp.xml(legacyCommentList(s, Routes.uid(q), a, (int) q.fl("direction", 1), q.fl("after_id", 0), q.fl("before_id", 0),
                    "1".equals(q.f("moiminfo")), "1".equals(q.f("articleinfo"))));
        });

        // ---- XmlArticleService (values) ----
        r.add("api", "/save/board/article", USER, q -> {
            long uid = Routes.uid(q);
            JsonObject b = board(s, q.fl("id", -1));
            String title = q.f("title", "").trim(), text = q.f("text", "").trim();
            if (b == null) return Resp.value(-10);
            if (text.isEmpty()) return Resp.value(-2);
            boolean anonym = Routes.flag(q.f("is_anonym"));
            if (anonym && !J.b(b, "anonymArticle")) return Resp.value(-5);
            long editId = q.fl("article_id", 0);
            JsonObject a;
            if (editId > 0) {
                a = s.find("articles", editId);
                if (a == null || J.l(a, "board") != J.l(b, "id")) return Resp.value(-10);
                if (J.l(a, "author") != uid) return Resp.value(-11);
            } else {
                a = J.o("id", s.newId(), "board", J.l(b, "id"), "author", uid, "createdAt", State.now(),
                        "votes", new JsonArray(), "scraps", new JsonArray(), "attaches", new JsonArray());
                s.list("articles").add(a);
            }
            a.addProperty("title", title);
            a.addProperty("text", text);
            a.addProperty("anonym", anonym);
            a.addProperty("question", Routes.flag(q.f("is_question")));
            long cat = q.fl("category_id", 0);
            if (cat > 0) a.addProperty("category", cat); else a.remove("category");
            JsonArray attaches = J.arr(a, "attaches");
            for (long rid : parseIds(q.f("remove_attach_ids"))) {
                for (int i = attaches.size() - 1; i >= 0; i--) if (J.l(attaches.get(i).getAsJsonObject(), "id") == rid) attaches.remove(i);
            }
            for (JsonObject d : parseObjects(q.f("attaches"))) {
                JsonObject pending = s.find("pendingAttaches", J.l(d, "id"));
                if (pending == null) continue;
                s.remove("pendingAttaches", J.l(d, "id"));
                pending.addProperty("caption", J.s(d, "caption", ""));
                attaches.add(pending);
            }
            return Resp.value(J.l(a, "id"));
        });
        r.add("api", "/save/board/comment", USER, q -> {
            long uid = Routes.uid(q);
            JsonObject a = s.find("articles", q.fl("id", -1));
            if (a == null || deletedBoard(s, a)) return Resp.value(0);
            String text = q.f("text", "").trim();
            if (text.isEmpty()) return Resp.value(-2);
            long parent = Math.max(0, q.fl("comment_id", 0)); // none is sent as absent or as -1
            if (parent > 0) {
                JsonObject p = s.find("comments", parent);
                if (p == null || J.l(p, "article") != J.l(a, "id")) return Resp.value(0);
                if (J.l(p, "parent") != 0) parent = J.l(p, "parent");
            }
            long id = s.newId();
            s.list("comments").add(J.o("id", id, "article", J.l(a, "id"), "parent", parent, "author", uid, "text", text,
                    "anonym", Routes.flag(q.f("is_anonym")), "createdAt", State.now(), "votes", new JsonArray()));
            JsonObject b = board(s, J.l(a, "board"));
            String boardName = b == null ? "" : J.s(b, "name");
            JsonObject action = J.o("type", "article", "boardId", J.l(a, "board"), "boardName", boardName, "articleId", J.l(a, "id"), "commentId", id);
            if (J.l(a, "author") != uid && !J.containsLong(J.arr(a, "muted"), J.l(a, "author"))) {
                UserRoutes.notify(s, J.l(a, "author"), boardName, "New comment: " + text, action);
            }
            if (parent > 0) {
                JsonObject p = s.find("comments", parent);
                if (p != null && J.l(p, "author") != uid && J.l(p, "author") != J.l(a, "author")) {
                    UserRoutes.notify(s, J.l(p, "author"), boardName, "New reply: " + text, action);
                }
            }
            return Resp.value(id);
        });
        r.add("api", "/remove/board/article", USER, q -> {
            JsonObject a = s.find("articles", q.fl("id", -1));
            if (a == null || J.l(a, "author") != Routes.uid(q)) return Resp.value(0);
            if (J.b(a, "question") && commentsOf(s, J.l(a, "id")).size() > 0) return Resp.value(-3);
            s.remove("articles", J.l(a, "id"));
            return Resp.value(1);
        });
        r.add("api", "/remove/board/comment", USER, q -> {
            JsonObject c = s.find("comments", q.fl("id", -1));
            if (c == null || J.l(c, "author") != Routes.uid(q) || J.b(c, "deleted")) return Resp.value(0);
            c.addProperty("deleted", true);
            return Resp.value(1);
        });
        r.add("api", "/save/board/article/vote", USER, q -> {
            JsonObject a = s.find("articles", q.fl("id", -1));
            if (a == null || J.l(a, "author") == Routes.uid(q)) return Resp.value(0);
            if (!J.addLong(J.arr(a, "votes"), Routes.uid(q))) return Resp.value(-1);
            return Resp.value(J.arr(a, "votes").size());
        });
        r.add("api", "/save/board/comment/vote", USER, q -> {
            JsonObject c = s.find("comments", q.fl("id", -1));
            if (c == null || J.b(c, "deleted") || J.l(c, "author") == Routes.uid(q)) return Resp.value(0);
            if (!J.addLong(J.arr(c, "votes"), Routes.uid(q))) return Resp.value(-1);
            return Resp.value(J.arr(c, "votes").size());
        });
        r.add("api", "/save/board/article/scrap", USER, q -> {
            JsonObject a = s.find("articles", q.fl("article_id", -1));
            if (a == null) return Resp.value(0);
            if (J.l(a, "author") == Routes.uid(q)) return Resp.value(-3);
            if (!J.addLong(J.arr(a, "scraps"), Routes.uid(q))) return Resp.value(-2);
            return Resp.value(J.arr(a, "scraps").size());
        });
        r.add("api", "/remove/board/article/scrap", USER, q -> {
            JsonObject a = s.find("articles", q.fl("article_id", -1));
            if (a == null || !J.removeLong(J.arr(a, "scraps"), Routes.uid(q))) return Resp.value(0);
            return Resp.value(1);
        });
        r.add("api", "/save/board/article/abuse", USER, q -> report(s, q, "article"));
        r.add("api", "/save/board/comment/abuse", USER, q -> report(s, q, "comment"));
        r.add("api", "/save/board/article/notification", USER, q -> toggleMute(s, "articles", q.fl("articleId", -1), Routes.uid(q), false));
        r.add("api", "/remove/board/article/notification", USER, q -> toggleMute(s, "articles", q.fl("articleId", -1), Routes.uid(q), true));
        r.add("api", "/save/board/comment/notification", USER, q -> toggleMute(s, "comments", q.fl("commentId", -1), Routes.uid(q), false));
        r.add("api", "/remove/board/comment/notification", USER, q -> toggleMute(s, "comments", q.fl("commentId", -1), Routes.uid(q), true));
        r.add("api", "/save/board/screenCapture", USER, q -> {
            s.list("screenCaptures").add(J.o("user", Routes.uid(q), "board", q.f("board_id"), "article", q.f("article_id"), "misc", q.f("misc"), "at", State.now()));
            return Resp.value(1);
        });
        r.add("api", "/save/board/article/attach", USER, q -> {
            JsonObject b = board(s, q.fl("board_id", -1));
            String fileName = q.f("file_name", "").replaceAll("[^A-Za-z0-9._-]", "_");
            if (b == null || fileName.isEmpty()) return Resp.value(0);
            long id = s.newId();
            String path = "attach/" + J.l(b, "id") + "/" + id + "/" + fileName;
            String thumb = "thumbnail/" + J.l(b, "id") + "/" + id + ".jpg";
            s.list("pendingAttaches").add(J.o("id", id, "board", J.l(b, "id"), "s3Path", path, "thumbPath", thumb,
                    "fileName", fileName, "fileSize", q.fl("file_size", 0), "videoDuration", q.f("video_duration")));
            JsonObject s3 = J.o("acl", "public-read", "bucket", "stub-bucket", "region", "local", "policy", "stub-policy",
                    "success_action_status", "201", "X-amz-algorithm", "AWS4-HMAC-SHA256", "X-amz-credential", "stub/credential",
                    "X-amz-date", "20260101T000000Z", "X-amz-expires", "3600", "X-amz-signature", "stub-signature");
            return Resp.xml(Xml.el("response")
                    .add(Xml.el("attach").a("id", id).a("s3_path", path).a("s3_thumbnail_path", thumb))
                    .add(Xml.el("s3Provider").a("s3", J.GSON.toJson(s3))));
        });

        // ---- ArticleService (JSON) ----
        r.add("api", "/v2/find/board/article/list", USER, q -> Resp.ok(articleList(s, q.user, q.json())));
        r.add("api", "/v2/find/board/article/attach/list", USER, q -> {
            JsonObject a = s.find("articles", J.l(q.json(), "articleId"));
            if (a == null) return Resp.fail("not_found");
            return Resp.ok(J.o("attaches", attachesJson(s, a)));
        });
        r.add("api", "/v2/find/board/comment/list", USER, q -> {
            JsonObject req = q.json();
            JsonObject a = s.find("articles", J.l(req, "id"));
            if (a == null || deletedBoard(s, a)) return Resp.fail("not_found");
            return Resp.ok(commentList(s, q.user, a, req));
        });
        r.add("api", "/v2/save/board/notice", USER, q -> setNotice(s, q, true));
        r.add("api", "/v2/remove/board/notice", USER, q -> setNotice(s, q, false));

        // ---- AttachService: the bucket (multipart POST or signed PUT) and the thumbnail gateway ----
        r.addPrefix("s3", "/", OPTIONAL, q -> {
            // Every upload is stored without checking the form's policy or signature, and form
            // fields such as acl and success_action_status are ignored. Amazon S3, by contrast,
            // rejects a POST whose policy signature does not verify.
            String key = null;
            byte[] data = q.body;
            String type = q.header("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                Map<String, byte[]> parts = Multipart.parse(type, q.body);
                if (parts.containsKey("key")) key = new String(parts.get("key"), StandardCharsets.UTF_8);
                data = parts.getOrDefault("file", new byte[0]);
                type = parts.containsKey("Content-Type") ? new String(parts.get("Content-Type"), StandardCharsets.UTF_8) : "application/octet-stream";
            }
            if (key == null) key = q.path.substring(1);
            if (key.isEmpty()) return Resp.text(400, "text/plain", "missing key");
            s.uploads.put("/files/" + key, data);
            s.uploadTypes.put("/files/" + key, type == null ? "application/octet-stream" : type);
            // A multipart POST and a plain PUT both get 201 with a PostResponse that holds only
            // Key. Amazon S3 answers a PUT with 200 and no XML body, and answers a POST that asks
            // for success_action_status 201 with a PostResponse that also carries Location, Bucket
            // and ETag.
            return Resp.text(201, "application/xml", "<PostResponse><Key>" + Xml.esc(key) + "</Key></PostResponse>");
        });
        r.add("gateway", "/createThumbnail", OPTIONAL, q -> {
            JsonObject s3 = J.obj(q.json(), "s3");
            String src = "/files/" + J.s(s3, "srcKey", ""), dst = "/files/" + J.s(s3, "dstKey", "");
            byte[] data = s.uploads.get(src);
            if (data == null) return Resp.text(200, "text/plain", "{\"result\":\"fail\"}");
            s.uploads.put(dst, data);
            s.uploadTypes.put(dst, s.uploadTypes.getOrDefault(src, "image/jpeg"));
            return Resp.text(200, "text/plain", "{\"result\":\"success\"}");
        });
    }

    // ---- boards ----------------------------------------------------------------------------

    static List<JsonObject> boards(State s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : J.objs(s.list("boards"))) if (!J.b(b, "deleted")) list.add(b);
        return list;
    }

    static JsonObject board(State s, long id) {
        JsonObject b = s.find("boards", id);
        return b == null || J.b(b, "deleted") ? null : b;
    }

    static boolean deletedBoard(State s, JsonObject article) { return board(s, J.l(article, "board")) == null; }

    static JsonArray quick(State s, long uid) { return J.arr(J.obj(s.db, "quickBoards"), String.valueOf(uid)); }

    static boolean isQuick(State s, long uid, long boardId) { return J.containsLong(quick(s, uid), boardId); }

    static boolean isNew(State s, JsonObject b) {
        String day = State.now().substring(0, 10);
        for (JsonObject a : J.objs(s.list("articles"))) {
            if (J.l(a, "board") == J.l(b, "id") && J.s(a, "createdAt", "").startsWith(day)) return true;
        }
        return false;
    }

    private static Resp report(State s, Req q, String kind) {
        long id = q.fl("id", -1);
        if (s.find(kind.equals("article") ? "articles" : "comments", id) == null) return Resp.value(0);
        for (JsonObject rep : J.objs(s.list("reports"))) {
            if (kind.equals(J.s(rep, "kind")) && J.l(rep, "target") == id && J.l(rep, "user") == Routes.uid(q)) return Resp.value(-1);
        }
        s.list("reports").add(J.o("kind", kind, "target", id, "user", Routes.uid(q), "reason", q.f("reason")));
        return Resp.value(1);
    }

    /** Notification on/off for an article or comment: "muted" lists the users who turned it off. */
    private static Resp toggleMute(State s, String list, long id, long uid, boolean mute) {
        JsonObject o = s.find(list, id);
        if (o == null) return Resp.value(0);
        JsonArray muted = J.arr(o, "muted");
        if (mute) J.addLong(muted, uid); else J.removeLong(muted, uid);
        return Resp.value(1);
    }

    private static Resp setNotice(State s, Req q, boolean on) {
        JsonObject a = s.find("articles", J.l(q.json(), "articleId"));
        if (a == null) return Resp.fail("not_found");
        JsonObject b = board(s, J.l(a, "board"));
        if (b == null || J.l(b, "creator") != Routes.uid(q)) return Resp.fail("forbidden");
        if (on) J.addLong(J.arr(b, "notices"), J.l(a, "id")); else J.removeLong(J.arr(b, "notices"), J.l(a, "id"));
        return Resp.complete();
    }

    static List<Long> parseIds(String json) {
        List<Long> ids = new ArrayList<>();
        if (json == null || json.isBlank()) return ids;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) ids.add(e.getAsLong());
        } catch (RuntimeException ignored) {
            for (String p : json.split("[,\\s\\[\\]]+")) if (!p.isEmpty()) ids.add(Routes.parseLong(p, -1));
        }
        return ids;
    }

    static List<JsonObject> parseObjects(String json) {
        if (json == null || json.isBlank()) return List.of();
        try {
            return J.objs(JsonParser.parseString(json).getAsJsonArray());
        } catch (RuntimeException e) {
            return List.of();
        }
    }

    // ---- home ------------------------------------------------------------------------------

    static Xml homeSections(State s, long uid) {
        Xml sections = Xml.el("sections");
        Xml quickSet = Xml.el("boardset");
        for (long id : J.longs(quick(s, uid))) {
            JsonObject b = board(s, id);
            if (b == null) continue;
            List<JsonObject> arts = articlesOfBoard(s, id);
            quickSet.add(Xml.el("board").a("id", id).a("name", J.s(b, "name", "")).a("text", arts.isEmpty() ? "" : J.s(arts.get(0), "title", J.s(arts.get(0), "text", "")))
                    .a("isNew", isNew(s, b) ? 1 : 0));
        }
        if (!quickSet.isEmpty()) sections.add(Xml.el("section").a("id", "quick").a("name", "Favorite boards").add(quickSet));
        // The home's banner ad while a campaign (identifier) runs: its app link, or its page when no app takes it.
        JsonObject ad = J.obj(s.db, "homeAd");
        if (J.s(ad, "identifier") != null) {
            sections.add(Xml.el("section").a("id", "ad").a("name", "").add(Xml.el("ad").a("id", J.l(ad, "id"))
                    .a("identifier", J.s(ad, "identifier")).a("src", s.imageUrl(J.s(ad, "color", "ffcc66"), 360, 91))
                    .a("background", J.s(ad, "background", "ffffff")).a("url", J.s(ad, "url")).a("isBrowser", 0)
                    .a("intentUrl", J.s(ad, "intentUrl")).a("intentPackageName", J.s(ad, "intentPackageName"))));
        }
        Xml hot = Xml.el("articleset");
        for (JsonObject a : sortedArticles(s)) {
            if (J.arr(a, "votes").size() >= HOT_VOTES && !deletedBoard(s, a)) hot.add(homeArticle(s, a));
        }
        if (!hot.isEmpty()) sections.add(Xml.el("section").a("id", "hotarticle").a("name", "Hot posts").add(hot));
        Xml recent = Xml.el("articleset");
        int n = 0;
        for (JsonObject a : sortedArticles(s)) {
            JsonObject b = board(s, J.l(a, "board"));
            if (b == null || J.b(b, "secret")) continue;
            if (n++ >= 5) break;
            recent.add(homeArticle(s, a));
        }
        if (!recent.isEmpty()) sections.add(Xml.el("section").a("id", "recent").a("name", "Recent posts").add(recent));
        return sections;
    }

    private static Xml articleSection(State s, JsonObject b, int limit) {
        Xml set = Xml.el("articleset");
        int n = 0;
        for (JsonObject a : articlesOfBoard(s, J.l(b, "id"))) {
            if (n++ >= limit) break;
            set.add(homeArticle(s, a));
        }
        return Xml.el("section").a("id", String.valueOf(J.l(b, "id"))).a("name", J.s(b, "name", "")).add(set);
    }

    private static Xml homeArticle(State s, JsonObject a) {
        String title = J.s(a, "title", "");
        return Xml.el("article").a("id", J.l(a, "id")).a("text", title.isEmpty() ? J.s(a, "text", "") : title)
                .a("createdAt", J.s(a, "createdAt")).a("posvote", J.arr(a, "votes").size())
                .a("commentCount", commentsOf(s, J.l(a, "id")).size());
    }

    // ---- articles --------------------------------------------------------------------------

    static List<JsonObject> sortedArticles(State s) {
        List<JsonObject> list = J.objs(s.list("articles"));
        list.sort(Comparator.comparingLong((JsonObject a) -> J.l(a, "id")).reversed());
        return list;
    }

    static List<JsonObject> articlesOfBoard(State s, long boardId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : sortedArticles(s)) if (J.l(a, "board") == boardId) list.add(a);
        return list;
    }

    static List<JsonObject> commentsOf(State s, long articleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : J.objs(s.list("comments"))) if (J.l(c, "article") == articleId && !J.b(c, "deleted")) list.add(c);
        list.sort(Comparator.comparingLong(c -> J.l(c, "id")));
        return list;
    }

    private static JsonObject articleList(State s, JsonObject user, JsonObject req) {
        long uid = J.l(user, "id");
        String mode = J.s(req, "mode", "board");
        long before = req.has("beforeId") && !req.get("beforeId").isJsonNull() ? J.l(req, "beforeId")
                : req.has("beforeHotArticleId") && !req.get("beforeHotArticleId").isJsonNull() ? J.l(req, "beforeHotArticleId") : 0;
        String keyword = J.s(req, "keyword", "").toLowerCase(Locale.ROOT);
        long boardId = J.l(req, "boardId");
        long category = J.l(req, "categoryId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : sortedArticles(s)) {
            if (before > 0 && J.l(a, "id") >= before) continue;
            JsonObject b = board(s, J.l(a, "board"));
            if (b == null) continue;
            boolean match;
            switch (mode) {
                case "board": match = J.l(a, "board") == boardId && (category <= 0 || J.l(a, "category") == category); break;
                case "search": match = J.b(b, "searchable") && !J.b(b, "secret"); break;
                case "hotarticle": match = J.arr(a, "votes").size() >= HOT_VOTES; break;
                case "hotinfoarticle": match = J.arr(a, "votes").size() >= HOT_VOTES && "info".equals(J.s(b, "group")); break;
                case "bestarticle": match = J.arr(a, "votes").size() >= HOT_VOTES + 1; break;
                case "myarticle": match = J.l(a, "author") == uid; break;
                case "mycommentarticle": match = commentsOf(s, J.l(a, "id")).stream().anyMatch(c -> J.l(c, "author") == uid); break;
                case "myscrap": match = J.containsLong(J.arr(a, "scraps"), uid); break;
                default: match = false;
            }
            if (match && !keyword.isEmpty()) {
                match = (J.s(a, "title", "") + " " + J.s(a, "text", "")).toLowerCase(Locale.ROOT).contains(keyword);
            }
            if (!match) continue;
            out.add(articleJson(s, a, uid, mode.startsWith("hot") ? J.l(a, "id") : null));
            if (out.size() >= PAGE) break;
        }
        JsonObject boardInfo = null;
        if ("board".equals(mode) && J.b(req, "isBoardInfoRequired") && board(s, boardId) != null) boardInfo = boardInfo(s, board(s, boardId), uid);
        Long last = out.isEmpty() ? null : J.l(out.get(out.size() - 1), "id");
        return J.o("nativeAds", new JsonArray(), "articles", J.a(out), "boardInfo", boardInfo, "lastArticleId", last, "isForbiddenKeyword", false);
    }

    static JsonObject writer(State s, long authorId, boolean anonym, String anonymName, String anonymType) {
        JsonObject acc = s.account(authorId);
        if (anonym || acc == null) {
            return J.o("id", null, "nickname", anonymName, "picture", s.imageUrl(State.ANONYM_COLOR, 96, 96), "type", anonymType);
        }
        String picture = J.s(acc, "boardImage");
        return J.o("id", authorId, "nickname", J.s(acc, "nickname"), "picture", picture != null ? picture : s.profileImage(acc), "type", "normal");
    }

    static JsonObject articleJson(State s, JsonObject a, long uid, Long hotId) {
        JsonObject b = board(s, J.l(a, "board"));
        JsonArray attaches = J.arr(a, "attaches");
        JsonObject attach = attaches.size() == 0 ? J.o("type", "no_image")
                : J.o("type", "image", "imageUrl", attachUrl(s, attaches.get(0).getAsJsonObject()));
        return J.o("id", J.l(a, "id"), "isMine", J.l(a, "author") == uid, "title", J.s(a, "title", ""), "text", J.s(a, "text", ""),
                "createdAt", J.s(a, "createdAt"), "posvote", J.arr(a, "votes").size(), "commentCount", commentsOf(s, J.l(a, "id")).size(),
                "hotArticleId", hotId, "parentCommentId", null,
                "user", writer(s, J.l(a, "author"), J.b(a, "anonym"), "Anonymous", "anonym"),
                "attach", attach, "board", b == null ? null : J.o("id", J.l(b, "id"), "name", J.s(b, "name")));
    }

    static String attachUrl(State s, JsonObject attach) {
        String path = J.s(attach, "s3Path");
        if (path != null) return s.baseUrl + "/files/" + path;
        return s.imageUrl(J.s(attach, "color", "cccccc"), 640, 480);
    }

    static JsonArray attachesJson(State s, JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonObject at : J.objs(J.arr(a, "attaches"))) {
            out.add(J.o("type", "image", "id", J.l(at, "id"), "caption", J.s(at, "caption", ""), "imageUrl", attachUrl(s, at)));
        }
        return out;
    }

    static JsonObject boardInfo(State s, JsonObject b, long uid) {
        boolean manage = J.l(b, "creator") == uid;
        JsonObject board = J.o("id", J.l(b, "id"), "name", J.s(b, "name", ""), "info", J.s(b, "info", ""),
                "communityName", J.s(s.school(), "communityName"), "isAnonymArticleEnabled", J.b(b, "anonymArticle"),
                "isAnonymCommentEnabled", J.b(b, "anonymComment"), "isSecret", J.b(b, "secret"), "isSearchable", J.b(b, "searchable"),
                "isManageable", manage, "isNotSelectedHotArticle", J.b(b, "notSelectedHot"), "channel", J.s(b, "channel", "1"),
                "isQuestionable", J.b(b, "questionable"), "placeholder", J.s(b, "placeholder", ""), "isQuick", isQuick(s, uid, J.l(b, "id")),
                "isAuthRequiredToWrite", false, "isAuthRequiredToComment", false, "isWritable", true, "isCommentable", true);
        JsonArray notices = new JsonArray();
        for (long id : J.longs(J.arr(b, "notices"))) {
            JsonObject a = s.find("articles", id);
            if (a != null) notices.add(J.o("id", id, "title", J.s(a, "title", J.s(a, "text", ""))));
        }
        JsonObject popular = null;
        JsonArray questions = new JsonArray();
        int best = HOT_VOTES - 1;
        for (JsonObject a : articlesOfBoard(s, J.l(b, "id"))) {
            int votes = J.arr(a, "votes").size();
            if (votes > best) {
                best = votes;
                popular = J.o("id", J.l(a, "id"), "title", J.s(a, "title", ""), "posvote", votes);
            }
            if (J.b(a, "question") && questions.size() < 3) questions.add(J.o("id", J.l(a, "id"), "title", J.s(a, "title", "")));
        }
        return J.o("board", board, "noticeArticles", notices, "popularArticle", popular, "questionArticles", questions,
                "categories", J.arr(b, "categories"));
    }

    private static JsonObject commentList(State s, JsonObject user, JsonObject a, JsonObject req) {
        long uid = J.l(user, "id");
        long articleId = J.l(a, "id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : J.objs(s.list("comments"))) if (J.l(c, "article") == articleId) all.add(c);
        all.sort(Comparator.comparingLong(c -> J.l(c, "id")));
        // Anonymous names: the article's writer is "Anonymous (writer)", others are numbered in order of their first comment.
        Map<Long, Integer> anonymNumbers = new LinkedHashMap<>();
        for (JsonObject c : all) {
            long author = J.l(c, "author");
            if (J.b(c, "anonym") && author != J.l(a, "author")) anonymNumbers.putIfAbsent(author, anonymNumbers.size() + 1);
        }
        long before = J.l(req, "beforeId"), after = J.l(req, "afterId");
        int limit = req.has("limit") && !req.get("limit").isJsonNull() ? J.i(req, "limit") : Integer.MAX_VALUE;
        JsonArray items = new JsonArray();
        JsonObject best = null;
        int bestVotes = 0;
        for (JsonObject c : all) {
            if (J.l(c, "parent") != 0) continue;
            long id = J.l(c, "id");
            if (before > 0 && id >= before) continue;
            if (after > 0 && id <= after) continue;
            if (items.size() >= limit && before <= 0) break;
            JsonArray children = new JsonArray();
            for (JsonObject ch : all) {
                if (J.l(ch, "parent") != id || J.b(ch, "deleted")) continue;
                children.add(J.o("id", J.l(ch, "id"), "isMine", J.l(ch, "author") == uid, "text", J.s(ch, "text", ""),
                        "createdAt", J.s(ch, "createdAt"), "posvote", J.arr(ch, "votes").size(), "user", commentWriter(s, a, ch, anonymNumbers)));
            }
            boolean deleted = J.b(c, "deleted");
            if (deleted && children.size() == 0) continue;
            items.add(J.o("id", id, "isDeleted", deleted, "isMine", J.l(c, "author") == uid, "text", deleted ? "" : J.s(c, "text", ""),
                    "createdAt", J.s(c, "createdAt"), "posvote", J.arr(c, "votes").size(), "user", commentWriter(s, a, c, anonymNumbers),
                    "childComments", children, "hasNotification", !J.containsLong(J.arr(c, "muted"), uid)));
            int votes = J.arr(c, "votes").size();
            if (!deleted && votes >= HOT_VOTES && votes > bestVotes) {
                bestVotes = votes;
                best = J.o("id", id, "parentId", null, "text", J.s(c, "text", ""), "createdAt", J.s(c, "createdAt"), "posvote", votes,
                        "user", commentWriter(s, a, c, anonymNumbers));
            }
        }
        // Earlier pages are the ones just before beforeId.
        while (before > 0 && items.size() > limit) items.remove(0);
        JsonObject articleInfo = null;
        if (J.b(req, "isArticleInfoRequired")) {
            JsonObject b = board(s, J.l(a, "board"));
            List<JsonObject> live = commentsOf(s, articleId);
            articleInfo = J.o("id", articleId, "isMine", J.l(a, "author") == uid, "title", J.s(a, "title", ""), "text", J.s(a, "text", ""),
                    "createdAt", J.s(a, "createdAt"), "posvote", J.arr(a, "votes").size(), "commentCount", live.size(),
                    "scrapCount", J.arr(a, "scraps").size(), "isQuestion", J.b(a, "question"), "isScrapped", J.containsLong(J.arr(a, "scraps"), uid),
                    "isAnonymCommentEnabled", b != null && J.b(b, "anonymComment"), "isBlind", false,
                    "hasNotification", !J.containsLong(J.arr(a, "muted"), uid), "firstCommentId", live.isEmpty() ? null : J.l(live.get(0), "id"),
                    "bestComment", best, "user", writer(s, J.l(a, "author"), J.b(a, "anonym"), "Anonymous", "anonym"),
                    "attaches", attachesJson(s, a));
        }
        JsonObject boardInfo = null;
        if (J.b(req, "isBoardInfoRequired") && board(s, J.l(a, "board")) != null) boardInfo = boardInfo(s, board(s, J.l(a, "board")), uid);
        return J.o("articleInfo", articleInfo, "boardInfo", boardInfo, "comments", items);
    }

    private static Xml legacyCommentList(State s, long uid, JsonObject a, int direction, long after, long before, boolean moim, boolean article) {
        long articleId = J.l(a, "id");
        List<JsonObject> live = commentsOf(s, articleId);
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : live) {
            long id = J.l(c, "id");
            if (J.l(c, "parent") != 0 || (after > 0 && id <= after) || (before > 0 && id >= before)) continue;
            top.add(c);
        }
        // Forward pages start after after_id; backward ones end before before_id (the last page without it).
        List<JsonObject> page = direction < 0 ? top.subList(Math.max(0, top.size() - PAGE), top.size()) : top.subList(0, Math.min(PAGE, top.size()));
        Xml root = Xml.el("response");
        JsonObject b = board(s, J.l(a, "board"));
        if (moim) {
            root.add(Xml.el("moim").a("id", J.l(b, "id")).a("name", J.s(b, "name", "")).a("community_name", J.s(s.school(), "communityName"))
                    .a("picture", s.imageUrl(J.s(b, "color", "cccccc"), 96, 96)).a("priv_anonym", J.b(b, "anonymArticle") ? 0 : 1)
                    .a("is_questionable", J.b(b, "questionable") ? 1 : 0).a("priv_comment_anonym", J.b(b, "anonymComment") ? 0 : 1)
                    .a("is_primary", "primary".equals(J.s(b, "group")) ? 1 : 0).a("is_schoolcommunity", 0).a("is_searchable", J.b(b, "searchable") ? 1 : 0)
                    .a("is_member", 1).a("is_quick", isQuick(s, uid, J.l(b, "id")) ? 1 : 0).a("info", J.s(b, "info", ""))
                    .a("is_readable", 1).a("is_writable", 1).a("is_commentable", 1).a("is_accessible", 1).a("is_commercial", 0)
                    .a("is_manageable", J.l(b, "creator") == uid ? 1 : 0).a("join_to_write", 0).a("join_to_comment", 0)
                    .a("auth_to_write", 0).a("auth_to_comment", 0).a("is_secret", J.b(b, "secret") ? 1 : 0).a("placeholder", J.s(b, "placeholder", "")));
        }
        JsonObject best = null;
        for (JsonObject c : top) {
            int votes = J.arr(c, "votes").size();
            if (votes >= HOT_VOTES && (best == null || votes > J.arr(best, "votes").size())) best = c;
        }
        if (article) {
            boolean anonym = J.b(a, "anonym");
            JsonObject writer = writer(s, J.l(a, "author"), anonym, "Anonymous", "anonym");
            Xml x = Xml.el("article").a("id", articleId).a("is_mine", J.l(a, "author") == uid ? 1 : 0).a("board_id", J.l(b, "id"))
                    .a("board_name", J.s(b, "name", "")).a("user_id", anonym ? 0 : J.l(a, "author")).a("user_type", J.s(writer, "type"))
                    .a("user_nickname", J.s(writer, "nickname")).a("user_picture", J.s(writer, "picture")).a("title", J.s(a, "title", ""))
                    .a("text", J.s(a, "text", "")).a("created_at", J.s(a, "createdAt")).a("posvote", J.arr(a, "votes").size())
                    .a("comment", live.size()).a("comment_anonym", J.b(b, "anonymComment") ? 0 : 1).a("scrap_count", J.arr(a, "scraps").size())
                    .a("is_scrapped", J.containsLong(J.arr(a, "scraps"), uid) ? 1 : 0).a("is_notice", J.containsLong(J.arr(b, "notices"), articleId))
                    .a("is_question", J.b(a, "question") ? 1 : 0).a("hasNotification", J.containsLong(J.arr(a, "muted"), uid) ? 0 : 1)
                    .a("first_comment_id", top.isEmpty() ? null : J.l(top.get(0), "id"));
            for (JsonObject at : J.objs(J.arr(a, "attaches"))) {
                x.add(Xml.el("attach").a("id", J.l(at, "id")).a("filename", J.s(at, "fileName", J.l(at, "id") + ".jpg"))
                        .a("filesize", J.l(at, "fileSize")).a("fileurl", attachUrl(s, at)).a("caption", J.s(at, "caption", "")));
            }
            root.add(x);
            if (best != null) root.add(legacyComment(s, uid, a, best, "best_comment"));
        }
        for (JsonObject c : page) {
            root.add(legacyComment(s, uid, a, c, "comment"));
            for (JsonObject ch : live) if (J.l(ch, "parent") == J.l(c, "id")) root.add(legacyComment(s, uid, a, ch, "comment"));
        }
        return root;
    }

    private static Xml legacyComment(State s, long uid, JsonObject a, JsonObject c, String name) {
        boolean anonym = J.b(c, "anonym"), byWriter = J.l(c, "author") == J.l(a, "author");
        JsonObject writer = writer(s, J.l(c, "author"), anonym, byWriter ? "Anonymous (writer)" : "Anonymous", "anonym");
        return Xml.el(name).a("id", J.l(c, "id")).a("parent_id", J.l(c, "parent")).a("user_id", anonym ? 0 : J.l(c, "author"))
                .a("user_type", byWriter ? "writer" : J.s(writer, "type")).a("user_nickname", J.s(writer, "nickname"))
                .a("user_picture", J.s(writer, "picture")).a("text", J.s(c, "text", "")).a("created_at", J.s(c, "createdAt"))
                .a("posvote", J.arr(c, "votes").size()).a("hasNotification", J.containsLong(J.arr(c, "muted"), uid) ? 0 : 1);
    }

    private static JsonObject commentWriter(State s, JsonObject article, JsonObject c, Map<Long, Integer> numbers) {
        long author = J.l(c, "author");
        if (!J.b(c, "anonym")) return writer(s, author, false, null, null);
        if (author == J.l(article, "author")) return writer(s, author, true, "Anonymous (writer)", "anonym_writer");
        return writer(s, author, true, "Anonymous " + numbers.getOrDefault(author, 0), "anonym");
    }

    static JsonElement nullable(Object o) { return o == null ? JsonNull.INSTANCE : J.el(o); }
}
