/*
 * Serves chat rooms and two-member letter boxes from the chatRooms and letterBoxes lists in State,
 * each a JsonObject holding members, messages and a readUpTo map from user id to the highest
 * message id read. Lookups such as memberRoom and moderatedRoom end a request by throwing
 * Routes.halt with a fail response when the target is missing or deleted, or the caller lacks
 * membership or ownership. Unread counts are derived from readUpTo, and sending a message moves
 * the sender's entry to that message. After a change to messages, notices, reactions or room
 * details, ChatSocket.emit pushes the matching event.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.Router.Auth.USER;

/**
 * chat.main.example: ChatRoomListService, ChatRoomService, MessageService, LetterBoxService,
 * LetterBoxListService, UnreadMessageCountService; api.main.example: NewMessageBadgeService.
 * Message requests name their target as "roomId" (rooms) or "boxId" (letter boxes).
 * After each change the matching socket.io event goes out through ChatSocket.emit to the room's or
 * box's sockets (MessageCreated, MessageRecalled, UnreadCountUpdated, NoticeUpdated, ReactionUpdated,
 * RoomUpdated, NicknameProfileUpdated).
 */
final class ChatRoutes {
    private ChatRoutes() {}

    static final List<String> REACTIONS = List.of("laugh", "surprised", "good", "sad", "passion");

