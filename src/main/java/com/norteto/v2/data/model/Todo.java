/*
 * Models a to-do list response that the Simple XML framework fills from annotated fields. The
 * outer response holds a list of items and an optional now attribute, and filters that list into
 * the items due today or tomorrow that are neither closed nor deleted. The nested item type
 * carries one entry's attributes. It is Parcelable, so its Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Response equality depends only on the item list.
 */
package com.norteto.v2.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import format.DateFormatFactory;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import binding.ViewBindings;

@Root(name = "response", strict = false)
public class Todo {

    /**
     * Inline list, so item elements sit directly under the response element. Because it is not
     * required, the list stays null when no items are present, and both date filters return null
     * in that case.
     */
    @ElementList(inline = true, empty = false, required = false)
    private List<TodoItem> todolists;

    /**
     * Optional attribute. It is left out of equals and hashCode, so two responses that differ only
     * here compare equal.
     */
    @Attribute(required = false)
    private String now;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Todo todo = (Todo) o;

        // Only the item list decides equality, which matches hashCode hashing that single field.
        return ViewBindings.areEqual(todolists, todo.todolists);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{todolists});
    }

    public String getNow() {
        return now;
    }

    /**
     * Formats the current date with the yyyy-MM-dd pattern and compares it as a string against
     * each item's date. It keeps items that are neither closed nor deleted. It returns null both
     * when the list is absent and when nothing matches, never an empty list.
     */
    public List<TodoItem> getTodayTodolists() {
        DateFormat dateFormat = DateFormatFactory.create("yyyy-MM-dd");
        List<TodoItem> today = new ArrayList<>();
        if (todolists == null) {
            return null;
        }
        for (TodoItem todoItem : todolists) {
            String date = todoItem.getDate();
            // Plain string equality, so an item's date must be written in exactly the same pattern
            // to match.
            if (dateFormat.format(new Date()).equals(date)) {
                if (!todoItem.isClosed() && !todoItem.isDeleted()) {
                    today.add(todoItem);
                }
            }
        }

        // An empty result becomes null, so callers must check for null rather than for an empty
        // list.
        if (today.size() == 0) {
            return null;
        } else {
            return today;
        }
    }

    public List<TodoItem> getTodolists() {
        return todolists;
    }

    /**
     * Same filter as the today variant, but compared against the date one day ahead. Null is
     * returned for a missing list or no matches.
     */
    public List<TodoItem> getTomorrowTodolists() {
        DateFormat dateFormat = DateFormatFactory.create("yyyy-MM-dd");
        List<TodoItem> tomorrow = new ArrayList<>();
        if (todolists == null) {
            return null;
        }
        for (TodoItem todoItem : todolists) {
            String date = todoItem.getDate();
            // One day is added as a fixed 1000 * 60 * 60 * 24 = 86,400,000 milliseconds past the
            // current instant before formatting.
            if (dateFormat.format(new Date(new Date().getTime() + (1000 * 60 * 60 * 24))).equals(date)) {
                if (!todoItem.isClosed() && !todoItem.isDeleted()) {
                    tomorrow.add(todoItem);
                }
            }
        }

        if (tomorrow.size() == 0) {
            return null;
        } else {
            return tomorrow;
        }
    }

    public void setTodolists(List<TodoItem> todolists) {
        this.todolists = todolists;
    }

    /**
     * One item element. Its closed and deleted flags arrive as integer attributes and are exposed
     * as booleans.
     */
    @Root(name = "item", strict = false)
    public static class TodoItem implements Parcelable {

        /**
         * Rebuilds items through the Parcel constructor, so it depends on that constructor's read
         * order.
         */
        public static final Creator<TodoItem> CREATOR = new Creator<TodoItem>() {
            @Override
            public TodoItem createFromParcel(Parcel source) {
                return new TodoItem(source);
            }

            @Override
            public TodoItem[] newArray(int size) {
                return new TodoItem[size];
            }
        };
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
         * Stored as received. isClosed() treats only the value 1 as closed, and isDeleted below
         * works the same way.
         */
        @Attribute(name = "is_closed")
        private int isClosed;
        @Attribute(name = "is_deleted")
        private int isDeleted;
        @Attribute(name = "created_at")
        private String createdAt;
        @Attribute(name = "updated_at")
        private String updatedAt;

        public TodoItem() {
        }

        /**
         * Reads an int, five strings, two ints and two strings, the exact sequence writeToParcel
         * writes. Changing either side alone shifts every later field.
         */
        public TodoItem(Parcel in) {
            this.id = in.readInt();
            this.text = in.readString();
            this.subjectId = in.readString();
            this.subjectName = in.readString();
            this.date = in.readString();
            this.time = in.readString();
            this.isClosed = in.readInt();
            this.isDeleted = in.readInt();
            this.createdAt = in.readString();
            this.updatedAt = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TodoItem todoItem = (TodoItem) o;

            // Compares all ten fields. hashCode uses the same set, so equal items hash alike.
            return id == todoItem.id &&
                    isClosed == todoItem.isClosed &&
                    isDeleted == todoItem.isDeleted &&
                    ViewBindings.areEqual(text, todoItem.text) &&
                    ViewBindings.areEqual(subjectId, todoItem.subjectId) &&
                    ViewBindings.areEqual(subjectName, todoItem.subjectName) &&
                    ViewBindings.areEqual(date, todoItem.date) &&
                    ViewBindings.areEqual(time, todoItem.time) &&
                    ViewBindings.areEqual(createdAt, todoItem.createdAt) &&
                    ViewBindings.areEqual(updatedAt, todoItem.updatedAt);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{id, isClosed, isDeleted, text, subjectId,
                    subjectName, date, time, createdAt, updatedAt});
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
         * The subject id is kept as a string. Empty means no subject and maps to 0, and any other
         * value is parsed as an integer. The field must be non-null here.
         */
        public int getSubjectId() {
            if (subjectId.isEmpty()) {
                return 0;
            }
            return Integer.valueOf(subjectId);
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
         * Prepends a fixed date so the full date-time pattern can parse the stored time, then
         * keeps only hours and minutes. For example, "09:05:30" becomes "09:05". An empty string
         * is returned when parsing fails.
         */
        public String getTimeAs24Format() {
            SimpleDateFormat timeFormat_Internal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

            try {
                // The time must contain hours, minutes and seconds to fit the HH:mm:ss part of the
                // pattern.
                Date date = timeFormat_Internal.parse("2015-07-21 " + time);
                return timeFormat.format(date);
            } catch (ParseException e) {

            }

            return "";
        }

        public int getTimeMinutes() {
            // time is "HH:mm..." : two-digit hour, then two-digit minutes after the colon
            String hour = time.substring(0, 2);
            String minutes = time.substring(3, 5);

            // Minutes since midnight. For example, "13:45:00" gives 13 * 60 + 45 = 825.
            return Integer.parseInt(hour) * 60 + Integer.parseInt(minutes);
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public boolean isClosed() {
            return isClosed == 1;
        }

        public boolean isDeleted() {
            return isDeleted == 1;
        }

        @Override
        public String toString() {
            return "TodoItem{" +
                    "id=" + id +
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
            // The write order is fixed and must stay in step with the Parcel constructor above.
            dest.writeInt(this.id);
            dest.writeString(this.text);
            dest.writeString(this.subjectId);
            dest.writeString(this.subjectName);
            dest.writeString(this.date);
            dest.writeString(this.time);
            dest.writeInt(this.isClosed);
            dest.writeInt(this.isDeleted);
            dest.writeString(this.createdAt);
            dest.writeString(this.updatedAt);
        }
    }
}
