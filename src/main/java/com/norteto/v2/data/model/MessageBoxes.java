/*
 * Maps an XML response (via Simple XML) into a list of message-box summaries plus an optional
 * server time attribute. The parser fills the fields directly; appendBoxes then merges later pages
 * into the same list, and getBoxes hides a missing list behind an empty one. Each MessageBoxItem
 * is Parcelable, and its Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.norteto.v2.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class MessageBoxes {

    /**
     * Inline means the box elements sit directly under the response element; when none are present
     * the field stays null rather than an empty list.
     */
    @ElementList(inline = true, required = false, empty = false)
    private List<MessageBoxItem> boxes;

    @Attribute(required = false)
    private String now_time;

    /**
     * When no list exists yet, the passed list object itself is adopted, so later appends grow the
     * caller's list; otherwise its items are added to the end, keeping server order across pages,
     * and a null argument there makes addAll throw.
     */
    public void appendBoxes(List<MessageBoxItem> boxList) {

        if (boxes == null) {

            boxes = boxList;

        } else {

            boxes.addAll(boxList);
        }
    }

    /**
     * The empty fallback is a new list that is not stored, so items added to it are lost and boxes
     * stays null.
     */
    public List<MessageBoxItem> getBoxes() {

        return boxes == null ? new ArrayList<>() : boxes;
    }

    public String getNowTime() {

        return now_time;
    }

    public void setBoxes(List<MessageBoxItem> boxList) {

        this.boxes = boxList;
    }

    @Root(name = "box", strict = false)
    public static class MessageBoxItem implements Parcelable {

        @Attribute
        private long id;

        @Attribute
        private String nickname;

        @Attribute(name = "unread_count")
        private int unreadCount;

        @Attribute(name = "last_message_text")
        private String lastMessageText;

        @Attribute(name = "last_message_created_at")
        private String lastMessageCreatedAt;

        @Attribute(name = "is_deleted")
        private int isDeleted;

        @Attribute(name = "updated_time")
        private String updatedTime;

        public MessageBoxItem() {
        }

        /**
         * Field order must match writeToParcel one for one: id, nickname, unreadCount,
         * lastMessageText, lastMessageCreatedAt, isDeleted, updatedTime.
         */
        public MessageBoxItem(Parcel in) {
            id = in.readLong();
            nickname = in.readString();
            unreadCount = in.readInt();
            lastMessageText = in.readString();
            lastMessageCreatedAt = in.readString();
            isDeleted = in.readInt();
            updatedTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(nickname);
            dest.writeInt(unreadCount);
            dest.writeString(lastMessageText);
            dest.writeString(lastMessageCreatedAt);
            dest.writeInt(isDeleted);
            dest.writeString(updatedTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MessageBoxItem> CREATOR = new Creator<MessageBoxItem>() {
            @Override
            public MessageBoxItem createFromParcel(Parcel in) {
                return new MessageBoxItem(in);
            }

            @Override
            public MessageBoxItem[] newArray(int size) {
                return new MessageBoxItem[size];
            }
        };

        public long getId() {

            return id;
        }

        public String getLastMessageCreatedAt() {

            return lastMessageCreatedAt;
        }

        public String getLastMessageText() {

            return lastMessageText;
        }

        public String getNickname() {

            return nickname;
        }

        public int getUnreadCount() {

            return unreadCount;
        }

        public String getUpdatedTime() {

            return updatedTime;
        }

        /**
         * Only the exact value 1 counts as deleted; 0, 2 or -1 all give false.
         */
        public boolean isDeleted() {

            return isDeleted == 1;
        }

        /**
         * Changes only this in-memory copy; nothing here sends the read state anywhere.
         */
        public void setRead () {

            unreadCount = 0;
        }

        @Override
        public String toString() {
            return "MessageBoxListItem{" +
                    "id=" + id +
                    ", nickname='" + nickname + '\'' +
                    ", unreadCount='" + unreadCount + '\'' +
                    ", lastMessageText='" + lastMessageText + '\'' +
                    ", lastMessageCreatedAt='" + lastMessageCreatedAt + '\'' +
                    ", isDeleted='" + isDeleted + '\'' +
                    ", updatedTime='" + updatedTime +
                    '}';
        }
    }
}