    static void register(Router r, State s) {
        // ---- badges and counts ----
        r.add("api", "/v2/find/chat/badge", USER, q -> {
            long uid = Routes.uid(q);
            boolean rooms = false, boxes = false;
            for (JsonObject c : myRooms(s, uid)) rooms |= unread(c, uid) > 0;
            for (JsonObject b : myBoxes(s, uid)) boxes |= unread(b, uid) > 0;
            return Resp.ok(J.o("hasNewChatRoomMessage", rooms, "hasNewLetterBoxMessage", boxes));
        });
        r.add("chat", "/message/unread/count", USER, q -> Resp.ok(J.el(unreadTotal(s, Routes.uid(q)))));

        // ---- rooms: lists, detail, membership ----
        r.add("chat", "/room/my/list", USER, q -> {
            long uid = Routes.uid(q);
            JsonArray rooms = new JsonArray();
            for (JsonObject c : myRooms(s, uid)) {
                List<JsonObject> msgs = userMessages(c);
                rooms.add(J.o("id", J.l(c, "id"), "name", J.s(c, "name"), "image", roomImage(s, c), "profileType", profileType(c),
                        "joinCondition", joinCondition(s, c), "joinedCount", J.arr(c, "members").size(), "unreadCount", unread(c, uid),
                        "isModerator", J.l(c, "owner") == uid, "isNotificationAllowed", !J.containsLong(J.arr(c, "muted"), uid),
                        "lastMessage", msgs.isEmpty() ? null : messageJson(s, c, msgs.get(msgs.size() - 1), true)));
            }
            return Resp.ok(J.o("rooms", rooms));
        });
        r.add("chat", "/room/list", USER, q -> {
            long uid = Routes.uid(q);
            JsonObject req = q.json();
            int offset = J.i(req, "offset"), limit = req.has("limit") ? J.i(req, "limit") : 20;
            boolean joinableOnly = J.b(req, "isJoinableOnly");
            JsonArray rooms = new JsonArray();
            List<JsonObject> all = rooms(s);
            for (int i = 0; i < all.size() && rooms.size() < limit; i++) {
                JsonObject c = all.get(i);
                boolean member = J.containsLong(J.arr(c, "members"), uid);
                boolean kicked = J.containsLong(J.arr(c, "kicked"), uid);
                boolean joinable = !member && !kicked && J.arr(c, "members").size() < capacity(c);
                if (joinableOnly && !joinable) continue;
                if (!matchesFilter(c, req)) continue;
                if (offset-- > 0) continue; // the offset counts the filtered rooms
                rooms.add(J.o("id", J.l(c, "id"), "name", J.s(c, "name"), "image", roomImage(s, c), "profileType", profileType(c),
                        "joinCondition", joinCondition(s, c), "joinedCount", J.arr(c, "members").size(), "capacity", capacity(c),
                        "isJoinable", joinable, "isKicked", kicked));
            }
            return Resp.ok(J.o("rooms", rooms));
        });
        r.add("chat", "/room/info", USER, q -> {
            JsonObject req = q.json();
            JsonObject c = null;
            String code = J.s(req, "roomCode");
            for (JsonObject o : rooms(s)) if (code != null && code.equals(roomCode(o))) c = o;
            if (c == null) c = room(s, firstLong(req, "roomId"));
            if (c == null) return Resp.fail("not_found");
            long uid = Routes.uid(q);
            boolean joined = J.containsLong(J.arr(c, "members"), uid), kicked = J.containsLong(J.arr(c, "kicked"), uid);
            boolean waiting = false;
            for (JsonObject jr : J.objs(J.arr(c, "joinRequests"))) waiting |= J.l(jr, "user") == uid;
            return Resp.ok(J.o("id", J.l(c, "id"), "code", roomCode(c), "isJoinable", !joined && !kicked && J.arr(c, "members").size() < capacity(c),
                    "isJoined", joined, "isKicked", kicked, "profile", joined ? memberProfile(s, c, uid) : null,
                    "name", J.s(c, "name"), "description", J.s(c, "description", ""), "image", roomImage(s, c),
                    "profileType", profileType(c), "visibleProfiles", visibleProfiles(c), "joinCondition", joinCondition(s, c),
                    "joinedCount", J.arr(c, "members").size(), "capacity", capacity(c), "link", s.baseUrl + "/chat/room/" + roomCode(c),
                    "isApprovalRequired", J.b(c, "approvalRequired"), "isWaitingApproval", waiting));
        });
        r.add("chat", "/room/detail", USER, q -> {
            long uid = Routes.uid(q);
            JsonObject c = memberRoom(s, q);
            JsonArray profiles = new JsonArray();
            for (long m : J.longs(J.arr(c, "members"))) profiles.add(memberProfile(s, c, m));
            List<JsonObject> msgs = J.objs(J.arr(c, "messages"));
            JsonObject notice = J.obj(c, "notice").has("text")
                    ? J.o("seq", J.i(J.obj(c, "notice"), "seq"), "message", J.o("text", J.s(J.obj(c, "notice"), "text")), "createdAt", J.s(J.obj(c, "notice"), "createdAt"))
                    : null;
            return Resp.ok(J.o("myProfileId", uid, "moderatorProfileId", J.l(c, "owner"), "profiles", profiles,
                    "blockedProfileIds", J.arr(c, "blocked" + uid), "name", J.s(c, "name"), "description", J.s(c, "description", ""),
                    "image", roomImage(s, c), "imageName", J.s(c, "imageName"), "profileType", profileType(c), "visibleProfiles", visibleProfiles(c),
                    "joinCondition", joinCondition(s, c), "capacity", capacity(c),
                    "lastMessageAt", msgs.isEmpty() ? null : J.s(msgs.get(msgs.size() - 1), "createdAt"),
                    "lastReadAt", lastReadAt(c, uid), "joinedAt", J.s(J.obj(c, "joinedAt"), String.valueOf(uid), "2026-12-01 00:00:00"),
                    "link", s.baseUrl + "/chat/room/" + roomCode(c), "isNotificationAllowed", !J.containsLong(J.arr(c, "muted"), uid),
                    "defaultMyProfileImage", s.profileImage(q.user), "defaultMyProfileImageName", defaultProfileImageName(uid),
                    "myProfileImageName", J.s(J.obj(c, "profileImages"), String.valueOf(uid), defaultProfileImageName(uid)),
                    "notice", notice, "isApprovalRequired", J.b(c, "approvalRequired")));
        });
        r.add("chat", "/room/join", USER, q -> {
            JsonObject c = room(s, roomId(q.json()));
            long uid = Routes.uid(q);
            if (c == null) return Resp.fail("not_found");
            if (J.containsLong(J.arr(c, "kicked"), uid)) return Resp.fail("kicked");
            if (J.arr(c, "members").size() >= capacity(c)) return Resp.fail("full");
            if (J.b(c, "approvalRequired")) return Resp.fail("approval_required");
            if (!meetsCondition(c, q.user)) return Resp.fail("condition_not_met");
            if (J.addLong(J.arr(c, "members"), uid)) {
                J.obj(c, "joinedAt").addProperty(String.valueOf(uid), State.now());
                systemMessage(s, c, "joined", uid);
            }
            return Resp.complete();
        });
        r.add("chat", "/room/join/request", USER, q -> {
            JsonObject c = room(s, roomId(q.json()));
            if (c == null) return Resp.fail("not_found");
            for (JsonObject jr : J.objs(J.arr(c, "joinRequests"))) if (J.l(jr, "user") == Routes.uid(q)) return Resp.fail("already_requested");
            J.arr(c, "joinRequests").add(J.o("requestId", s.newId(), "user", Routes.uid(q), "introduction", J.s(q.json(), "introduction", "")));
            return Resp.complete();
        });
        r.add("chat", "/room/leave", USER, q -> {
            JsonObject c = memberRoom(s, q);
            J.removeLong(J.arr(c, "members"), Routes.uid(q));
            systemMessage(s, c, "leaved", Routes.uid(q));
            return Resp.complete();
        });
        r.add("chat", "/room/remove", USER, q -> {
            JsonObject c = moderatedRoom(s, q);
            c.addProperty("deleted", true);
            return Resp.complete();
        });
        r.add("chat", "/room/notification/update", USER, q -> {
            JsonObject c = memberRoom(s, q);
            boolean allowed = J.b(q.json(), "isNotificationAllowed") || J.b(q.json(), "isAllowed");
            if (allowed) J.removeLong(J.arr(c, "muted"), Routes.uid(q)); else J.addLong(J.arr(c, "muted"), Routes.uid(q));
            return Resp.complete();
        });
        r.add("chat", "/room/approval/update", USER, q -> {
            JsonObject c = moderatedRoom(s, q);
            c.addProperty("approvalRequired", J.b(q.json(), "isApprovalRequired"));
            return Resp.complete();
        });
        r.add("chat", "/room/moderator/transfer", USER, q -> {
            JsonObject c = moderatedRoom(s, q);
            long to = firstLong(q.json(), "profileId", "moderatorProfileId", "targetProfileId");
            if (!J.containsLong(J.arr(c, "members"), to)) return Resp.fail("not_member");
            c.addProperty("owner", to);
            return Resp.complete();
        });
        r.add("chat", "/room/kick", USER, q -> {
            JsonObject c = moderatedRoom(s, q);
            long who = firstLong(q.json(), "profileId", "targetProfileId");
            if (!J.removeLong(J.arr(c, "members"), who)) return Resp.fail("not_member");
            J.addLong(J.arr(c, "kicked"), who);
            systemMessage(s, c, "kicked", who);
            return Resp.complete();
        });
        r.add("chat", "/room/unkick", USER, q -> {
            JsonObject c = moderatedRoom(s, q);
            J.removeLong(J.arr(c, "kicked"), firstLong(q.json(), "profileId", "targetProfileId"));
            return Resp.complete();
        });
        r.add("chat", "/room/kicked/list", USER, q -> {
            JsonObject c = memberRoom(s, q);
            JsonArray profiles = new JsonArray();
            for (long m : J.longs(J.arr(c, "kicked"))) profiles.add(roomProfile(s, m));
            return Resp.ok(J.o("profiles", profiles));
        });
        r.add("chat", "/room/join/request/list", USER, q -> {
            JsonObject c = memberRoom(s, q);
            JsonArray list = new JsonArray();
            for (JsonObject jr : J.objs(J.arr(c, "joinRequests"))) {
                list.add(J.o("requestId", J.l(jr, "requestId"), "profile", roomProfile(s, J.l(jr, "user")), "introduction", J.s(jr, "introduction", "")));
            }
            return Resp.ok(J.o("requests", list));
        });
        r.add("chat", "/room/join/accept", USER, q -> joinDecision(s, q, true));
        r.add("chat", "/room/join/reject", USER, q -> joinDecision(s, q, false));
        r.add("chat", "/room/block/update", USER, q -> {
            JsonObject c = memberRoom(s, q);
            JsonArray ids = J.arr(q.json(), "profileIds");
            c.add("blocked" + Routes.uid(q), ids.deepCopy());
            return Resp.complete();
        });
        r.add("chat", "/room/name/check", USER, q -> {
            String name = J.s(q.json(), "name", "").trim();
            if (name.isEmpty()) return Resp.fail("empty_name");
            for (JsonObject c : rooms(s)) if (name.equalsIgnoreCase(J.s(c, "name"))) return Resp.fail("duplicated_name");
            return Resp.complete();
        });
        for (String path : new String[]{"/room/save/nickname", "/room/save/realname", "/room/save/foreigner"}) {
            r.add("chat", path, USER, q -> {
                String name = J.s(q.json(), "name", "").trim();
                if (name.isEmpty()) return Resp.fail("empty_name");
                long id = s.newId();
                JsonObject req = q.json();
                JsonObject c = J.o("id", id, "name", name, "description", J.s(req, "description", ""), "owner", Routes.uid(q),
                        "members", List.of(Routes.uid(q)), "messages", new JsonArray(), "readUpTo", new JsonObject(), "color", "a0c4ff",
                        "profileType", path.substring(path.lastIndexOf('/') + 1).replace("foreigner", "nickname"),
                        "approvalRequired", J.b(req, "isApprovalRequired"),
                        "condition", req.has("joinCondition") && req.get("joinCondition").isJsonObject() ? req.getAsJsonObject("joinCondition") : new JsonObject());
                if (req.has("visibleProfiles") && req.get("visibleProfiles").isJsonArray()) c.add("visibleProfiles", req.get("visibleProfiles"));
                if (path.endsWith("foreigner")) J.obj(c, "condition").addProperty("isForeigner", true);
                if (J.s(req, "imageName") != null) c.addProperty("imageName", J.s(req, "imageName"));
                if (req.has("moderator") && req.get("moderator").isJsonObject()) setProfileImage(c, Routes.uid(q), J.s(req.getAsJsonObject("moderator"), "imageName"));
                String nick = req.has("moderator") && req.get("moderator").isJsonObject() ? J.s(req.getAsJsonObject("moderator"), "nickname") : null;
                if (nick != null && !nick.isEmpty()) J.obj(c, "nicknames").addProperty(String.valueOf(Routes.uid(q)), nick);
                J.obj(c, "joinedAt").addProperty(String.valueOf(Routes.uid(q)), State.now());
                s.list("chatRooms").add(c);
                return Resp.ok(J.o("roomId", id, "profileId", Routes.uid(q)));
            });
        }
        r.add("chat", "/room/update", USER, q -> {
            JsonObject c = moderatedRoom(s, q);
            updateRoom(c, q.json());
            // this one carries the join condition (/room/update/info, a foreigner room's, does not)
            if (q.json().has("joinCondition") && q.json().get("joinCondition").isJsonObject()) c.add("condition", q.json().getAsJsonObject("joinCondition"));
            roomUpdated(s, c);
            return Resp.ok(J.o("name", J.s(c, "name"), "description", J.s(c, "description", ""), "image", roomImage(s, c), "joinCondition", joinCondition(s, c), "imageName", J.s(c, "imageName")));
        });
        r.add("chat", "/room/update/info", USER, q -> {
            JsonObject c = moderatedRoom(s, q);
            updateRoom(c, q.json());
            roomUpdated(s, c);
            return Resp.ok(J.o("name", J.s(c, "name"), "description", J.s(c, "description", ""), "image", roomImage(s, c), "imageName", J.s(c, "imageName")));
        });
        r.add("chat", "/room/profile/update", USER, q -> {
            JsonObject c = memberRoom(s, q);
            String nick = J.s(q.json(), "nickname");
            if (nick != null) J.obj(c, "nicknames").addProperty(String.valueOf(Routes.uid(q)), nick);
            if (q.json().has("imageName")) setProfileImage(c, Routes.uid(q), J.s(q.json(), "imageName"));
            JsonObject p = memberProfile(s, c, Routes.uid(q));
            ChatSocket.emit(s, J.l(c, "id"), "NicknameProfileUpdated", J.o("roomId", J.l(c, "id"), "profileId", Routes.uid(q),
                    "image", J.s(p, "image"), "imageName", J.s(q.json(), "imageName"), "nickname", nick == null ? J.s(p, "name") : nick));
            return Resp.complete();
        });
        r.add("chat", "/room/profile/prepare", USER, q -> Resp.ok(J.o("seed", "seed-" + s.newId(), "image", s.profileImage(q.user),
                "nickname", J.s(q.user, "nickname"), "imageName", "profile-" + Routes.uid(q) + ".png")));
        r.add("chat", "/room/profile/image/prepare", USER, q -> Resp.ok(prepareImage(s)));
        r.add("chat", "/room/image/prepare", USER, q -> Resp.ok(prepareImage(s)));

        // ---- messages (rooms and letter boxes) ----
        r.add("chat", "/message/list", USER, q -> {
            JsonObject req = q.json();
            JsonObject target = target(s, q);
            int limit = req.has("limit") ? J.i(req, "limit") : 50;
            String before = J.s(req, "beforeAt"), after = J.s(req, "afterAt");
            List<JsonObject> picked = new ArrayList<>();
            List<JsonObject> msgs = J.objs(J.arr(target, "messages"));
            if (after != null) {
                for (JsonObject m : msgs) if (J.s(m, "createdAt").compareTo(after) > 0 && picked.size() < limit) picked.add(m);
            } else {
                // beforeAt includes its own message: a room opens with the page up to its lastReadAt, whose
                // message marks where the unread ones start (the screens drop a message read twice).
                for (int i = msgs.size() - 1; i >= 0 && picked.size() < limit; i--) {
                    if (before == null || J.s(msgs.get(i), "createdAt").compareTo(before) <= 0) picked.add(0, msgs.get(i));
                }
            }
            JsonArray out = new JsonArray();
            boolean isRoom = req.has("roomId");
            for (JsonObject m : picked) out.add(messageJson(s, target, m, isRoom, Routes.uid(q)));
            return Resp.ok(J.o("messages", out));
        });
        r.add("chat", "/message/send/text", USER, q -> {
            JsonObject target = target(s, q);
            String text = J.s(q.json(), "text", "").trim();
            if (text.isEmpty()) return Resp.fail("empty_text");
            JsonObject m = J.o("id", s.newId(), "sender", Routes.uid(q), "text", text, "createdAt", nowMillis(),
                    "nonce", J.l(q.json(), "nonce"), "reply", q.json().has("replyTargetMessageId") ? q.json().get("replyTargetMessageId") : null);
            J.arr(target, "messages").add(m);
            J.obj(target, "readUpTo").addProperty(String.valueOf(Routes.uid(q)), J.l(m, "id"));
            target.addProperty("updatedAt", State.now());
            messageCreated(s, target, m, q);
            return Resp.complete();
        });
        r.add("chat", "/message/send/image", USER, q -> {
            JsonObject target = target(s, q);
            JsonArray images = new JsonArray();
            for (com.google.gson.JsonElement e : J.arr(q.json(), "images")) {
                String name = e.getAsString();
                images.add(J.o("url", name.startsWith("http") ? name : s.baseUrl + "/files/chat/" + name));
            }
            if (images.size() == 0) return Resp.fail("no_images");
            JsonObject m = J.o("id", s.newId(), "sender", Routes.uid(q), "type", "images", "images", images, "createdAt", nowMillis(),
                    "nonce", J.l(q.json(), "nonce"));
            J.arr(target, "messages").add(m);
            J.obj(target, "readUpTo").addProperty(String.valueOf(Routes.uid(q)), J.l(m, "id"));
            messageCreated(s, target, m, q);
            return Resp.complete();
        });
        r.add("chat", "/message/read/update", USER, q -> {
            JsonObject target = target(s, q);
            String at = J.s(q.json(), "lastReadMessageCreatedAt", State.now());
            long upTo = 0;
            for (JsonObject m : J.objs(J.arr(target, "messages"))) if (J.s(m, "createdAt").compareTo(at) <= 0) upTo = Math.max(upTo, J.l(m, "id"));
            JsonObject read = J.obj(target, "readUpTo");
            if (upTo > J.l(read, String.valueOf(Routes.uid(q)))) {
                read.addProperty(String.valueOf(Routes.uid(q)), upTo);
                unreadCountUpdated(s, target, q);
            }
            return Resp.complete();
        });
        r.add("chat", "/message/recall", USER, q -> {
            JsonObject m = message(target(s, q), J.l(q.json(), "messageId"));
            if (m == null || J.l(m, "sender") != Routes.uid(q)) return Resp.fail("forbidden");
            m.addProperty("type", "recall");
            ChatSocket.emit(s, J.l(target(s, q), "id"), "MessageRecalled",
                    J.o(idKey(q), J.l(target(s, q), "id"), "messageId", J.l(m, "id"), "recaller", "user"));
            return Resp.complete();
        });
        r.add("chat", "/message/notice/save", USER, q -> {
            JsonObject target = target(s, q);
            if (!q.json().has("messageId") || q.json().get("messageId").isJsonNull()) {
                int seq = J.i(J.obj(target, "notice"), "seq") + 1;
                target.add("notice", J.o("seq", seq));
                ChatSocket.emit(s, J.l(target, "id"), "NoticeUpdated", J.o(idKey(q), J.l(target, "id"), "seq", seq, "message", null));
                return Resp.complete();
            }
            JsonObject m = message(target, J.l(q.json(), "messageId"));
            if (m == null) return Resp.fail("not_found");
            String text = J.s(m, "text", "");
            JsonObject notice = J.obj(target, "notice");
            notice.addProperty("seq", J.i(notice, "seq") + 1);
            notice.addProperty("text", text);
            notice.addProperty("createdAt", State.now());
            ChatSocket.emit(s, J.l(target, "id"), "NoticeUpdated",
                    J.o(idKey(q), J.l(target, "id"), "seq", J.i(notice, "seq"), "message", J.o("text", text)));
            return Resp.complete();
        });
        r.add("chat", "/message/reaction/list", USER, q -> Resp.ok(J.o("reactions", REACTIONS)));
        r.add("chat", "/message/reaction/save", USER, q -> reaction(s, q, true));
        r.add("chat", "/message/reaction/remove", USER, q -> reaction(s, q, false));
        r.add("chat", "/message/report", USER, q -> {
            s.list("reports").add(J.o("kind", "message", "target", J.l(q.json(), "messageId"), "user", Routes.uid(q)));
            return Resp.complete();
        });
        r.add("chat", "/message/cookie/update", USER, q -> Resp.complete());
        r.add("chat", "/message/attach/prepare", USER, q -> {
            target(s, q);
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : J.arr(q.json(), "extensions")) {
                long id = s.newId();
                String name = "chat-" + id + "." + e.getAsString().replaceAll("[^A-Za-z0-9]", "");
                list.add(J.o("url", s.baseUrl + "/upload/chat/" + name, "bucket", "stub-bucket", "fileName", name,
                        "s3Path", "chat/" + name, "s3ThumbnailPath", "chat/thumb-" + name));
            }
            return Resp.ok(J.o("attachments", list));
        });

