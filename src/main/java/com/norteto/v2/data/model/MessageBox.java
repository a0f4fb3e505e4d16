/*
 * Maps a response XML element holding a flat list of message elements and an optional is_anonym
 * flag. Only the nested Message type is Parcelable, so single messages can be passed through a
 * Parcel but the box cannot. Each Message field is a required attribute. Messages are parcelled in
 * one fixed order that their Parcel constructor mirrors.
 */
package com.norteto.v2.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class MessageBox {

    /**
     * inline = true means each message element sits directly under response, with no wrapping
     * element. required = false lets a response with no messages parse, in which case the list may
     * be null.
     */
    @ElementList(inline = true, empty = false, required = false)
    private List<Message> messages;

    @Attribute(name = "is_anonym", required = false)
    private Integer isAnonym;

    public MessageBox() {
    }

    public List<Message> getMessages() {
        return messages;
    }

    public Boolean isAnonym() {
        // Tri-state result: null when is_anonym was absent, true only for 1, and false for any
        // other value. Unboxing the result into a boolean fails when it is null.
        return (isAnonym == null) ? null : (isAnonym == 1);
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Root(name = "message", strict = false)
    public static class Message implements Parcelable {
        @Attribute
        private long id;
        @Attribute
        private int type;
        @Attribute
        private String text;
        @Attribute(name = "created_at")
        private String createdAt;

        public Message() {
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "MessageBoxListItem{" +
                    "id=" + id +
                    ", type='" + type + '\'' +
                    ", text='" + text + '\'' +
                    ", createdAt='" + createdAt +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match Message(Parcel), or every later field is read from the
            // wrong slot.
            dest.writeLong(this.id);
            dest.writeInt(this.type);
            dest.writeString(this.text);
            dest.writeString(this.createdAt);
        }


        public Message(Parcel in) {
            this.id = in.readLong();
            this.type = in.readInt();
            this.text = in.readString();
            this.createdAt = in.readString();
        }

        /**
         * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild
         * messages, one at a time or as arrays.
         */
        public static final Creator<Message> CREATOR =
                new Creator<Message>() {
                    @Override
                    public Message createFromParcel(Parcel source) {
                        return new Message(source);
                    }

                    @Override
                    public Message[] newArray(int size) {
                        return new Message[size];
                    }
                };
    }
}
