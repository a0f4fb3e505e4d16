package com.zalrivia.everytime.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.Objects;

/**
 * With strict set to false, elements and attributes in the response that have no matching field
 * are skipped instead of failing the parse.
 */
@Root(name = "response", strict = false)
public class Todo {
    private static final DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Inline means item elements sit directly under the root with no wrapping element; because the
     * list isn't required, a response with no items leaves this field null rather than empty.
     */
    @ElementList(empty = false, inline = true, required = false)
    private List<TodoItem> todolists;

    @Attribute(required = false)
    private String now;

    public static DateTimeFormatter getDateTimeFormat() {
        return dateTimeFormat;
    }

    /**
     * Only the item list takes part in equality and in hashCode, so two responses differing only
     * in now compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Todo todo = (Todo) o;
        return Objects.equals(todolists, todo.todolists);
    }

    public String getNow() {
        return now;
    }

    /**
     * Returns today's items that are neither closed nor deleted, in list order; returns null both
     * when no list was parsed and when nothing matches, so callers never get an empty list.
     */
    public List<TodoItem> getTodayTodolists() {
        List<TodoItem> result = new ArrayList<TodoItem>();

        // Uses the device clock in the default time zone, and matching is plain string equality,
        // so an item matches only if its date attribute has exactly this yyyy-MM-dd form.
        String today = new DateTime().toString("yyyy-MM-dd");
        if (todolists == null) {
            return null;
        }
        for (TodoItem todolist : todolists) {
            if (today.equals(todolist.getDate()) && !todolist.isClosed() && !todolist.isDeleted()) {
                result.add(todolist);
            }
        }

        if (result.isEmpty()) {
            return null;
        } else {
            return result;
        }
    }

    public List<TodoItem> getTodolists() {
        return todolists;
    }