        // ---- letter boxes ----
        r.add("chat", "/box/my/list", USER, q -> Resp.ok(J.o("boxes", boxList(s, q, false))));
        r.add("chat", "/box/blocked/list", USER, q -> Resp.ok(J.o("boxes", boxList(s, q, true))));
        r.add("chat", "/box/detail", USER, q -> {
            long uid = Routes.uid(q);
            JsonObject b = memberBox(s, q);
            long other = otherMember(b, uid);
            List<JsonObject> msgs = J.objs(J.arr(b, "messages"));
            return Resp.ok(J.o("source", boxSource(s, b), "name", boxName(s, b, uid), "myProfile", boxProfile(s, b, uid),
                    "otherProfile", other < 0 ? null : boxProfile(s, b, other), "isNotificationAllowed", !J.containsLong(J.arr(b, "muted"), uid),
                    "lastReadAt", lastReadAt(b, uid), "joinedAt", msgs.isEmpty() ? State.now() : J.s(msgs.get(0), "createdAt"),
                    "lastMessageAt", msgs.isEmpty() ? null : J.s(msgs.get(msgs.size() - 1), "createdAt"),
                    "isBlocked", J.containsLong(J.arr(b, "blockedBy"), other), "isBlocking", J.containsLong(J.arr(b, "blockedBy"), uid), "notice", null));
        });
        r.add("chat", "/box/prepare/article", USER, q -> {
            JsonObject a = s.find("articles", J.l(q.json(), "articleId"));
            if (a == null) return Resp.fail("not_found");
            return prepareBox(s, q, J.l(a, "author"), J.b(a, "anonym"), J.l(a, "id"), 0, "anonym_board_article", null);
        });
        r.add("chat", "/box/prepare/comment", USER, q -> {
            JsonObject c = s.find("comments", J.l(q.json(), "commentId"));
            if (c == null) return Resp.fail("not_found");
            return prepareBox(s, q, J.l(c, "author"), J.b(c, "anonym"), J.l(c, "article"), J.l(c, "id"), "anonym_board_comment", null);
        });
        r.add("chat", "/box/prepare/profile", USER, q -> {
            long who = firstLong(q.json(), "chatRoomProfileId", "profileId");
            if (s.account(who) == null) return Resp.fail("not_found");
            // the room the two share (room profile ids are account ids), the one with the latest message where there are several
            JsonObject shared = null;
            for (JsonObject c : myRooms(s, Routes.uid(q))) if (shared == null && J.containsLong(J.arr(c, "members"), who)) shared = c;
            return prepareBox(s, q, who, true, 0, 0, "nickname_chat_room", shared == null ? null : J.s(shared, "name"));
        });
        r.add("chat", "/box/join", USER, q -> {
            JsonObject b = box(s, boxId(q.json()));
            if (b == null) return Resp.fail("not_found");
            J.addLong(J.arr(b, "members"), Routes.uid(q));
            J.removeLong(J.arr(b, "left"), Routes.uid(q));
            return Resp.complete();
        });
        r.add("chat", "/box/leave", USER, q -> {
            J.addLong(J.arr(memberBox(s, q), "left"), Routes.uid(q));
            return Resp.complete();
        });
        r.add("chat", "/box/block", USER, q -> {
            J.addLong(J.arr(memberBox(s, q), "blockedBy"), Routes.uid(q));
            return Resp.complete();
        });
        r.add("chat", "/box/unblock", USER, q -> {
            J.removeLong(J.arr(memberBox(s, q), "blockedBy"), Routes.uid(q));
            return Resp.complete();
        });
        r.add("chat", "/box/name/update", USER, q -> {
            JsonObject b = memberBox(s, q);
            J.obj(b, "names").addProperty(String.valueOf(Routes.uid(q)), J.s(q.json(), "name", ""));
            return Resp.complete();
        });
        r.add("chat", "/box/notification/update", USER, q -> {
            JsonObject b = memberBox(s, q);
            boolean allowed = J.b(q.json(), "isNotificationAllowed") || J.b(q.json(), "isAllowed");
            if (allowed) J.removeLong(J.arr(b, "muted"), Routes.uid(q)); else J.addLong(J.arr(b, "muted"), Routes.uid(q));
            return Resp.complete();
        });
    }

    // ---- lookups ---------------------------------------------------------------------------

    static List<JsonObject> rooms(State s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : J.objs(s.list("chatRooms"))) if (!J.b(c, "deleted")) list.add(c);
        return list;
    }

    static JsonObject room(State s, long id) {
        JsonObject c = s.find("chatRooms", id);
        return c == null || J.b(c, "deleted") ? null : c;
    }

    static JsonObject box(State s, long id) { return s.find("letterBoxes", id); }

    static List<JsonObject> myRooms(State s, long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rooms(s)) if (J.containsLong(J.arr(c, "members"), uid)) list.add(c);
        list.sort(Comparator.comparing((JsonObject c) -> lastAt(c)).reversed());
        return list;
    }

    static List<JsonObject> myBoxes(State s, long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : J.objs(s.list("letterBoxes"))) {
            if (J.containsLong(J.arr(b, "members"), uid) && !J.containsLong(J.arr(b, "left"), uid)) list.add(b);
        }
        list.sort(Comparator.comparing((JsonObject b) -> lastAt(b)).reversed());
        return list;
    }

    /** The user messages (no system events): the lists' lastMessage is a user message (Message.UserMessage). */
    private static List<JsonObject> userMessages(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : J.objs(J.arr(c, "messages"))) if (!"system".equals(J.s(m, "type", "text"))) list.add(m);
        return list;
    }

    private static String lastAt(JsonObject c) {
        List<JsonObject> msgs = J.objs(J.arr(c, "messages"));
        return msgs.isEmpty() ? "" : J.s(msgs.get(msgs.size() - 1), "createdAt");
    }

    static long roomId(JsonObject req) { return firstLong(req, "roomId", "id"); }

    static long boxId(JsonObject req) { return firstLong(req, "boxId", "id"); }

    static long firstLong(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return J.l(o, k);
        return -1;
    }

    private static JsonObject memberRoom(State s, Req q) {
        JsonObject c = room(s, roomId(q.json()));
        if (c == null) throw Routes.halt(Resp.fail("not_found"));
        if (!J.containsLong(J.arr(c, "members"), Routes.uid(q))) throw Routes.halt(Resp.fail("not_member"));
        return c;
    }

    private static JsonObject moderatedRoom(State s, Req q) {
        JsonObject c = memberRoom(s, q);
        if (J.l(c, "owner") != Routes.uid(q)) throw Routes.halt(Resp.fail("not_moderator"));
        return c;
    }

    private static JsonObject memberBox(State s, Req q) {
        JsonObject b = box(s, boxId(q.json()));
        if (b == null) throw Routes.halt(Resp.fail("not_found"));
        if (!J.containsLong(J.arr(b, "members"), Routes.uid(q))) throw Routes.halt(Resp.fail("not_member"));
        return b;
    }

    /** The room (body has roomId) or letter box (body has boxId) a message call names. */
    private static JsonObject target(State s, Req q) {
        JsonObject req = q.json();
        if (req.has("roomId")) return memberRoom(s, q);
        if (req.has("boxId")) return memberBox(s, q);
        throw Routes.halt(Resp.fail("missing_id"));
    }

    private static JsonObject message(JsonObject target, long id) {
        for (JsonObject m : J.objs(J.arr(target, "messages"))) if (J.l(m, "id") == id) return m;
        return null;
    }

    static int unread(JsonObject target, long uid) {
        long read = J.l(J.obj(target, "readUpTo"), String.valueOf(uid));
        int n = 0;
        for (JsonObject m : J.objs(J.arr(target, "messages"))) if (J.l(m, "id") > read && J.l(m, "sender") != uid) n++;
        return n;
    }

    static int unreadTotal(State s, long uid) {
        int n = 0;
        for (JsonObject c : myRooms(s, uid)) n += unread(c, uid);
        for (JsonObject b : myBoxes(s, uid)) n += unread(b, uid);
        return n;
    }

    private static String lastReadAt(JsonObject target, long uid) {
        long read = J.l(J.obj(target, "readUpTo"), String.valueOf(uid));
        String at = "2026-01-01 00:00:00";
        for (JsonObject m : J.objs(J.arr(target, "messages"))) if (J.l(m, "id") <= read) at = J.s(m, "createdAt");
        return at;
    }

    private static String roomCode(JsonObject c) { return J.s(c, "code", "R" + J.l(c, "id")); }

    private static Resp joinDecision(State s, Req q, boolean accept) {
        long requestId = J.l(q.json(), "requestId");
        for (JsonObject c : rooms(s)) {
            JsonArray reqs = J.arr(c, "joinRequests");
            for (int i = 0; i < reqs.size(); i++) {
                JsonObject jr = reqs.get(i).getAsJsonObject();
                if (J.l(jr, "requestId") != requestId) continue;
                if (J.l(c, "owner") != Routes.uid(q)) return Resp.fail("not_moderator");
                reqs.remove(i);
                if (accept && J.addLong(J.arr(c, "members"), J.l(jr, "user"))) {
                    J.obj(c, "joinedAt").addProperty(String.valueOf(J.l(jr, "user")), State.now());
                    systemMessage(s, c, "joined", J.l(jr, "user"));
                }
                return Resp.complete();
            }
        }
        return Resp.fail("not_found");
    }

    private static int capacity(JsonObject c) { return c.has("capacity") ? J.i(c, "capacity") : 100; }

    /** The room's uploaded image (the imageName of a /room/image/prepare URL), else its colour picture. */
    private static String roomImage(State s, JsonObject c) {
        String name = J.s(c, "imageName");
        return name != null ? s.baseUrl + "/upload/chat/" + name : s.imageUrl(J.s(c, "color", "a0c4ff"), 128, 128);
    }

    private static JsonArray visibleProfiles(JsonObject c) {
        return c.has("visibleProfiles") ? c.getAsJsonArray("visibleProfiles") : J.a(List.of("schoolDept", "enterYear"));
    }

    private static String profileType(JsonObject c) { return J.s(c, "profileType", "nickname"); }

    /** The room's join condition as the app reads it: departments by id and name, years, enrollment codes. */
    private static JsonObject joinCondition(State s, JsonObject c) {
        JsonObject cond = J.obj(c, "condition");
        JsonArray depts = null;
        if (cond.has("schoolDepts") && cond.get("schoolDepts").isJsonArray()) {
            depts = new JsonArray();
            for (long d : J.longs(cond.getAsJsonArray("schoolDepts"))) depts.add(J.o("id", d, "name", deptName(s, d)));
        }
        JsonArray enrollments = null;
        if (cond.has("enrollments") && cond.get("enrollments").isJsonArray()) {
            enrollments = new JsonArray();
            for (long e : J.longs(cond.getAsJsonArray("enrollments"))) enrollments.add(String.valueOf(e));
        }
        return J.o("schoolDepts", depts, "enterYears", cond.has("enterYears") && cond.get("enterYears").isJsonObject() ? cond.get("enterYears") : null,
                "enrollments", enrollments, "isForeigner", J.b(cond, "isForeigner"), "nationality", J.s(cond, "nationality"));
    }

    private static String deptName(State s, long id) {
        for (JsonObject a : J.objs(s.list("accounts"))) for (JsonObject d : J.objs(J.arr(a, "dept"))) if (J.l(d, "id") == id) return J.s(d, "name");
        return "Department " + id;
    }

    /** The array under [k], or an empty one that is not stored (reads must not add keys to the state). */
    private static JsonArray list(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static JsonObject years(JsonObject cond) {
        return cond.has("enterYears") && cond.get("enterYears").isJsonObject() ? cond.getAsJsonObject("enterYears") : new JsonObject();
    }

    /** Whether the user's department, entrance year and enrollment meet the room's join condition. */
    private static boolean meetsCondition(JsonObject c, JsonObject user) {
        JsonObject cond = J.obj(c, "condition");
        if (list(cond, "schoolDepts").size() > 0) {
            boolean any = false;
            for (JsonObject d : J.objs(list(user, "dept"))) any |= J.containsLong(list(cond, "schoolDepts"), J.l(d, "id"));
            if (!any) return false;
        }
        if (list(cond, "enrollments").size() > 0
                && !J.containsLong(list(cond, "enrollments"), Routes.parseLong(J.s(user, "enrollment"), -1))) return false;
        return inYears(years(cond), J.i(user, "enterYear"));
    }

    private static boolean inYears(JsonObject years, int year) {
        return (!years.has("startYear") || years.get("startYear").isJsonNull() || year >= J.i(years, "startYear"))
                && (!years.has("endYear") || years.get("endYear").isJsonNull() || year <= J.i(years, "endYear"));
    }

    /** The total list's filter: each criterion given keeps the rooms whose join condition names it. */
    private static boolean matchesFilter(JsonObject c, JsonObject req) {
        JsonObject cond = J.obj(c, "condition");
        if (J.b(req, "isForeignerRoomOnly") && !J.b(cond, "isForeigner")) return false;
        if (req.has("schoolDept") && req.get("schoolDept").isJsonArray() && req.getAsJsonArray("schoolDept").size() > 0) {
            boolean any = false;
            for (long d : J.longs(req.getAsJsonArray("schoolDept"))) any |= J.containsLong(list(cond, "schoolDepts"), d);
            if (!any) return false;
        }
        if (req.has("enrollment") && !req.get("enrollment").isJsonNull() && !J.containsLong(list(cond, "enrollments"), J.l(req, "enrollment"))) return false;
        if (req.has("enterYear") && !req.get("enterYear").isJsonNull()) {
            if (years(cond).entrySet().isEmpty() || !inYears(years(cond), J.i(req, "enterYear"))) return false;
        }
        return true;
    }

    private static JsonObject prepareImage(State s) {
        long id = s.newId();
        return J.o("url", s.baseUrl + "/upload/chat/image-" + id + ".jpg", "imageName", "image-" + id + ".jpg");
    }

    private static void updateRoom(JsonObject c, JsonObject req) {
        if (J.s(req, "name") != null) c.addProperty("name", J.s(req, "name"));
        if (J.s(req, "description") != null) c.addProperty("description", J.s(req, "description"));
        if (req.has("imageName")) c.addProperty("imageName", J.s(req, "imageName"));
    }

    /** A room event ("joined", "leaved", "kicked") about a user, stored and sent to the room's sockets. */
    private static void systemMessage(State s, JsonObject c, String event, long uid) {
        JsonObject profile = roomProfile(s, uid);
        JsonObject m = J.o("id", s.newId(), "type", "system", "event", event, "userName", J.s(profile, "name"), "createdAt", nowMillis());
        J.arr(c, "messages").add(m);
        ChatSocket.emit(s, J.l(c, "id"), "MessageCreated", J.o("roomId", J.l(c, "id"), "message",
                J.o("id", J.l(m, "id"), "createdAt", J.s(m, "createdAt"), "type", "system", "event", event, "profile", profile)));
    }

    // ---- socket events ----------------------------------------------------------------------

    /** The room or letter box with this id that the user belongs to, or null (the socket's check). */
    static JsonObject socketTarget(State s, long uid, long id) {
        JsonObject t = room(s, id);
        if (t == null) t = box(s, id);
        return t != null && J.containsLong(J.arr(t, "members"), uid) ? t : null;
    }

    /** "roomId" or "boxId": the key the request (and so its socket events) names its target by. */
    private static String idKey(Req q) { return q.json().has("roomId") ? "roomId" : "boxId"; }

    /** Creation times to the millisecond, so messages of one second keep their order in before/after reads. */
    private static String nowMillis() {
        return java.time.ZonedDateTime.now(State.SEOUL).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    /** MessageCreated: {roomId|boxId, nonce, message:SocketMessage}. */
    private static void messageCreated(State s, JsonObject target, JsonObject m, Req q) {
        JsonObject full = messageJson(s, target, m, q.json().has("roomId"));
        JsonObject msg = J.o("id", J.l(m, "id"), "createdAt", J.s(m, "createdAt"), "type", J.s(m, "type", "text"),
                "senderId", J.l(m, "sender"), "unreadCount", J.i(full, "unreadCount"));
        if (full.has("text")) msg.add("text", full.get("text"));
        if (full.has("images")) msg.add("images", full.get("images"));
        if (full.has("replyTargetMessage")) msg.add("replyTargetMessage", full.get("replyTargetMessage"));
        ChatSocket.emit(s, J.l(target, "id"), "MessageCreated", J.o(idKey(q), J.l(target, "id"), "nonce", J.l(m, "nonce"), "message", msg));
    }

    /** UnreadCountUpdated: the user messages grouped into runs of equal unread counts. */
    private static void unreadCountUpdated(State s, JsonObject target, Req q) {
        JsonArray counts = new JsonArray();
        JsonObject run = null;
        for (JsonObject m : J.objs(J.arr(target, "messages"))) {
            if ("system".equals(J.s(m, "type", "text"))) continue;
            int n = 0;
            for (long member : J.longs(J.arr(target, "members"))) {
                if (J.l(J.obj(target, "readUpTo"), String.valueOf(member)) < J.l(m, "id")) n++;
            }
            if (run != null && J.i(run, "unreadCount") == n) {
                run.addProperty("lastMessageAt", J.s(m, "createdAt"));
            } else {
                run = J.o("firstMessageAt", J.s(m, "createdAt"), "lastMessageAt", J.s(m, "createdAt"), "unreadCount", n);
                counts.add(run);
            }
        }
        ChatSocket.emit(s, J.l(target, "id"), "UnreadCountUpdated", J.o(idKey(q), J.l(target, "id"), "counts", counts));
    }

    /** RoomUpdated: {roomId, name, description, image, imageName, joinCondition}. */
    private static void roomUpdated(State s, JsonObject c) {
        ChatSocket.emit(s, J.l(c, "id"), "RoomUpdated", J.o("roomId", J.l(c, "id"), "name", J.s(c, "name"),
                "description", J.s(c, "description", ""), "image", roomImage(s, c), "imageName", J.s(c, "imageName"), "joinCondition", joinCondition(s, c)));
    }

    private static JsonObject roomProfile(State s, long uid) {
        JsonObject a = s.account(uid);
        if (a == null) return J.o("id", uid, "image", s.imageUrl(State.ANONYM_COLOR, 96, 96), "name", "(unknown)", "schoolDept", null, "enrollment", null, "enterYear", null);
        return J.o("id", uid, "image", s.profileImage(a), "name", J.s(a, "nickname"), "schoolDept", J.arr(a, "dept"),
                "enrollment", J.s(a, "enrollment"), "enterYear", J.i(a, "enterYear"));
    }

    /** The image name of a member's default room picture (the one /room/profile/prepare offers). */
    private static String defaultProfileImageName(long uid) { return "profile-" + uid + ".png"; }

    /** A member's room picture: an uploaded image name is kept, the default one (or none) drops it. */
    private static void setProfileImage(JsonObject c, long uid, String imageName) {
        if (imageName == null || imageName.equals(defaultProfileImageName(uid))) J.obj(c, "profileImages").remove(String.valueOf(uid));
        else J.obj(c, "profileImages").addProperty(String.valueOf(uid), imageName);
    }

    /** A member's profile in the room: the room nickname and uploaded picture the member set, over the account's. */
    private static JsonObject memberProfile(State s, JsonObject c, long uid) {
        JsonObject p = roomProfile(s, uid);
        String nick = c.has("nicknames") ? J.s(c.getAsJsonObject("nicknames"), String.valueOf(uid)) : null;
        if (nick != null && !nick.isEmpty()) p.addProperty("name", nick);
        String image = c.has("profileImages") ? J.s(c.getAsJsonObject("profileImages"), String.valueOf(uid)) : null;
        if (image != null) p.addProperty("image", s.baseUrl + "/upload/chat/" + image);
        return p;
    }

    private static JsonObject boxProfile(State s, JsonObject b, long uid) {
        JsonObject a = s.account(uid);
        if (J.b(b, "anonym") || a == null) return J.o("id", uid, "name", "Anonymous", "image", s.imageUrl(State.ANONYM_COLOR, 96, 96));
        return J.o("id", uid, "name", J.s(a, "nickname"), "image", s.profileImage(a));
    }

    private static long otherMember(JsonObject b, long uid) {
        for (long m : J.longs(J.arr(b, "members"))) if (m != uid) return m;
        return -1;
    }

    static String boxName(State s, JsonObject b, long uid) {
        String own = J.s(J.obj(b, "names"), String.valueOf(uid));
        if (own != null && !own.isEmpty()) return own;
        long other = otherMember(b, uid);
        return other < 0 ? "(empty)" : J.s(boxProfile(s, b, other), "name");
    }

    private static JsonObject boxSource(State s, JsonObject b) {
        String type = J.s(b, "type", "anonym_board_article");
        JsonObject a = s.find("articles", J.l(b, "article"));
        String title = a == null ? "" : J.s(a, "title", J.s(a, "text", ""));
        switch (type) {
            case "anonym_board_article":
            case "anonym_board_comment":
                return J.o("type", type, "articleTitle", title, "boardName", J.s(b, "boardName"),
                        "link", a == null ? null : "https://campus.example/" + J.l(a, "board") + "/v/" + J.l(a, "id"));
            case "nickname_chat_room":
                JsonObject c = null;
                for (JsonObject o : rooms(s)) if (J.s(o, "name", "").equals(J.s(b, "roomName", ""))) c = o;
                return J.o("type", type, "chatRoomName", J.s(b, "roomName", ""), "link", c == null ? null : "https://campus.example/chat/room/" + roomCode(c));
            default:
                return J.o("type", type);
        }
    }

    private static JsonArray boxList(State s, Req q, boolean blocked) {
        long uid = Routes.uid(q);
        JsonObject req = q.json();
        int limit = req.has("limit") ? J.i(req, "limit") : 50;
        String max = J.s(req, "maxUpdatedAt");
        JsonArray out = new JsonArray();
        for (JsonObject b : myBoxes(s, uid)) {
            if (blocked != J.containsLong(J.arr(b, "blockedBy"), uid)) continue;
            String updated = lastAt(b);
            if (max != null && updated.compareTo(max) >= 0) continue;
            if (out.size() >= limit) break;
            List<JsonObject> msgs = userMessages(b);
            long other = otherMember(b, uid);
            out.add(J.o("id", J.l(b, "id"), "name", boxName(s, b, uid),
                    "imageUrl", other < 0 ? null : J.s(boxProfile(s, b, other), "image"), "type", J.s(b, "type", "anonym_board_article"),
                    "updatedAt", updated, // the time that orders and filters the boxes ("" with no messages)
                    "lastMessage", msgs.isEmpty() ? null : messageJson(s, b, msgs.get(msgs.size() - 1), false),
                    "isNotificationAllowed", !J.containsLong(J.arr(b, "muted"), uid), "unreadMessageCount", unread(b, uid),
                    "hasUnreadReply", unread(b, uid) > 0));
        }
        return out;
    }

    private static Resp prepareBox(State s, Req q, long other, boolean anonym, long articleId, long commentId, String type, String roomName) {
        long uid = Routes.uid(q);
        if (other == uid) return Resp.fail("self");
        for (JsonObject b : J.objs(s.list("letterBoxes"))) {
            if (J.l(b, "article") == articleId && J.l(b, "comment") == commentId && J.containsLong(J.arr(b, "members"), uid)
                    && J.containsLong(J.arr(b, "members"), other)) {
                boolean joined = !J.containsLong(J.arr(b, "left"), uid);
                // A box the user blocks opens only when the request asks to unblock it (JoinLetterBoxManager's dialog).
                if (J.containsLong(J.arr(b, "blockedBy"), uid) && !J.b(q.json(), "unblockIfBlocking")) return Resp.fail("blocking_box");
                if (J.b(q.json(), "unblockIfBlocking")) J.removeLong(J.arr(b, "blockedBy"), uid);
                return Resp.ok(J.o("boxId", J.l(b, "id"), "isAlreadyJoined", joined, "type", J.s(b, "type", type), "myProfile", boxProfile(s, b, uid)));
            }
        }
        JsonObject article = s.find("articles", articleId);
        JsonObject board = article == null ? null : s.find("boards", J.l(article, "board"));
        long id = s.newId();
        JsonObject b = J.o("id", id, "members", List.of(uid, other), "anonym", anonym, "type", type, "article", articleId, "comment", commentId,
                "boardName", board == null ? null : J.s(board, "name"), "roomName", roomName, "messages", new JsonArray(), "readUpTo", new JsonObject(),
                "left", List.of(uid));
        s.list("letterBoxes").add(b);
        return Resp.ok(J.o("boxId", id, "isAlreadyJoined", false, "type", type, "myProfile", boxProfile(s, b, uid)));
    }

    private static Resp reaction(State s, Req q, boolean add) {
        JsonObject m = message(target(s, q), J.l(q.json(), "messageId"));
        String name = J.s(q.json(), "name", "").toLowerCase(Locale.ROOT);
        if (m == null || !REACTIONS.contains(name)) return Resp.fail("not_found");
        JsonArray users = J.arr(J.obj(m, "reactions"), name);
        if (add) J.addLong(users, Routes.uid(q)); else J.removeLong(users, Routes.uid(q));
        JsonArray counts = new JsonArray();
        for (String n : REACTIONS) {
            int count = J.arr(J.obj(m, "reactions"), n).size();
            if (count > 0) counts.add(J.o("name", n, "count", count));
        }
        ChatSocket.emit(s, J.l(target(s, q), "id"), "ReactionUpdated",
                J.o(idKey(q), J.l(target(s, q), "id"), "messageId", J.l(m, "id"), "reactions", counts));
        return Resp.complete();
    }

    /** One message as Message's deserializer reads it (by its "type"). */
    static JsonObject messageJson(State s, JsonObject target, JsonObject m, boolean isRoom) {
        return messageJson(s, target, m, isRoom, -1);
    }

    /** The same, for [reader]: the reactions [reader] gave are marked isMyReaction. */
    static JsonObject messageJson(State s, JsonObject target, JsonObject m, boolean isRoom, long reader) {
        String type = J.s(m, "type", "text");
        if ("system".equals(type)) {
            return J.o("type", "system", "id", J.l(m, "id"), "createdAt", J.s(m, "createdAt"), "event", J.s(m, "event"), "userName", J.s(m, "userName"));
        }
        long sender = J.l(m, "sender");
        JsonObject profile = isRoom ? memberProfile(s, target, sender) : boxProfile(s, target, sender);
        int unread = 0;
        for (long member : J.longs(J.arr(target, "members"))) {
            if (J.l(J.obj(target, "readUpTo"), String.valueOf(member)) < J.l(m, "id")) unread++;
        }
        JsonArray reactions = new JsonArray();
        for (String name : REACTIONS) {
            JsonArray users = J.arr(J.obj(m, "reactions"), name);
            if (users.size() > 0) reactions.add(J.o("name", name, "count", users.size(), "isMyReaction", J.containsLong(users, reader)));
        }
        JsonObject out = J.o("type", type, "id", J.l(m, "id"), "createdAt", J.s(m, "createdAt"), "sender", profile,
                "unreadCount", unread, "reactions", reactions);
        switch (type) {
            case "text":
                out.addProperty("text", J.s(m, "text", ""));
                JsonObject reply = m.has("reply") && !m.get("reply").isJsonNull() ? message(target, J.l(m, "reply")) : null;
                out.add("replyTargetMessage", reply == null || reply == m ? null : messageJson(s, target, reply, isRoom, reader));
                break;
            case "images":
                JsonArray images = new JsonArray();
                for (JsonObject i : J.objs(J.arr(m, "images"))) {
                    String url = J.s(i, "url", s.imageUrl(J.s(i, "color", "9fd3c7"), 480, 360));
                    images.add(J.o("original", url, "thumbnail", url));
                }
                out.add("images", images);
                break;
            case "recall": out.addProperty("recaller", "user"); break;
            default: break;
        }
        return out;
    }
}
