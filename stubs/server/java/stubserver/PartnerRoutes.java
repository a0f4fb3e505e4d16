package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.Router.Auth.USER;

/**
 * api.partner.example and chat.partner.example: the campus-pick UserService, HomeService,
 * CommunityService and ChatService (JSON envelopes).
 */
final class PartnerRoutes {
    private PartnerRoutes() {}

    static void register(Router r, State s) {
        r.add("partner", "/find/user", USER, q -> {
            JsonObject a = q.user;
            JsonObject school = s.school();
            JsonObject push = J.obj(a, "push");
            JsonObject cpPush = J.o("1", flag(push, "comment"), "2", flag(push, "childComment"), "3", flag(push, "message"), "4", flag(push, "notice"));
            return Resp.ok(J.o("user", J.o("id", J.l(a, "id"), "name", J.s(a, "nickname"), "campusFullName", J.s(school, "campusFullName"),
                    "campusId", J.i(school, "campusId"), "isConfirmed", !"0".equals(J.s(a, "enrollment", "0")), "enterYear", J.i(a, "enterYear"),
                    "isMessageOff", J.b(a, "isMessageOff"), "picture", s.profileImage(a), "push", cpPush, "schoolId", J.i(school, "id"))));
        });
        r.add("partner", "/find/cards", USER, q -> {
            long before = q.fl("beforeId", 0);
            JsonArray cards = new JsonArray();
            // Article cards and the partner's page cards (an action with a URL), newest first.
            List<JsonObject> all = new ArrayList<>(articles(s));
            all.addAll(J.objs(s.list("cpPageCards")));
            all.sort(Comparator.comparingLong((JsonObject a) -> J.l(a, "id")).reversed());
            for (JsonObject a : all) {
                if (before > 0 && J.l(a, "id") >= before) continue;
                if (cards.size() >= 20) break;
                if (a.has("url")) {
                    cards.add(J.o("id", J.l(a, "id"), "action", J.o("articleId", 0, "communityId", 0, "url", J.s(a, "url")),
                            "info", J.o("commentCount", 0, "posvote", 0, "viewCount", 0),
                            "label", J.o("picture", s.imageUrl(J.s(a, "color", "cccccc"), 64, 64), "text", J.s(a, "label", ""), "type", "page"),
                            "text", J.s(a, "text", ""), "thumbnail", null));
                    continue;
                }
                JsonObject c = community(s, boardCommunity(s, J.l(a, "board")));
                JsonArray att = J.arr(a, "attaches");
                JsonObject thumb = att.size() == 0 ? null : J.o("fileName", "image.png", "fileUrl", attachUrl(s, att.get(0).getAsJsonObject()), "isPortrait", false);
                cards.add(J.o("id", J.l(a, "id"),
                        "action", J.o("articleId", J.l(a, "id"), "communityId", c == null ? 0 : J.l(c, "id"), "url", null),
                        "info", J.o("commentCount", comments(s, J.l(a, "id")).size(), "posvote", J.arr(a, "votes").size(), "viewCount", 0),
                        "label", J.o("picture", c == null ? null : s.imageUrl(J.s(c, "color", "cccccc"), 64, 64), "text", c == null ? "" : J.s(c, "name"), "type", "community"),
                        "text", J.s(a, "text", ""), "thumbnail", thumb));
            }
            return Resp.ok(J.o("adCards", new JsonArray(), "cards", cards));
        });
        r.add("partner", "/find/communityanonyminfo", USER, q -> Resp.ok(J.o("text", "Anonymous posts show no name or picture.")));
        r.add("partner", "/find/communities", USER, q -> {
            String kw = q.f("keyword", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonObject c : J.objs(s.list("communities"))) {
                if (J.b(c, "deleted")) continue;
                if (!kw.isEmpty() && !(J.s(c, "name", "") + " " + J.s(c, "info", "")).toLowerCase(Locale.ROOT).contains(kw)) continue;
                list.add(communityJson(s, c, Routes.uid(q)));
            }
            return Resp.ok(J.o("communities", list));
        });
        r.add("partner", "/find/community", USER, q -> {
            JsonObject c = community(s, q.fl("id", -1));
            if (c == null) return Resp.fail("not_found_community");
            // A community with a password opens only to those who picked it (with the password).
            if (J.s(c, "password") != null && !J.containsLong(J.arr(c, "picks"), Routes.uid(q))) return Resp.fail("need_to_password");
            return Resp.ok(J.o("community", communityJson(s, c, Routes.uid(q))));
        });
        r.add("partner", "/find/articles", USER, q -> {
            long boardId = q.fl("boardId", -1), before = q.fl("beforeId", 0);
            JsonObject c = community(s, boardCommunity(s, boardId));
            if (c == null) return Resp.fail("not_found");
            String kw = q.f("keyword", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonObject a : articles(s)) {
                if (J.l(a, "board") != boardId || (before > 0 && J.l(a, "id") >= before)) continue;
                if (!kw.isEmpty() && !J.s(a, "text", "").toLowerCase(Locale.ROOT).contains(kw)) continue;
                if (list.size() >= 20) break;
                list.add(articleJson(s, a, Routes.uid(q)));
            }
            return Resp.ok(J.o("adCards", new JsonArray(), "articles", list, "board", boardJson(s, c, boardId, Routes.uid(q))));
        });
        r.add("partner", "/find/comments", USER, q -> {
            JsonObject a = s.find("cpArticles", q.fl("articleId", -1));
            if (a == null || J.b(a, "deleted")) return Resp.fail("not_found");
            long after = q.fl("afterId", 0);
            JsonArray list = new JsonArray();
            // The top-level comments after afterId, each followed by its replies.
            List<JsonObject> all = comments(s, J.l(a, "id"));
            for (JsonObject top : all) {
                if (J.l(top, "parent") != 0 || (after > 0 && J.l(top, "id") <= after)) continue;
                for (JsonObject c : all) {
                    if (c != top && J.l(c, "parent") != J.l(top, "id")) continue;
                    list.add(J.o("id", J.l(c, "id"), "parentId", J.l(c, "parent"), "text", J.s(c, "text", ""), "createdAt", J.s(c, "createdAt"),
                            "isMine", J.l(c, "author") == Routes.uid(q), "user", userJson(s, J.l(c, "author"), J.b(c, "anonym"), J.l(c, "author") == J.l(a, "author"))));
                }
            }
            JsonObject c = community(s, boardCommunity(s, J.l(a, "board")));
            JsonObject board = c == null ? null : boardJson(s, c, J.l(a, "board"), Routes.uid(q));
            return Resp.ok(J.o("article", articleJson(s, a, Routes.uid(q)), "board", board, "comments", list));
        });
        r.add("partner", "/save/article", USER, q -> {
            long boardId = q.fl("boardId", -1);
            if (community(s, boardCommunity(s, boardId)) == null) return Resp.fail("board_not_found");
            String text = q.f("text", "").trim();
            if (text.isEmpty()) return Resp.fail("empty_text");
            JsonArray attaches = new JsonArray();
            for (JsonObject d : BoardRoutes.parseObjects(q.f("attaches"))) {
                JsonObject pending = s.find("pendingAttaches", J.l(d, "id"));
                if (pending == null) continue;
                s.remove("pendingAttaches", J.l(d, "id"));
                pending.addProperty("caption", J.s(d, "caption", ""));
                attaches.add(pending);
            }
            JsonArray links = new JsonArray();
            for (long lid : BoardRoutes.parseIds(q.f("linkIds"))) {
                JsonObject l = s.find("cpLinks", lid);
                if (l != null) links.add(l);
            }
            s.list("cpArticles").add(J.o("id", s.newId(), "board", boardId, "author", Routes.uid(q), "text", text,
                    "anonym", Routes.flag(q.f("isAnonym")), "createdAt", State.now(), "votes", new JsonArray(), "scraps", new JsonArray(),
                    "attaches", attaches, "links", links));
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/remove/article", USER, q -> {
            JsonObject a = s.find("cpArticles", q.fl("id", -1));
            if (a == null || J.b(a, "deleted")) return Resp.fail("not_found_article");
            if (J.l(a, "author") != Routes.uid(q) && !isCreator(s, J.l(a, "board"), Routes.uid(q))) return Resp.fail("forbidden");
            a.addProperty("deleted", true);
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/save/comment", USER, q -> {
            JsonObject a = s.find("cpArticles", q.fl("articleId", -1));
            String text = q.f("text", "").trim();
            if (a == null || J.b(a, "deleted")) return Resp.fail("not_found");
            if (text.isEmpty()) return Resp.fail("empty_text");
            long id = s.newId();
            s.list("cpComments").add(J.o("id", id, "article", J.l(a, "id"), "parent", q.fl("commentId", 0), "author", Routes.uid(q),
                    "text", text, "anonym", Routes.flag(q.f("isAnonym")), "createdAt", State.now()));
            return Resp.ok(J.o("commentId", id));
        });
        r.add("partner", "/remove/comment", USER, q -> {
            JsonObject c = s.find("cpComments", q.fl("id", -1));
            if (c == null || J.b(c, "deleted")) return Resp.fail("not_found_comment");
            JsonObject ca = s.find("cpArticles", J.l(c, "article"));
            // The writer, or the community's creator (who manages its boards), removes a comment.
            if (J.l(c, "author") != Routes.uid(q) && (ca == null || !isCreator(s, J.l(ca, "board"), Routes.uid(q)))) return Resp.fail("forbidden");
            c.addProperty("deleted", true);
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/save/articlevote", USER, q -> countChange(s, q, "votes", true));
        r.add("partner", "/remove/articlevote", USER, q -> countChange(s, q, "votes", false));
        r.add("partner", "/save/articlescrap", USER, q -> countChange(s, q, "scraps", true));
        r.add("partner", "/remove/articlescrap", USER, q -> countChange(s, q, "scraps", false));
        r.add("partner", "/save/articlereport", USER, q -> {
            if (s.find("cpArticles", q.fl("id", -1)) == null) return Resp.fail("not_found");
            s.list("reports").add(J.o("kind", "cpArticle", "target", q.fl("id", -1), "user", Routes.uid(q), "reason", q.f("reason")));
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/save/commentreport", USER, q -> {
            if (s.find("cpComments", q.fl("id", -1)) == null) return Resp.fail("not_found");
            s.list("reports").add(J.o("kind", "cpComment", "target", q.fl("id", -1), "user", Routes.uid(q), "reason", q.f("reason")));
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/save/communitypick", USER, q -> {
            JsonObject c = community(s, q.fl("id", -1));
            if (c == null) return Resp.fail("not_found_community");
            String pw = J.s(c, "password");
            if (pw != null && !pw.equals(q.f("password"))) return Resp.fail("incorrect_password");
            J.addLong(J.arr(c, "picks"), Routes.uid(q));
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/remove/communitypick", USER, q -> {
            JsonObject c = community(s, q.fl("id", -1));
            if (c == null) return Resp.fail("not_found_community");
            J.removeLong(J.arr(c, "picks"), Routes.uid(q));
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/save/boardnotice", USER, q -> {
            JsonObject a = s.find("cpArticles", q.fl("articleId", -1));
            if (a == null) return Resp.fail("not_found");
            JsonObject c = community(s, boardCommunity(s, J.l(a, "board")));
            if (c == null || J.l(c, "creator") != Routes.uid(q)) return Resp.fail("forbidden");
            J.obj(c, "notices").addProperty(String.valueOf(J.l(a, "board")), J.l(a, "id"));
            return Resp.ok(new JsonObject());
        });
        r.add("partner", "/save/articlelink", USER, q -> {
            String url = q.f("url", "").trim();
            String host;
            try {
                host = URI.create(url).getHost();
            } catch (IllegalArgumentException e) {
                host = null;
            }
            if (host == null) return Resp.fail("invalid_url");
            long id = s.newId();
            JsonObject link = J.o("id", id, "url", url, "host", host, "title", host, "description", url,
                    "image", s.imageUrl("dddddd", 120, 120), "youtubeId", null);
            s.list("cpLinks").add(link);
            return Resp.ok(J.o("link", link));
        });
        r.add("partner", "/save/articleattach", USER, q -> {
            // Answers {articleattach:{id, s3Path, s3ThumbnailPath, s3Provider:{...}}} (SaveArticleAttachResult, S3Provider).
            String fileName = q.f("fileName", "").replaceAll("[^A-Za-z0-9._-]", "_");
            if (fileName.isEmpty()) return Resp.fail("invalid_file");
            long id = s.newId();
            String path = "cp/" + q.f("boardId", "0") + "/" + id + "/" + fileName;
            s.list("pendingAttaches").add(J.o("id", id, "s3Path", path, "fileName", fileName, "fileSize", q.fl("fileSize", 0)));
            // The policy, credential, algorithm, signature and bucket values are fixed strings
            // here, not a signed AWS Signature Version 4 policy computed per upload, so an actual
            // S3 browser-form POST that used them would be rejected.
            return Resp.ok(J.o("articleattach", J.o("id", id, "s3Path", path, "s3ThumbnailPath", "cp-thumbnail/" + id + ".jpg",
                    "s3Provider", J.o("policy", "stub-policy", "X-amz-credential", "stub/credential", "X-amz-algorithm", "AWS4-HMAC-SHA256",
                            "X-amz-date", "20260101T000000Z", "X-amz-signature", "stub-signature", "acl", "public-read",
                            "region", "local", "bucket", "stub-bucket", "X-amz-expires", "3600"))));
        });

        r.add("cpchat", "/find/room/unreadCount", USER, q -> Resp.ok(J.o("count", ChatRoutes.unreadTotal(s, Routes.uid(q)))));
    }

    private static int flag(JsonObject push, String key) { return "0".equals(J.s(push, key, "1")) ? 0 : 1; }

    static List<JsonObject> articles(State s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : J.objs(s.list("cpArticles"))) if (!J.b(a, "deleted")) list.add(a);
        list.sort(Comparator.comparingLong((JsonObject a) -> J.l(a, "id")).reversed());
        return list;
    }

    static List<JsonObject> comments(State s, long articleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : J.objs(s.list("cpComments"))) if (J.l(c, "article") == articleId && !J.b(c, "deleted")) list.add(c);
        list.sort(Comparator.comparingLong(c -> J.l(c, "id")));
        return list;
    }

