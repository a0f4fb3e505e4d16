/*
 * Describes another user's timetable view: one optional table, a list of primary table references
 * by year, semester and identifier, and a user element. The user element's flags tell whether the
 * table is the viewer's own or a friend's. The root tolerates unknown content, but the nested User
 * and PrimaryTable roots are strict, so an unexpected attribute on them fails the parse. toString
 * puts the three parts on separate lines.
 */
package com.norteto.v2.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class FriendTimetable {
    @Element(name = "table", required = false)
    private Timetables.Timetable timetable;

    /**
     * Expects a primaryTables wrapper element holding the entries; the field is null when the
     * wrapper is absent.
     */
    @ElementList(name = "primaryTables", required = false)
    private List<PrimaryTable> primaryTables;

    @Element(name = "user", required = false)
    private User user;

    public List<PrimaryTable> getPrimaryTables() {
        return primaryTables;
    }

    public Timetables.Timetable getTimetable() {
        return timetable;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "FriendTimetable{" +
                "timetable=" + timetable +
                "\nuser=" + user +
                "\nprimaryTimetables=" + primaryTables;
    }

    @Root(name = "user")
    public static class User {
        @Attribute(required = false)
        private String name;

        /**
         * Kept as strings. The getters treat only the exact text 1 as true, so null, 0 or true all
         * read as false.
         */
        @Attribute(required = false)
        private String isMine;

        @Attribute(required = false)
        private String isFriend;

        public boolean getIsFriend() {
            // The null check comes first so that a missing attribute yields false instead of
            // throwing.
            return isFriend != null && isFriend.equals("1");
        }

        public boolean getIsMine() {
            return isMine != null && isMine.equals("1");
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "User{" +
                    "name=" + name +
                    ", isMine=" + isMine +
                    ", isFriend=" + isFriend + '}';
        }
    }

    @Root(name = "primaryTable")
    public static class PrimaryTable {
        @Attribute(required = false)
        private String year;

        @Attribute(required = false)
        private String semester;

        /**
         * Kept as strings as sent; year and semester are not turned into numbers here.
         */
        @Attribute(required = false)
        private String identifier;

        public String getIdentifier() {
            return identifier;
        }

        public String getSemester() {
            return semester;
        }

        public String getYear() {
            return year;
        }

        @Override
        public String toString() {
            return "PrimaryTable{" +
                    "year=" + year +
                    ", semester=" + semester +
                    ", identifier=" + identifier + '}';
        }
    }
}
