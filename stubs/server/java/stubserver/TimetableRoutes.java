package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.Router.Auth.USER;

/** api.main.example: TimetableService (SimpleXML documents and values). */
final class TimetableRoutes {
    private TimetableRoutes() {}

    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    static void register(Router r, State s) {
        r.add("api", "/find/timetable/table/list", USER, q -> {
            long uid = Routes.uid(q);
            String now = State.now();
            Xml root = Xml.el("response").a("now", now);
            root.add(semestersXml(s));
            Xml tables = Xml.el("tables").a("now", now);
            String since = q.f("updated_at", "");
            for (JsonObject t : J.objs(s.list("timetables"))) {
                if (J.l(t, "owner") != uid) continue;
                boolean deleted = J.i(t, "is_deleted") == 1;
                if (since.isEmpty() ? deleted : J.s(t, "updated_at", "").compareTo(since) < 0) continue;
                tables.add(tableXml(s, t));
            }
            root.add(tables);
            String todoSince = q.f("todo_updated_at", "");
            if (!"NO".equals(todoSince)) root.add(UserRoutes.todoXml(s, uid, todoSince, "todo"));
            String detailsSince = q.f("subjectdetails_updated_at", "");
            if (!"NO".equals(detailsSince)) root.add(subjectDetailsXml(s, uid, detailsSince, "subjectdetails"));
            String friendSince = q.f("friend_updated_at", "");
            String friendsAt = J.s(s.db, "friendsUpdatedAt", "");
            if (!friendSince.isEmpty() && friendSince.compareTo(friendsAt) >= 0) {
                root.add(Xml.el("friends").a("notNeedToUpdate", "1"));
            } else {
                root.add(UserRoutes.friendsXml(s, uid));
            }
            JsonObject calc = J.obj(s.school(), "calculator");
            root.add(Xml.el("calculator").a("acquiredCredit", J.s(calc, "acquiredCredit")).a("gpa", J.s(calc, "gpa"))
                    .a("perfectGrade", J.s(calc, "perfectGrade")).a("requiredCredit", J.s(calc, "requiredCredit")));
            return Resp.xml(root);
        });

        r.add("api", "/find/timetable/table/friend", USER, q -> {
            String identifier = q.f("identifier", "");
            long uid = Routes.uid(q);
            JsonObject table = null, owner;
            for (JsonObject t : J.objs(s.list("timetables"))) {
                if (identifier.equals(J.s(t, "identifier")) && J.i(t, "is_deleted") == 0) table = t;
            }
            owner = table != null ? s.account(J.l(table, "owner")) : s.accountByIdentifier(identifier);
            if (owner == null) owner = s.accountByUserid(identifier);
            if (owner == null) return Resp.value(-1);
            long oid = J.l(owner, "id");
            boolean mine = oid == uid;
            boolean friend = UserRoutes.areFriends(s, oid, uid);
            List<JsonObject> primaries = new ArrayList<>();
            for (JsonObject t : J.objs(s.list("timetables"))) {
                if (J.l(t, "owner") == oid && J.i(t, "primary") == 1 && J.i(t, "is_deleted") == 0 && visible(t, mine, friend)) primaries.add(t);
            }
            primaries.sort((a, b) -> (J.s(b, "year") + J.s(b, "semester")).compareTo(J.s(a, "year") + J.s(a, "semester")));
            if (table == null && !primaries.isEmpty()) table = primaries.get(0);
            Xml root = Xml.el("response");
            // status: 1 shown, -1 no timetable of the current semester, -2 private (read by the friend screen)
            if (table != null && visible(table, mine, friend)) root.add(tableXml(s, table).a("status", 1));
            else if (table != null) root.add(Xml.el("table").a("year", J.s(table, "year")).a("semester", J.s(table, "semester")).a("status", -2));
            else {
                JsonObject current = J.objs(s.list("semesters")).get(0);
                root.add(Xml.el("table").a("year", J.s(current, "year")).a("semester", J.s(current, "semester")).a("status", -1));
            }
            root.add(Xml.el("user").a("isFriend", friend ? "1" : "0").a("isMine", mine ? "1" : "0").a("name", J.s(owner, "name")));
            Xml list = Xml.el("primaryTables");
            for (JsonObject t : primaries) {
                list.add(Xml.el("primaryTable").a("identifier", J.s(t, "identifier")).a("semester", J.s(t, "semester")).a("year", J.s(t, "year")));
            }
            return Resp.xml(root.add(list));
        });

        r.add("api", "/find/timetable/subject/details/list", USER, q ->
                Resp.xml(subjectDetailsXml(s, Routes.uid(q), q.f("updated_at", ""), "response")));

        r.add("api", "/find/timetable/subject/filter/list", USER, q -> {
            JsonObject school = s.school();
            Xml cats = Xml.el("categories");
            for (JsonObject c : J.objs(s.list("categories"))) {
                cats.add(Xml.el("category").a("order", J.i(c, "order")).a("id", J.i(c, "id")).a("name", J.s(c, "name")));
            }
            Xml types = Xml.el("types");
            List<String> seen = typeNames(catalog(s, q.f("year"), q.f("semester")));
            for (int i = 0; i < seen.size(); i++) types.add(Xml.el("type").a("id", i + 1).a("name", seen.get(i)));
            Xml campus = Xml.el("campus").a("id", J.i(school, "campusId")).a("name", J.s(school, "campusFullName")).add(cats);
            if (!types.isEmpty()) campus.add(types);
            return Resp.xml(Xml.el("response").a("now", State.now()).a("hasType", 1).a("hasGrade", 1).a("hasCredit", 1).a("hasCapacity", 1).add(campus));
        });

        r.add("api", "/find/timetable/subject/list", USER, q -> {
            // The app sends the keyword as {"type":name|professor|place|code,"keyword":...}, grade, type (type ids of
            // the filter spec) and credit as JSON arrays, and time as [{"day","start","end"}...] (SubjectListFilter).
            JsonObject kw = jsonObj(q.f("keyword", ""));
            String keyword = kw == null ? "" : J.s(kw, "keyword", "").toLowerCase(Locale.ROOT);
            String keywordType = kw == null ? "" : J.s(kw, "type", "");
            long category = q.fl("categoryId", 0);
            List<String> grades = jsonStrings(q.f("grade", "")), typeIds = jsonStrings(q.f("type", "")), credits = jsonStrings(q.f("credit", ""));
            JsonArray times = jsonArr(q.f("time", ""));
            long start = q.fl("startNum", 0), limit = q.fl("limitNum", 50);
            List<JsonObject> all = catalog(s, q.f("year"), q.f("semester"));
            List<String> types = typeNames(all);
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject c : all) {
                if (category > 0 && J.l(c, "categoryId") != category) continue;
                if (!keyword.isEmpty() && !keywordField(c, keywordType).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                if (grades != null && !grades.contains(J.s(c, "grade", "0"))) continue;
                if (typeIds != null && !typeIds.contains(String.valueOf(types.indexOf(J.s(c, "type")) + 1))) continue;
                if (credits != null && !(credits.contains(String.valueOf(J.i(c, "credit"))) || (J.i(c, "credit") >= 4 && credits.contains("4")))) continue;
                if (times != null && !withinTimes(c, times)) continue;
                matches.add(c);
            }
            if ("name".equals(q.f("order"))) matches.sort((a, b) -> J.s(a, "name").compareTo(J.s(b, "name")));
            Xml root = Xml.el("response").a("now", State.now());
            for (int i = (int) start; i < matches.size() && i < start + limit; i++) root.add(subjectSpecXml(s, matches.get(i)));
            return Resp.xml(root);
        });

        r.add("api", "/find/timetable/wizard", USER, q -> {
            JsonObject w = wizard(s, Routes.uid(q), q.f("year", ""), q.f("semester", ""));
            Xml root = Xml.el("response");
            for (JsonElement g : J.arr(w, "groups")) {
                Xml group = Xml.el("group");
                for (long id : wizardIds(g)) {
                    JsonObject c = findCatalog(s, id);
                    if (c == null) continue;
                    group.add(Xml.el("subject").a("id", id).a("code", J.s(c, "code")).a("name", J.s(c, "name"))
                            .a("professor", J.s(c, "professor", "")).a("time", timeString(c)).a("place", placeString(c)));
                }
                root.add(group);
            }
            return Resp.xml(root);
        });
        r.add("api", "/update/timetable/wizard", USER, q -> {
            JsonArray groups;
            try {
                groups = JsonParser.parseString(q.f("data", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Resp.value(0);
            }
            wizard(s, Routes.uid(q), q.f("year", ""), q.f("semester", "")).add("groups", groups);
            return Resp.value(1);
        });

        r.add("api", "/save/timetable/table", USER, q -> {
            String[] parts = q.f("data", "").split("/");
            if (parts.length < 4) return Resp.value(0);
            long uid = Routes.uid(q);
            String name = parts[0], year = parts[1], semester = parts[2];
            long id = Routes.parseLong(parts[3], 0);
            List<Long> subjectIds = new ArrayList<>();
            // The app knows custom subjects by their negated id (a negative id marks a custom subject).
            for (int i = 4; i < parts.length; i++) {
                long sid = Math.abs(Routes.parseLong(parts[i], 0));
                if (sid > 0 && !subjectIds.contains(sid)) subjectIds.add(sid);
            }
            JsonObject table = id > 0 ? s.find("timetables", id) : null;
            if (table != null && J.l(table, "owner") != uid) return Resp.value(-1);
            for (JsonObject t : J.objs(s.list("timetables"))) {
                if (t != table && J.l(t, "owner") == uid && J.i(t, "is_deleted") == 0 && name.equals(J.s(t, "name"))
                        && year.equals(J.s(t, "year")) && semester.equals(J.s(t, "semester"))) return Resp.value(-3);
            }
            if (table == null) {
                boolean first = true;
                for (JsonObject t : J.objs(s.list("timetables"))) {
                    if (J.l(t, "owner") == uid && J.i(t, "is_deleted") == 0 && year.equals(J.s(t, "year")) && semester.equals(J.s(t, "semester"))) first = false;
                }
                id = s.newId();
                table = J.o("id", id, "owner", uid, "name", name, "year", year, "semester", semester, "primary", first ? 1 : 0,
                        "priv", 0, "identifier", "t-" + id + "-" + Long.toHexString(System.nanoTime() & 0xffff), "subjects", new JsonArray(),
                        "created_at", State.now());
                s.list("timetables").add(table);
            }
            String del = q.f("delCustomSubjectId");
            if (del != null && !del.isEmpty()) {
                long delId = Math.abs(Routes.parseLong(del, 0));
                JsonObject custom = s.find("customSubjects", delId);
                if (custom != null && J.l(custom, "owner") == uid) s.remove("customSubjects", delId);
                subjectIds.remove(delId);
            }
            String add = q.f("addCustomSubjectData");
            if (add != null && !add.isEmpty()) {
                JsonObject data;
                try {
                    data = JsonParser.parseString(add).getAsJsonObject();
                } catch (RuntimeException e) {
                    return Resp.value(0);
                }
                long cid = s.newId();
                s.list("customSubjects").add(customFromJson(cid, uid, id, data));
                subjectIds.add(cid);
            }
            table.add("subjects", J.a(subjectIds));
            table.addProperty("name", name);
            table.addProperty("updated_at", State.now());
            return Resp.value(id);
        });
        r.add("api", "/remove/timetable/table", USER, q -> {
            JsonObject t = ownTable(s, q, q.fl("id", -1));
            if (t == null) return Resp.value(0);
            t.addProperty("is_deleted", 1);
            t.addProperty("updated_at", State.now());
            if (J.i(t, "primary") == 1) {
                t.addProperty("primary", 0);
                for (JsonObject o : J.objs(s.list("timetables"))) {
                    if (J.l(o, "owner") == J.l(t, "owner") && J.i(o, "is_deleted") == 0 && J.s(o, "year").equals(J.s(t, "year"))
                            && J.s(o, "semester").equals(J.s(t, "semester"))) {
                        o.addProperty("primary", 1);
                        o.addProperty("updated_at", State.now());
                        break;
                    }
                }
            }
            return Resp.value(1);
        });
        r.add("api", "/update/timetable/table/name", USER, q -> {
            String data = q.f("data", "");
            int slash = data.indexOf('/');
            if (slash < 0) return Resp.value(0);
            JsonObject t = ownTable(s, q, Routes.parseLong(data.substring(0, slash), -1));
            String name = data.substring(slash + 1).trim();
            if (t == null || name.isEmpty()) return Resp.value(0);
            t.addProperty("name", name);
            t.addProperty("updated_at", State.now());
            return Resp.value(1);
        });
        r.add("api", "/update/timetable/table/primary", USER, q -> {
            JsonObject t = ownTable(s, q, q.fl("id", -1));
            if (t == null) return Resp.value(0);
            for (JsonObject o : J.objs(s.list("timetables"))) {
                if (J.l(o, "owner") == J.l(t, "owner") && J.s(o, "year").equals(J.s(t, "year")) && J.s(o, "semester").equals(J.s(t, "semester"))) {
                    int want = o == t ? 1 : 0;
                    if (J.i(o, "primary") != want) {
                        o.addProperty("primary", want);
                        o.addProperty("updated_at", State.now());
                    }
                }
            }
            return Resp.value(1);
        });
        r.add("api", "/update/timetable/table/private", USER, q -> {
            JsonObject t = ownTable(s, q, q.fl("id", -1));
            if (t == null) return Resp.value(0);
            t.addProperty("priv", (int) q.fl("priv", 0));
            t.addProperty("updated_at", State.now());
            return Resp.value(1);
        });
        r.add("api", "/update/timetable/subject/custom", USER, q -> {
            JsonObject data;
            try {
                data = JsonParser.parseString(q.f("data", "{}")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Resp.value(0);
            }
            long sid = q.fl("subject_id", -1);
            JsonObject custom = s.find("customSubjects", sid);
            if (custom == null || J.l(custom, "owner") != Routes.uid(q)) return Resp.value(0);
            JsonObject updated = customFromJson(sid, Routes.uid(q), Routes.parseLong(J.s(data, "timetable_id"), J.l(custom, "timetable")), data);
            for (String k : updated.keySet()) custom.add(k, updated.get(k));
            JsonObject table = s.find("timetables", J.l(custom, "timetable"));
            if (table != null) table.addProperty("updated_at", State.now());
            return Resp.value(1);
        });
        r.add("api", "/update/timetable/subject/details", USER, q -> {
            long sid = q.fl("subject_id", -1);
            if (sid <= 0) return Resp.value(0);
            JsonObject d = null;
            for (JsonObject o : J.objs(s.list("subjectDetails"))) {
                if (J.l(o, "owner") == Routes.uid(q) && J.l(o, "subject_id") == sid) d = o;
            }
            if (d == null) {
                d = J.o("owner", Routes.uid(q), "subject_id", sid);
                s.list("subjectDetails").add(d);
            }
            // The app omits the field it does not change (memo screen: no name; alias: no memo).
            if (q.f("memo") != null || !d.has("memo")) d.addProperty("memo", q.f("memo", ""));
            if (q.f("name") != null || !d.has("name")) d.addProperty("name", q.f("name", ""));
            d.addProperty("updated_at", State.now());
            return Resp.value(1);
        });
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The subject types of a semester's catalog in first-seen order; a type's filter id is its position + 1. */
    private static List<String> typeNames(List<JsonObject> catalog) {
        List<String> seen = new ArrayList<>();
        for (JsonObject c : catalog) {
            String type = J.s(c, "type");
            if (type != null && !seen.contains(type)) seen.add(type);
        }
        return seen;
    }

    private static String keywordField(JsonObject c, String type) {
        switch (type) {
            case "professor": return J.s(c, "professor", "");
            case "code": return J.s(c, "code", "");
            case "place": return placeString(c);
            case "name": return J.s(c, "name", "");
            default: return J.s(c, "name", "") + " " + J.s(c, "professor", "") + " " + J.s(c, "code", "");
        }
    }

    /** Every lecture time of the subject lies inside one of the chosen {day, start, end} ranges. */
    private static boolean withinTimes(JsonObject c, JsonArray ranges) {
        for (JsonObject t : J.objs(J.arr(c, "times"))) {
            boolean inside = false;
            for (JsonObject r : J.objs(ranges)) {
                if (J.i(r, "day") == J.i(t, "day") && J.i(r, "start") <= J.i(t, "start") && J.i(t, "end") <= J.i(r, "end")) inside = true;
            }
            if (!inside) return false;
        }
        return true;
    }

    private static JsonObject jsonObj(String text) {
        try {
            return text.isEmpty() ? null : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray jsonArr(String text) {
        try {
            return text.isEmpty() ? null : JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON array of numbers as strings ("3.0" becomes "3"); null when the part is not sent. */
    private static List<String> jsonStrings(String text) {
        JsonArray a = jsonArr(text);
        if (a == null) return null;
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            String v = e.getAsString();
            try {
                double d = Double.parseDouble(v);
                if (d == Math.floor(d)) v = String.valueOf((long) d);
            } catch (NumberFormatException ignored) {
            }
            out.add(v);
        }
        return out;
    }

    private static boolean visible(JsonObject t, boolean mine, boolean friend) {
        int priv = J.i(t, "priv");
        return mine || priv == 0 || (priv == 1 && friend);
    }

    private static JsonObject ownTable(State s, Req q, long id) {
        JsonObject t = s.find("timetables", id);
        return t == null || J.l(t, "owner") != Routes.uid(q) || J.i(t, "is_deleted") == 1 ? null : t;
    }

    private static JsonObject wizard(State s, long uid, String year, String semester) {
        return J.obj(J.obj(s.db, "wizards"), uid + "/" + year + "/" + semester);
    }

    private static List<Long> wizardIds(JsonElement group) {
        List<Long> ids = new ArrayList<>();
        if (!group.isJsonArray()) return ids;
        for (JsonElement e : group.getAsJsonArray()) {
            if (e.isJsonPrimitive()) ids.add(Routes.parseLong(e.getAsString(), -1));
            else if (e.isJsonObject()) ids.add(J.l(e.getAsJsonObject(), "id"));
        }
        return ids;
    }

    private static JsonObject customFromJson(long id, long uid, long tableId, JsonObject data) {
        JsonArray times = new JsonArray();
        for (JsonObject tp : J.objs(J.arr(data, "time_place"))) {
            times.add(J.o("day", J.i(tp, "day"), "start", J.i(tp, "starttime"), "end", J.i(tp, "endtime"), "place", J.s(tp, "place", "")));
        }
        return J.o("id", id, "owner", uid, "timetable", tableId, "name", J.s(data, "name", ""),
                "professor", J.s(data, "professor", ""), "times", times);
    }

    static List<JsonObject> catalog(State s, String year, String semester) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : J.objs(s.list("catalog"))) {
            if ((year == null || year.isEmpty() || year.equals(J.s(c, "year"))) && (semester == null || semester.isEmpty() || semester.equals(J.s(c, "semester")))) list.add(c);
        }
        return list;
    }

    static JsonObject findCatalog(State s, long id) { return s.find("catalog", id); }

    /** A catalog subject or a custom subject by id. */
    static JsonObject subject(State s, long id) {
        JsonObject c = s.find("catalog", id);
        return c != null ? c : s.find("customSubjects", id);
    }

    static String subjectName(State s, long id) {
        JsonObject c = subject(s, id);
        return c == null ? "" : J.s(c, "name", "");
    }

    static String clock(int units) {
        int minutes = units * 5;
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static String timeString(JsonObject subject) {
        List<String> parts = new ArrayList<>();
        for (JsonObject t : J.objs(J.arr(subject, "times"))) {
            parts.add(DAYS[Math.floorMod(J.i(t, "day"), 7)] + " " + clock(J.i(t, "start")) + "-" + clock(J.i(t, "end")));
        }
        return String.join(", ", parts);
    }

    static String placeString(JsonObject subject) {
        List<String> parts = new ArrayList<>();
        for (JsonObject t : J.objs(J.arr(subject, "times"))) {
            String p = J.s(t, "place", "");
            if (!p.isEmpty() && !parts.contains(p)) parts.add(p);
        }
        return String.join(", ", parts);
    }

    static Xml semestersXml(State s) {
        Xml x = Xml.el("semesters");
        for (JsonObject m : J.objs(s.list("semesters"))) {
            x.add(Xml.el("semester").a("year", J.s(m, "year")).a("semester", J.s(m, "semester"))
                    .a("start_date", J.s(m, "start_date")).a("end_date", J.s(m, "end_date"))
                    .a("is_formal", J.i(m, "is_formal")).a("is_supported", J.i(m, "is_supported"))
                    .a("has_subject_database", J.i(m, "has_subject_database")).a("has_syllabus", J.i(m, "has_syllabus"))
                    .a("updated_at", J.s(m, "updated_at")));
        }
        return x;
    }

    /** One {@code <table>} (Timetables.Timetable) with its days and subjects. */
    static Xml tableXml(State s, JsonObject t) {
        Xml table = Xml.el("table").a("id", J.l(t, "id")).a("name", J.s(t, "name", "")).a("year", J.s(t, "year"))
                .a("semester", J.s(t, "semester")).a("priv", J.i(t, "priv")).a("primary", J.i(t, "primary"))
                .a("is_deleted", J.i(t, "is_deleted")).a("created_at", J.s(t, "created_at", State.now()))
                .a("updated_at", J.s(t, "updated_at", State.now())).a("identifier", J.s(t, "identifier"));
        List<List<Xml>> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) days.add(new ArrayList<>());
        Xml nontimes = Xml.el("nontimes");
        for (long sid : J.longs(J.arr(t, "subjects"))) {
            JsonObject c = subject(s, sid);
            if (c == null) continue;
            boolean custom = s.find("customSubjects", sid) != null;
            long xid = custom ? -sid : sid;
            JsonArray times = J.arr(c, "times");
            if (times.size() == 0) {
                nontimes.add(Xml.el("nontime").a("id", xid).a("name", J.s(c, "name", "")).a("place", "")
                        .a("professor", J.s(c, "professor", "")).a("time", "").a("type", custom ? 1 : 0));
                continue;
            }
            for (JsonObject tp : J.objs(times)) {
                int day = Math.floorMod(J.i(tp, "day"), 7);
                days.get(day).add(Xml.el("subject").a("id", xid).a("name", J.s(c, "name", "")).a("professor", J.s(c, "professor", ""))
                        .a("internal_name", J.s(c, "code", custom ? "custom-" + sid : String.valueOf(sid)))
                        .a("starttime", J.i(tp, "start")).a("endtime", J.i(tp, "end"))
                        .a("time", DAYS[day] + " " + clock(J.i(tp, "start")) + "-" + clock(J.i(tp, "end")))
                        .a("place", J.s(tp, "place", "")).a("timestring", timeString(c)).a("placestring", placeString(c))
                        .a("type", custom ? 1 : 0));
            }
        }
        for (int d = 0; d < 7; d++) {
            if (!days.get(d).isEmpty()) table.add(Xml.el("day").a("value", d).addAll(days.get(d)));
        }
        if (!nontimes.isEmpty()) table.add(nontimes);
        return table;
    }

    static Xml subjectDetailsXml(State s, long uid, String since, String element) {
        Xml x = Xml.el(element).a("now", State.now());
        for (JsonObject d : J.objs(s.list("subjectDetails"))) {
            if (J.l(d, "owner") != uid) continue;
            if (!since.isEmpty() && J.s(d, "updated_at", "").compareTo(since) < 0) continue;
            x.add(Xml.el("details").a("subject_id", J.l(d, "subject_id")).a("name", J.s(d, "name", "")).a("memo", J.s(d, "memo", "")));
        }
        return x;
    }

    static Xml subjectSpecXml(State s, JsonObject c) {
        Xml x = Xml.el("subject").a("id", J.l(c, "id")).a("code", J.s(c, "code")).a("name", J.s(c, "name", ""))
                .a("professor", J.s(c, "professor", "")).a("type", J.s(c, "type")).a("grade", J.s(c, "grade"))
                .a("time", timeString(c)).a("place", placeString(c)).a("credit", J.i(c, "credit")).a("capacity", J.i(c, "capacity"))
                .a("popular", 0).a("target", J.s(c, "target", "")).a("notice", J.s(c, "notice", "")).a("lectureId", J.l(c, "id"))
                .a("lectureRate", J.s(c, "lectureRate", "0")).a("misc1", "").a("misc2", "").a("misc3", "").a("misc4", "");
        for (JsonObject tp : J.objs(J.arr(c, "times"))) {
            x.add(Xml.el("timeplace").a("day", J.i(tp, "day")).a("start", J.i(tp, "start")).a("end", J.i(tp, "end")).a("place", J.s(tp, "place", "")));
        }
        return x;
    }
}