    /**
     * Same filter and same null results as getTodayTodolists, applied to the date one day ahead.
     */
    public List<TodoItem> getTomorrowTodolists() {
        List<TodoItem> result = new ArrayList<TodoItem>();

        // Adds 86,400,000 ms (24 hours) to the current instant before formatting, e.g. a call at
        // 22:00 yields the next calendar day's date string.
        String tomorrow = new DateTime(new Date().getTime() + 1000 * 60 * 60 * 24).toString("yyyy-MM-dd");
        if (todolists == null) {
            return null;
        }
        for (TodoItem todolist : todolists) {
            if (tomorrow.equals(todolist.getDate()) && !todolist.isClosed() && !todolist.isDeleted()) {
                result.add(todolist);
            }
        }

        if (result.isEmpty()) {
            return null;
        } else {
            return result;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(todolists);
    }

    public void setTodolists(List<TodoItem> todolists) {
        this.todolists = todolists;
    }

    /**
     * Every attribute here is required by default in Simple XML, so an item element missing any of
     * them fails the whole parse.
     */
    @Root(name = "item", strict = false)
    public static class TodoItem implements Parcelable, Comparable<TodoItem> {
        @Attribute
        private int id;

        @Attribute
        private String text;

        @Attribute(name = "subject_id")
        private String subjectId;

        @Attribute(name = "subject_name")
        private String subjectName;

        @Attribute
        private String date;

        @Attribute
        private String time;

        /**
         * Kept as the raw int from XML; isClosed() and isDeleted() treat only 1 as true, and
         * setClosed writes back 1 or 0.
         */
        @Attribute(name = "is_closed")
        private int isClosed;

        @Attribute(name = "is_deleted")
        private int isDeleted;

        @Attribute(name = "created_at")
        private String createdAt;

        @Attribute(name = "updated_at")
        private String updatedAt;

        public static final Parcelable.Creator<TodoItem> CREATOR = new Parcelable.Creator<TodoItem>() {
            @Override
            public TodoItem createFromParcel(Parcel p) {
                return new TodoItem(p);
            }

            @Override
            public TodoItem[] newArray(int size) {
                return new TodoItem[size];
            }

        };

        public TodoItem() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding or reordering a
         * field means changing both together, or values shift into the wrong fields.
         */
        public TodoItem(Parcel p) {
            id = p.readInt();
            text = p.readString();
            subjectId = p.readString();
            subjectName = p.readString();
            date = p.readString();
            time = p.readString();
            isClosed = p.readInt();
            isDeleted = p.readInt();
            createdAt = p.readString();
            updatedAt = p.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Compares the same ten fields that hashCode hashes; keep the two lists in step when
         * fields change.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TodoItem todoItem = (TodoItem) o;
            return id == todoItem.id
                    && isClosed == todoItem.isClosed
                    && isDeleted == todoItem.isDeleted
                    && Objects.equals(text, todoItem.text)
                    && Objects.equals(subjectId, todoItem.subjectId)
                    && Objects.equals(subjectName, todoItem.subjectName)
                    && Objects.equals(date, todoItem.date)
                    && Objects.equals(time, todoItem.time)
                    && Objects.equals(createdAt, todoItem.createdAt)
                    && Objects.equals(updatedAt, todoItem.updatedAt);
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        /**
         * An empty subjectId yields 0; anything else is parsed as a decimal int, so a non-numeric
         * string throws NumberFormatException.
         */
        public int getSubjectId() {
            if (subjectId.isEmpty()) {
                return 0;
            } else {
                return Integer.parseInt(subjectId);
            }
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        /**
         * Prefixes a fixed date so the full date-time pattern can parse the time, then prints only
         * hours and minutes, e.g. 09:05:30 gives 09:05; a time that fails to parse gives an empty
         * string.
         */
        public String getTimeAs24Format() {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");

            try {
                return displayFormat.format(parseFormat.parse("2015-07-21 " + time));
            } catch (ParseException e) {
                return "";
            }
        }

        // time is "HH:mm:ss"
        public int getTimeMinutes() {
            // Reads fixed character positions, so hours must sit at 0-1 and minutes at 3-4; e.g.
            // 13:45:00 gives 13*60+45 = 825 minutes since midnight.
            String hoursString = time.substring(0, 2);
            String minutesString = time.substring(3, 5);
            int hours = 60 * Integer.parseInt(hoursString);
            int minutes = Integer.parseInt(minutesString);
            return hours + minutes;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, text, subjectId, subjectName, date, time, isClosed, isDeleted, createdAt, updatedAt);
        }

        public boolean isClosed() {
            return isClosed == 1;
        }

        public void setClosed(boolean closed) {
            isClosed = closed ? 1 : 0;
        }

        public boolean isDeleted() {
            return isDeleted == 1;
        }

        @Override
        public String toString() {
            return "TodoItem{" +
                    "id=" + id +
                    ", text='" + text + '\'' +
                    ", subjectId='" + subjectId + '\'' +
                    ", subjectName='" + subjectName + '\'' +
                    ", date='" + date + '\'' +
                    ", time='" + time + '\'' +
                    ", isClosed='" + isClosed + '\'' +
                    ", isDeleted='" + isDeleted + '\'' +
                    ", createdAt='" + createdAt + '\'' +
                    ", updatedAt='" + updatedAt +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(text);
            dest.writeString(subjectId);
            dest.writeString(subjectName);
            dest.writeString(date);
            dest.writeString(time);
            dest.writeInt(isClosed);
            dest.writeInt(isDeleted);
            dest.writeString(createdAt);
            dest.writeString(updatedAt);
        }

        /**
         * Dated items sort chronologically and come before undated ones.
         */
        @Override
        public int compareTo(TodoItem another) {
            if (!getDate().isEmpty() && !another.getDate().isEmpty()) {
                DateTime first;
                DateTime second;
                try {
                    // A missing or empty time counts as 23:59:59, so an untimed item sorts after
                    // every timed item on the same date.
                    if (getTime() != null && !getTime().isEmpty()) {
                        first = Todo.getDateTimeFormat().parseDateTime(getDate() + " " + getTime());
                    } else {
                        first = Todo.getDateTimeFormat().parseDateTime(getDate() + " 23:59:59");
                    }
                    if (another.getTime() != null && !another.getTime().isEmpty()) {
                        second = Todo.getDateTimeFormat().parseDateTime(another.getDate() + " " + another.getTime());
                    } else {
                        second = Todo.getDateTimeFormat().parseDateTime(another.getDate() + " 23:59:59");
                    }
                } catch (IllegalArgumentException e) {
                    // If either combined string fails to parse, the two items are treated as
                    // equal.
                    return 0;
                }

                return first.compareTo(second);
            } else if (getDate().isEmpty()) {
                if (another.getDate().isEmpty()) {
                    // Both undated: returns 1 when this id is less than or equal, so larger ids
                    // come first, e.g. ids 3 and 7 put 7 ahead of 3.
                    return getId() <= another.getId() ? 1 : -1;
                } else {
                    // Only this item is undated, so it sorts after the dated one.
                    return 1;
                }
            } else {
                // Only the other item is undated, so this dated item sorts first.
                return -1;
            }
        }
    }
}
