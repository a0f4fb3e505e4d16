package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Router.Auth.USER;

/**
 * api.main.example: the message-box service (MessageService of com.norteto.v2) over the same letter
 * boxes the chat routes keep. Answers are SimpleXML documents: the box list, a box's messages, and
 * {@code <response>n</response>} values (n >= 0 done; -1 not found, -2 box already blocked,
 * -3 empty text or user already reported, -4 blocked).
 */
final class MessageBoxRoutes {
    private MessageBoxRoutes() {}

    /** Message type in a box: 0 received, 1 sent. */
    static final int RECEIVED = 0, SENT = 1;

    static void register(Router r, State s) {
        // isRead=0 lists the boxes with unread messages, isRead=1 the others; each newest first,
        // older than lastMessageCreatedAt when it is given, at most limitNum.
        r.add("api", "/find/messageBox/list", USER, q -> {
            long uid = Routes.uid(q);
            boolean read = Routes.flag(q.f("isRead"));
            String before = q.f("lastMessageCreatedAt");
            int limit = (int) q.fl("limitNum", 50);
            Xml root = Xml.el("response").a("now_time", State.now());
            int n = 0;
            for (JsonObject b : ChatRoutes.myBoxes(s, uid)) {
                List<JsonObject> msgs = J.objs(J.arr(b, "messages"));
                if (msgs.isEmpty() || (ChatRoutes.unread(b, uid) == 0) != read) continue;
                JsonObject last = msgs.get(msgs.size() - 1);
                if (before != null && !before.isEmpty() && J.s(last, "createdAt").compareTo(before) >= 0) continue;
                if (n++ == limit) break;
                root.add(Xml.el("box").a("id", J.l(b, "id")).a("nickname", ChatRoutes.boxName(s, b, uid))
                        .a("unread_count", ChatRoutes.unread(b, uid)).a("last_message_text", text(last))
                        .a("last_message_created_at", J.s(last, "createdAt")).a("is_deleted", 0)
                        .a("updated_time", J.s(b, "updatedAt", J.s(last, "createdAt"))));
            }
            return Resp.xml(root);
        });
        // The box's messages after after_id, newest first; reading them marks the box read.
        r.add("api", "/find/messageBox/message/list", USER, q -> {
            long uid = Routes.uid(q);
            JsonObject b = memberBox(s, q);
            if (b == null) return Resp.xml(Xml.el("response"));
            long after = q.fl("after_id", 0);
            List<Xml> list = new ArrayList<>();
            long lastId = 0;
            for (JsonObject m : J.objs(J.arr(b, "messages"))) {
                lastId = J.l(m, "id");
                if (lastId <= after || "system".equals(J.s(m, "type", "text"))) continue;
                list.add(0, Xml.el("message").a("id", lastId).a("type", J.l(m, "sender") == uid ? SENT : RECEIVED)
                        .a("text", text(m)).a("created_at", J.s(m, "createdAt")));
            }
            if (lastId > 0) J.obj(b, "readUpTo").addProperty(String.valueOf(uid), lastId);
            return Resp.xml(Xml.el("response").a("is_anonym", J.b(b, "anonym") ? 1 : 0).addAll(list));
        });
        r.add("api", "/remove/messageBox/message/list", USER, q -> {
            JsonObject b = memberBox(s, q);
            if (b == null) return Resp.value(-1);
            J.addLong(J.arr(b, "left"), Routes.uid(q));
            return Resp.value(J.l(b, "id"));
        });
        // Without abuse_report the user blocks the box; with it the other member is reported too.
        r.add("api", "/update/messageBox/block", USER, q -> {
            long uid = Routes.uid(q);
            JsonObject b = memberBox(s, q);
            if (b == null) return Resp.value(-1);
            boolean report = q.f("abuse_report") != null;
            JsonArray list = J.arr(b, report ? "reportedBy" : "blockedBy");
            if (J.containsLong(list, uid)) return Resp.value(report ? -3 : -2);
            J.addLong(list, uid);
            if (report) J.addLong(J.arr(b, "blockedBy"), uid);
            return Resp.value(J.l(b, "id"));
        });
        // To a box (box_id), or to the writer of an article or comment (a box is opened for them).
        r.add("api", "/save/messageBox/message", USER, q -> {
            long uid = Routes.uid(q);
            String text = q.f("text", "").trim();
            if (text.isEmpty()) return Resp.value(-3);
            JsonObject b;
            if (q.f("box_id") != null) {
                b = memberBox(s, q);
            } else {
                JsonObject c = q.f("comment_id") == null ? null : s.find("comments", q.fl("comment_id", -1));
                JsonObject a = c != null ? s.find("articles", J.l(c, "article")) : s.find("articles", q.fl("article_id", -1));
                b = a == null ? null : boxWith(s, uid, J.l(c != null ? c : a, "author"), J.l(a, "id"), c == null ? 0 : J.l(c, "id"),
                        Routes.flag(q.f("is_anonym")));
            }
            if (b == null) return Resp.value(-1);
            long other = -1;
            for (long m : J.longs(J.arr(b, "members"))) if (m != uid) other = m;
            if (other == uid || other < 0) return Resp.value(-1);
            if (J.containsLong(J.arr(b, "blockedBy"), uid) || J.containsLong(J.arr(b, "blockedBy"), other)) return Resp.value(-4);
            JsonObject m = J.o("id", s.newId(), "sender", uid, "text", text, "createdAt", State.now());
            J.arr(b, "messages").add(m);
            J.obj(b, "readUpTo").addProperty(String.valueOf(uid), J.l(m, "id"));
            J.removeLong(J.arr(b, "left"), uid);
            J.removeLong(J.arr(b, "left"), other);
            b.addProperty("updatedAt", State.now());
            return Resp.value(J.l(b, "id"));
        });
        r.add("api", "/find/messageBox/unreadCount", USER, q -> {
            long uid = Routes.uid(q);
            int n = 0;
            for (JsonObject b : ChatRoutes.myBoxes(s, uid)) n += ChatRoutes.unread(b, uid);
            return Resp.xml(Xml.el("response").add(Xml.el("count").text(n)));
        });
    }

    private static JsonObject memberBox(State s, Req q) {
        JsonObject b = ChatRoutes.box(s, q.fl("box_id", -1));
        return b == null || !J.containsLong(J.arr(b, "members"), Routes.uid(q)) ? null : b;
    }

    /** The box between the two users for the article (and comment), opened when there is none. */
    private static JsonObject boxWith(State s, long uid, long other, long articleId, long commentId, boolean anonym) {
        for (JsonObject b : J.objs(s.list("letterBoxes"))) {
            if (J.l(b, "article") == articleId && J.l(b, "comment") == commentId
                    && J.containsLong(J.arr(b, "members"), uid) && J.containsLong(J.arr(b, "members"), other)) return b;
        }
        JsonObject a = s.find("articles", articleId);
        JsonObject board = a == null ? null : s.find("boards", J.l(a, "board"));
        JsonObject b = J.o("id", s.newId(), "members", List.of(uid, other), "anonym", anonym,
                "type", commentId == 0 ? "anonym_board_article" : "anonym_board_comment", "article", articleId, "comment", commentId,
                "boardName", board == null ? null : J.s(board, "name"), "messages", new JsonArray(), "readUpTo", new JsonObject());
        s.list("letterBoxes").add(b);
        return b;
    }

    private static String text(JsonObject m) {
        return "images".equals(J.s(m, "type", "text")) ? "(image)" : J.s(m, "text", "");
    }
}