    private static boolean isCreator(State s, long boardId, long uid) {
        JsonObject c = community(s, boardCommunity(s, boardId));
        return c != null && J.l(c, "creator") == uid;
    }

    static JsonObject community(State s, long id) {
        JsonObject c = s.find("communities", id);
        return c == null || J.b(c, "deleted") ? null : c;
    }

    static long boardCommunity(State s, long boardId) {
        for (JsonObject c : J.objs(s.list("communities"))) {
            for (JsonObject b : J.objs(J.arr(c, "boards"))) if (J.l(b, "id") == boardId) return J.l(c, "id");
        }
        return -1;
    }

    private static String attachUrl(State s, JsonObject at) {
        String path = J.s(at, "s3Path");
        return path != null ? s.baseUrl + "/files/" + path : s.imageUrl(J.s(at, "color", "cccccc"), 640, 480);
    }

    private static JsonObject userJson(State s, long id, boolean anonym, boolean isWriter) {
        JsonObject acc = s.account(id);
        if (anonym || acc == null) {
            return J.o("id", 0, "type", isWriter ? "writer" : "anonym", "nickname", isWriter ? "Anonymous (writer)" : "Anonymous",
                    "picture", s.imageUrl(State.ANONYM_COLOR, 96, 96), "ip", null);
        }
        return J.o("id", id, "type", isWriter ? "writer" : "normal", "nickname", J.s(acc, "nickname"), "picture", s.profileImage(acc), "ip", null);
    }

