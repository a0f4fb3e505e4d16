/*
 * Models a friend list response: inline friend and friendrequest entries, a notNeedToUpdate marker
 * and optional message fields. FriendRequest extends Friend, so both lists share the id, name and
 * identifier attributes, and requests add a required school. getFriends never returns null, and
 * setFriends lets callers replace the list after parsing.
 */
package com.norteto.v2.data.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class Friends {
    /**
     * Entries appear directly under the root with no wrapper element; the field may be null when
     * none are present.
     */
    @ElementList(empty = false, inline = true, required = false)
    private List<Friend> friends;
    @ElementList(empty = false, inline = true, required = false)
    private List<FriendRequest> friendRequests;
    @Attribute(required = false)
    private String notNeedToUpdate;
    @Attribute(required = false)
    private int actionCode;
    @Attribute(required = false)
    private String title;
    @Attribute(required = false)
    private String content;
    @Attribute(required = false)
    private String buttonText;
    @Attribute(required = false)
    private String actionUrl;

    public List<FriendRequest> getFriendRequests() {
        return friendRequests;
    }

    public List<Friend> getFriends() {
        // Returns a new empty list when none was parsed. Items added to that list are not stored
        // back, so use setFriends to keep changes.
        return friends == null ? new ArrayList<>() : friends;
    }

    public String getNotNeedToUpdate() {
        return notNeedToUpdate;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }

    @Override
    public String toString() {
        return "Friends{" +
                "friends=" + friends +
                ", friendRequests=" + friendRequests +
                ", notNeedToUpdate=" + notNeedToUpdate +
                '}';
    }

    @Root(name = "friend")
    public static class Friend {
        /**
         * Boxed so that an absent id stays null; getId turns that into 0.
         */
        @Attribute(required = false)
        private Long id;

        @Attribute(name = "userid", required = false)
        private String userId;

        /**
         * name and identifier are both required, so a friend element lacking either fails the
         * parse.
         */
        @Attribute
        private String name;

        @Attribute(name = "updated_at", required = false)
        private String updatedAt;

        /**
         * Stays null when absent and reads as false in isBreak; only 1 reads as true.
         */
        @Attribute(name = "is_break", required = false)
        private Integer isBreak;

        @Attribute(name = "identifier")
        private String identifier;

        /**
         * Has no XML annotation, so the parser does not fill it; it stays null unless assigned.
         */
        private List<List<String>> consonantVowel;

        public long getId() {
            return id == null ? 0 : id;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isBreak() {
            return isBreak != null && isBreak == 1;
        }

        @Override
        public String toString() {
            return "Friend{" +
                    "id=" + id +
                    ", userId='" + userId + '\'' +
                    ", name='" + name + '\'' +
                    ", updatedAt='" + updatedAt + '\'' +
                    ", isBreak=" + isBreak +
                    "', identifier=" + identifier +
                    ", consonantVowel=" + consonantVowel +
                    '}';
        }
    }

    @Root(name = "friendrequest")
    public static class FriendRequest extends Friend {
        /**
         * Required, so a friendrequest element without school fails to parse; the inherited Friend
         * attributes apply as well.
         */
        @Attribute
        private String school;

        public String getSchool() {
            return school;
        }
    }

}
