package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Router.Auth.USER;

/**
 * api.main.example: UserService (JSON), XmlUserService, NotificationService (badge),
 * XmlNotificationService, FriendService, TodoService.
 */
final class UserRoutes {
    private UserRoutes() {}

    static void register(Router r, State s) {
        // ---- UserService (JSON) ----
        r.add("api", "/v2/find/user", USER, q -> Resp.ok(userJson(s, q.user)));
        r.add("api", "/v2/find/user/campuspickToken", USER, q -> Resp.ok(s.issueTokens(Routes.uid(q))));
        r.add("api", "/v2/update/user/picture", USER, q -> {
            JsonObject body = q.json();
            String type = J.s(body, "type", "");
            String image = J.s(body, "image");
            if (image == null || image.isEmpty() || !(type.equals("board") || type.equals("realname"))) return Resp.fail("invalid_request");
            q.user.addProperty(type + "Image", AuthAdRoutes.storeBase64(s, image, type));
            return Resp.complete();
        });
        r.add("api", "/v2/remove/user/picture", USER, q -> {
            String type = J.s(q.json(), "type", "");
            if (!(type.equals("board") || type.equals("realname"))) return Resp.fail("invalid_request");
            q.user.remove(type + "Image");
            return Resp.complete();
        });

        // ---- XmlUserService ----
        // The account as the other version's user XML (LegacyUser) reads it.
        r.add("api", "/find/user/info", USER, q -> {
            JsonObject a = q.user, school = s.school();
            String boardImage = J.s(a, "boardImage");
            StringBuilder dept = new StringBuilder();
            for (JsonObject d : J.objs(J.arr(a, "dept"))) dept.append(dept.length() == 0 ? "" : ", ").append(J.s(d, "name"));
            return Resp.xml(Xml.el("response").a("id", J.l(a, "id")).a("userid", J.s(a, "userid")).a("name", J.s(a, "name"))
                    .a("nickname", J.s(a, "nickname")).a("email", J.s(a, "email")).a("school_id", J.i(school, "id"))
                    .a("campus_id", J.i(school, "campusId")).a("enter_year", J.i(a, "enterYear")).a("school", J.s(school, "name"))
                    .a("picture", boardImage != null ? boardImage : s.profileImage(a)).a("is_message_off", J.b(a, "isMessageOff") ? 1 : 0)
                    .a("push", J.obj(a, "push").toString()).a("is_confirmed", 1).a("ad_agreement", J.b(a, "adAgreement") ? 1 : 2)
                    .a("enrollment", J.s(a, "enrollment")).a("dept", dept).a("school_short_name", J.s(school, "communityName")));
        });
        r.add("api", "/find/user/campuspickToken", USER, q ->
                Resp.xml(Xml.el("response").add(Xml.el("token").text(J.s(s.issueTokens(Routes.uid(q)), "accessToken")))));
        r.add("api", "/update/user/registrationId", USER, q -> {
            String id = q.f("registrationId");
            if (id == null || id.isEmpty()) return Resp.value(0);
            J.obj(q.user, "registrations").add(id, J.o("appVersion", q.f("appVersion"), "deviceType", q.f("deviceType", "1")));
            return Resp.value(1);
        });
        r.add("api", "/remove/user/registrationId", USER, q -> {
            JsonElement removed = J.obj(q.user, "registrations").remove(q.f("registrationId", ""));
            return Resp.value(removed == null ? 0 : 1);
        });
        r.add("api", "/update/user/adAgreement", USER, q -> {
            // MessageResponse: the text must not be a bare number, or the value converter throws.
            boolean on = "1".equals(q.f("data"));
            q.user.addProperty("adAgreement", on);
            return Resp.text(200, "application/xml; charset=utf-8",
                    "<response>" + (on ? "agreed " : "withdrawn ") + State.now() + "</response>");
        });
        r.add("api", "/update/user/messageOff", USER, q -> {
            q.user.addProperty("isMessageOff", Routes.flag(q.f("data")));
            return Resp.value(1);
        });
        r.add("api", "/update/user/notification", USER, q -> {
            JsonObject data;
            try {
                data = JsonParser.parseString(q.f("data", "{}")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Resp.value(0);
            }
            JsonObject push = J.obj(q.user, "push");
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                push.addProperty(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
            return Resp.value(1);
        });

        // ---- NotificationService (JSON) and XmlNotificationService ----
        r.add("api", "/v2/find/notification/badge", USER, q -> {
            int unread = 0;
            for (JsonObject n : notificationsOf(s, Routes.uid(q))) if (J.i(n, "isRead") == 0) unread++;
            return Resp.ok(J.o("badge", unread));
        });
        r.add("api", "/find/notification/list", USER, q -> {
            long before = q.fl("beforeId", 0);
            long limit = q.fl("limitNum", 20);
            Xml list = Xml.el("notifications");
            int n = 0;
            for (JsonObject item : notificationsOf(s, Routes.uid(q))) {
                if (before > 0 && J.l(item, "id") >= before) continue;
                if (n++ >= limit) break;
                list.add(notificationXml(item));
            }
            // Ad notifications (first page only): the user's own, as NotificationAdItem reads them.
            Xml ads = Xml.el("notificationAds");
            if (before <= 0) for (JsonObject ad : J.objs(s.list("notificationAds"))) {
                if (J.l(ad, "owner") != Routes.uid(q)) continue;
                Xml x = Xml.el("notificationAd");
                for (String k : new String[]{"id", "createdAt", "isRead", "title", "text", "iconUrl", "url", "adId", "caption", "adIdentifier", "isBrowser"}) x.a(k, J.s(ad, k));
                ads.add(x);
            }
            return Resp.xml(Xml.el("response").add(ads).add(list));
        });
        // A notification and an ad notification are removed and marked read alike, by their owner only.
        for (String[] t : new String[][]{{"notifications", ""}, {"notificationAds", "/ad"}}) {
            r.add("api", "/remove/notification" + t[1], USER, q -> {
                JsonObject n = s.find(t[0], q.fl("id", -1));
                if (n == null || J.l(n, "owner") != Routes.uid(q)) return Resp.value(0);
                s.remove(t[0], J.l(n, "id"));
                return Resp.value(1);
            });
            r.add("api", "/update/notification" + t[1] + "/read", USER, q -> {
                JsonObject n = s.find(t[0], q.fl("id", -1));
                if (n == null || J.l(n, "owner") != Routes.uid(q)) return Resp.value(0);
                n.addProperty("isRead", 1);
                return Resp.value(1);
            });
        }
        // Custom actions a notification's button names (XmlNotificationService.customNotificationRequest).
        r.add("api", "/update/friend/request/acceptance", USER, q -> {
            JsonObject from = s.accountByIdentifier(q.f("identifier"));
            if (from == null) return Resp.value(0);
            boolean accept = q.f("accept") == null || Routes.flag(q.f("accept"));
            boolean had = removeRequest(s, J.l(from, "id"), Routes.uid(q));
            if (!had) return Resp.value(0);
            if (!accept) return Resp.value(-1);
            makeFriends(s, J.l(from, "id"), Routes.uid(q));
            return Resp.value(1);
        });

        // ---- FriendService ----
        r.add("api", "/find/friend/invitationToken", USER, q -> {
            String token = "ft-" + J.s(q.user, "identifier") + "-" + s.newId();
            s.list("friendTokens").add(J.o("token", token, "owner", Routes.uid(q)));
            return Resp.xml(Xml.el("response").add(Xml.el("token").text(token)));
        });
        r.add("api", "/update/friend/invitationToken/acceptance", USER, q -> {
            String token = q.f("friendToken", "");
            for (JsonObject t : J.objs(s.list("friendTokens"))) {
                if (token.equals(J.s(t, "token"))) {
                    long owner = J.l(t, "owner");
                    if (owner == Routes.uid(q)) return Resp.value(-3);
                    if (areFriends(s, owner, Routes.uid(q))) return Resp.value(-2);
                    makeFriends(s, owner, Routes.uid(q));
                    return Resp.value(1);
                }
            }
            return Resp.value(-1);
        });
        r.add("api", "/save/friend/request", USER, q -> {
            String key = q.f("identifier") != null ? q.f("identifier") : q.f("data", "");
            JsonObject target = s.accountByIdentifier(key);
            if (target == null) target = s.accountByUserid(key);
            if (target == null) return Resp.value(-1);
            long me = Routes.uid(q), them = J.l(target, "id");
            if (me == them) return Resp.value(-3);
            if (areFriends(s, me, them)) return Resp.value(-2);
            if (removeRequest(s, them, me)) { // they had asked me: this accepts
                makeFriends(s, me, them);
                return Resp.value(1);
            }
            for (JsonObject fr : J.objs(s.list("friendRequests"))) {
                if (J.l(fr, "from") == me && J.l(fr, "to") == them) return Resp.value(-3);
            }
            s.list("friendRequests").add(J.o("from", me, "to", them, "updated_at", State.now()));
            s.list("notifications").add(J.o("id", s.newId(), "owner", them, "title", "Friend request",
                    "text", J.s(q.user, "name") + " sent you a friend request", "createdAt", State.now(), "isRead", 0, "iconType", 2,
                    "action", J.o("type", "friend")));
            touchFriends(s);
            return Resp.value(1);
        });
        r.add("api", "/remove/friend", USER, q -> {
            JsonObject target = s.accountByIdentifier(q.f("identifier"));
            if (target == null) return Resp.value(-1);
            long me = Routes.uid(q), them = J.l(target, "id");
            boolean removed = false;
            JsonArray pairs = s.list("friends");
            for (int i = pairs.size() - 1; i >= 0; i--) {
                JsonArray p = pairs.get(i).getAsJsonArray();
                if ((p.get(0).getAsLong() == me && p.get(1).getAsLong() == them) || (p.get(0).getAsLong() == them && p.get(1).getAsLong() == me)) {
                    pairs.remove(i);
                    removed = true;
                }
            }
            removed |= removeRequest(s, them, me) | removeRequest(s, me, them);
            touchFriends(s);
            // FriendTimetableActivity reads 0 as "removed" (it then closes the screen); anything else is an error
            return Resp.value(removed ? 0 : -1);
        });

        // ---- TodoService ----
        r.add("api", "/find/todo/list", USER, q -> Resp.xml(todoXml(s, Routes.uid(q), q.f("updated_at", ""), "response")));
        r.add("api", "/save/todo", USER, q -> {
            String text = q.f("text", "").trim();
            if (text.isEmpty()) return Resp.value(0);
            long id = s.newId();
            s.list("todos").add(J.o("id", id, "owner", Routes.uid(q), "text", text, "subject_id", q.f("subject_id", ""),
                    "date", q.f("date", ""), "time", q.f("time", ""), "is_closed", 0, "created_at", State.now(), "updated_at", State.now()));
            return Resp.value(id);
        });
        r.add("api", "/update/todo", USER, q -> {
            JsonObject t = ownTodo(s, q);
            if (t == null) return Resp.value(0);
            t.addProperty("text", q.f("text", J.s(t, "text")));
            t.addProperty("subject_id", q.f("subject_id", ""));
            t.addProperty("date", q.f("date", ""));
            t.addProperty("time", q.f("time", ""));
            t.addProperty("updated_at", State.now());
            return Resp.value(1);
        });
        r.add("api", "/update/todo/close", USER, q -> {
            JsonObject t = ownTodo(s, q);
            if (t == null) return Resp.value(0);
            t.addProperty("is_closed", J.i(t, "is_closed") == 1 ? 0 : 1);
            t.addProperty("updated_at", State.now());
            return Resp.value(1);
        });
        r.add("api", "/remove/todo", USER, q -> {
            JsonObject t = ownTodo(s, q);
            if (t == null) return Resp.value(0);
            t.addProperty("is_deleted", 1);
            t.addProperty("updated_at", State.now());
            return Resp.value(1);
        });
    }

    // ---- user ------------------------------------------------------------------------------

    static JsonObject userJson(State s, JsonObject a) {
        JsonObject school = s.school();
        String realImage = J.s(a, "realnameImage");
        String boardImage = J.s(a, "boardImage");
        JsonObject realname = J.o(
                "name", J.s(a, "name"),
                "image", realImage != null ? realImage : s.profileImage(a),
                "isDefaultImage", realImage == null,
                "enterYear", J.i(a, "enterYear"),
                "enrollment", J.s(a, "enrollment", "0"),
                "dept", J.arr(a, "dept"),
                "gender", J.s(a, "gender"),
                "isForeigner", J.b(a, "isForeigner"),
                "nationality", J.s(a, "nationality"));
        JsonObject board = J.o(
                "name", J.s(a, "nickname"),
                "image", boardImage != null ? boardImage : s.profileImage(a),
                "isDefaultImage", boardImage == null);
        return J.o(
                "id", J.l(a, "id"),
                "userid", J.s(a, "userid"),
                "email", J.s(a, "email"),
                "schoolId", J.i(school, "id"),
                "campusId", J.i(school, "campusId"),
                "campusFullName", J.s(school, "campusFullName"),
                "communityName", J.s(school, "communityName"),
                "isOrganization", J.b(a, "isOrganization"),
                "realnameProfile", realname,
                "boardProfile", board,
                "isMessageOff", J.b(a, "isMessageOff"),
                "adAgreement", J.b(a, "adAgreement"),
                "push", J.obj(a, "push"));
    }

    // ---- notifications ---------------------------------------------------------------------

    static List<JsonObject> notificationsOf(State s, long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : J.objs(s.list("notifications"))) if (J.l(n, "owner") == uid) list.add(n);
        list.sort(Comparator.comparingLong((JsonObject n) -> J.l(n, "id")).reversed());
        return list;
    }

    static void notify(State s, long owner, String title, String text, JsonObject action) {
        s.list("notifications").add(J.o("id", s.newId(), "owner", owner, "title", title, "text", text,
                "createdAt", State.now(), "isRead", 0, "iconType", 1, "action", action));
    }

    private static Xml notificationXml(JsonObject n) {
        JsonObject action = J.obj(n, "action");
        Xml a = Xml.el("action").a("type", J.s(action, "type", "none"));
        for (String k : new String[]{"isBrowser", "url", "boardId", "boardName", "body", "articleId", "commentId", "redirect"}) {
            a.a(k, J.s(action, k));
        }
        Xml x = Xml.el("notification").a("id", J.l(n, "id")).a("createdAt", J.s(n, "createdAt"))
                .a("isRead", J.i(n, "isRead")).a("title", J.s(n, "title", "")).a("text", J.s(n, "text", ""))
                .a("iconType", J.i(n, "iconType")).add(a);
        // A button (e.g. a board transfer's "accept") is an action with its label.
        for (String button : new String[]{"normalButton", "activeButton"}) {
            if (!n.has(button)) continue;
            JsonObject o = J.obj(n, button);
            Xml e = Xml.el(button).a("type", J.s(o, "type", "none")).a("buttonText", J.s(o, "buttonText", ""));
            for (String k : new String[]{"url", "body", "boardId", "articleId"}) e.a(k, J.s(o, k));
            x.add(e);
        }
        return x;
    }

    // ---- friends ---------------------------------------------------------------------------

    static boolean areFriends(State s, long a, long b) {
        for (JsonElement e : s.list("friends")) {
            JsonArray p = e.getAsJsonArray();
            long x = p.get(0).getAsLong(), y = p.get(1).getAsLong();
            if ((x == a && y == b) || (x == b && y == a)) return true;
        }
        return false;
    }

    static List<Long> friendIds(State s, long uid) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : s.list("friends")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(0).getAsLong() == uid) ids.add(p.get(1).getAsLong());
            else if (p.get(1).getAsLong() == uid) ids.add(p.get(0).getAsLong());
        }
        return ids;
    }

    static void makeFriends(State s, long a, long b) {
        if (!areFriends(s, a, b)) s.list("friends").add(J.a(List.of(a, b)));
        removeRequest(s, a, b);
        removeRequest(s, b, a);
        touchFriends(s);
    }

    static boolean removeRequest(State s, long from, long to) {
        JsonArray reqs = s.list("friendRequests");
        for (int i = 0; i < reqs.size(); i++) {
            JsonObject fr = reqs.get(i).getAsJsonObject();
            if (J.l(fr, "from") == from && J.l(fr, "to") == to) {
                reqs.remove(i);
                touchFriends(s);
                return true;
            }
        }
        return false;
    }

    static void touchFriends(State s) { s.db.addProperty("friendsUpdatedAt", State.now()); }

    /** The {@code <friends>} element of the timetable list (class Friends). */
    static Xml friendsXml(State s, long uid) {
        Xml x = Xml.el("friends");
        for (long fid : friendIds(s, uid)) {
            JsonObject f = s.account(fid);
            if (f == null) continue;
            x.add(Xml.el("friend").a("id", fid).a("identifier", J.s(f, "identifier")).a("name", J.s(f, "name"))
                    .a("userid", J.s(f, "userid")).a("updated_at", s.db.has("friendsUpdatedAt") ? J.s(s.db, "friendsUpdatedAt") : null));
        }
        for (JsonObject fr : J.objs(s.list("friendRequests"))) {
            if (J.l(fr, "to") != uid) continue;
            JsonObject f = s.account(J.l(fr, "from"));
            if (f == null) continue;
            x.add(Xml.el("friendrequest").a("id", J.l(f, "id")).a("identifier", J.s(f, "identifier")).a("name", J.s(f, "name"))
                    .a("userid", J.s(f, "userid")).a("school", J.s(s.school(), "name")));
        }
        return x;
    }

    // ---- todos -----------------------------------------------------------------------------

    private static JsonObject ownTodo(State s, Req q) {
        JsonObject t = s.find("todos", q.fl("id", -1));
        return t == null || J.l(t, "owner") != Routes.uid(q) || J.i(t, "is_deleted") == 1 ? null : t;
    }

    /** The Todo document (root "response", or "todo" inside the timetable list); with a non-empty "since" only items changed after it. */
    static Xml todoXml(State s, long uid, String since, String element) {
        return Xml.el(element).a("now", State.now()).addAll(todoItems(s, uid, since));
    }

    /** A todo's time as the server's time column gives it back: "HH:mm:ss" (the app sends "HH:mm"; its readers parse "HH:mm:ss"). */
    static String timeOfDay(String t) {
        return t.matches("\\d{1,2}:\\d{2}") ? t + ":00" : t;
    }

    static List<Xml> todoItems(State s, long uid, String since) {
        List<Xml> items = new ArrayList<>();
        for (JsonObject t : J.objs(s.list("todos"))) {
            if (J.l(t, "owner") != uid) continue;
            boolean deleted = J.i(t, "is_deleted") == 1;
            boolean changed = since == null || since.isEmpty() || J.s(t, "updated_at", "").compareTo(since) >= 0;
            if (!changed || (deleted && (since == null || since.isEmpty()))) continue;
            String subjectId = J.s(t, "subject_id", "");
            items.add(Xml.el("item").a("id", J.l(t, "id")).a("text", J.s(t, "text", "")).a("subject_id", subjectId)
                    .a("subject_name", TimetableRoutes.subjectName(s, Routes.parseLong(subjectId, -1)))
                    .a("date", J.s(t, "date", "")).a("time", timeOfDay(J.s(t, "time", "")))
                    .a("is_closed", J.i(t, "is_closed")).a("is_deleted", deleted ? 1 : 0)
                    .a("created_at", J.s(t, "created_at", State.now())).a("updated_at", J.s(t, "updated_at", State.now())));
        }
        return items;
    }
}