    private static JsonObject articleJson(State s, JsonObject a, long uid) {
        JsonObject c = community(s, boardCommunity(s, J.l(a, "board")));
        JsonArray attaches = new JsonArray();
        for (JsonObject at : J.objs(J.arr(a, "attaches"))) {
            String url = attachUrl(s, at);
            attaches.add(J.o("id", J.l(at, "id"), "fileName", J.s(at, "fileName", "image.png"), "fileUrl", url, "fileSize", J.l(at, "fileSize"),
                    "isThumb", false, "caption", J.s(at, "caption", ""), "fileOriginalUrl", url));
        }
        return J.o("id", J.l(a, "id"), "text", J.s(a, "text", ""), "createdAt", J.s(a, "createdAt"), "posvote", J.arr(a, "votes").size(),
                "commentCount", comments(s, J.l(a, "id")).size(), "scrapCount", J.arr(a, "scraps").size(), "commentAnonym", 0,
                "isMine", J.l(a, "author") == uid, "isVoted", J.containsLong(J.arr(a, "votes"), uid), "isScrapped", J.containsLong(J.arr(a, "scraps"), uid),
                "user", userJson(s, J.l(a, "author"), J.b(a, "anonym"), false),
                "community", c == null ? null : J.o("id", J.l(c, "id"), "name", J.s(c, "name")),
                "attaches", attaches, "links", J.arr(a, "links"));
    }

    private static JsonObject boardJson(State s, JsonObject c, long boardId, long uid) {
        JsonObject notice = null;
        long nid = J.l(J.obj(c, "notices"), String.valueOf(boardId));
        JsonObject na = nid > 0 ? s.find("cpArticles", nid) : null;
        if (na != null) notice = J.o("id", nid, "text", J.s(na, "text", ""));
        return J.o("id", boardId, "noticeArticle", notice, "isWritable", true, "layout", 0, "privAnonym", 0, "privCommentAnonym", 0,
                "authToWrite", false, "pickToWrite", false, "authToComment", false, "pickToComment", false, "isCommentable", true,
                "hashtags", boardHashtags(c, boardId), "isSearchable", true, "isManageable", J.l(c, "creator") == uid);
    }

    /** The board's recommended hashtags (seed "hashtags" of the board), null when it has none. */
    private static JsonArray boardHashtags(JsonObject c, long boardId) {
        for (JsonObject b : J.objs(J.arr(c, "boards"))) {
            if (J.l(b, "id") == boardId && b.has("hashtags") && J.arr(b, "hashtags").size() > 0) return J.arr(b, "hashtags");
        }
        return null;
    }

    private static JsonObject communityJson(State s, JsonObject c, long uid) {
        JsonArray menus = new JsonArray();
        boolean fresh = false;
        String day = State.now().substring(0, 10);
        for (JsonObject b : J.objs(J.arr(c, "boards"))) {
            menus.add(J.o("boardId", J.l(b, "id"), "name", J.s(b, "name"), "url", J.s(b, "url")));
            for (JsonObject a : articles(s)) if (J.l(a, "board") == J.l(b, "id") && J.s(a, "createdAt", "").startsWith(day)) fresh = true;
        }
        return J.o("id", J.l(c, "id"), "name", J.s(c, "name"), "info", J.s(c, "info", ""), "category", J.i(c, "category"),
                "categoryName", J.s(c, "categoryName", ""), "isCreator", J.l(c, "creator") == uid,
                "picture", s.imageUrl(J.s(c, "color", "cccccc"), 96, 96), "pickCount", J.arr(c, "picks").size(),
                "isPicked", J.containsLong(J.arr(c, "picks"), uid), "hasNewArticle", fresh, "hasManagerButton", J.l(c, "creator") == uid,
                "menus", menus);
    }

    private static Resp countChange(State s, Req q, String list, boolean add) {
        JsonObject a = s.find("cpArticles", q.fl("id", -1));
        if (a == null || J.b(a, "deleted")) return Resp.fail("not_found_article");
        JsonArray arr = J.arr(a, list);
        if (add) {
            if (J.l(a, "author") == Routes.uid(q)) return Resp.fail("my_article");
            if (!J.addLong(arr, Routes.uid(q))) return Resp.fail("already_done");
        } else if (!J.removeLong(arr, Routes.uid(q))) {
            return Resp.fail("not_done");
        }
        return Resp.ok(J.o("newCount", arr.size()));
    }
}
