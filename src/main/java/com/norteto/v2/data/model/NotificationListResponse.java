/*
 * Maps a notification list response into NotificationItem and NotificationAdItem objects. The list
 * getters never return null, replacing a missing list with a new empty one. Each NotificationItem
 * carries a required Action telling what it opens, plus optional normal and active buttons that
 * extend Action with a required buttonText. Read flags are ints where any positive value means
 * read, and setIsRead writes back 1 or 0.
 */
package com.norteto.v2.data.model;

import java.util.ArrayList;
import java.util.List;

import util.DateFormatter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class NotificationListResponse {

    /**
     * Not inline and required: the notifications wrapper element must be present or parsing fails,
     * though it may hold no items.
     */
    @ElementList(name = "notifications")
    private List<NotificationItem> notifications;

    /**
     * Optional wrapper; when absent the field stays null and getNotificationAds supplies an empty
     * list.
     */
    @ElementList(name = "notificationAds", required = false)
    private List<NotificationAdItem> notificationAds;

    public List<NotificationAdItem> getNotificationAds() {

        // The empty fallback is new on every call and not stored, so adding to it does not change
        // this response.
        return notificationAds == null ? new ArrayList<>() : notificationAds;
    }

    public List<NotificationItem> getNotifications() {

        return notifications == null ? new ArrayList<>() : notifications;
    }

    @Root(name = "notification", strict = false)
    public static class NotificationItem {

        @Attribute
        private long id;

        @Attribute
        private String createdAt;

        @Attribute
        private int isRead;

        @Attribute
        private String title;

        @Attribute
        private String text;

        @Attribute(required = false)
        private String detailText;

        @Attribute
        private int iconType;

        /**
         * Required, so every notification element must contain an action element.
         */
        @Element
        private Action action;

        @Element(required = false)
        private NormalButton normalButton;

        @Element(required = false)
        private ActiveButton activeButton;

        /**
         * Leaves detailText, normalButton and activeButton null, so callers must allow for missing
         * buttons.
         */
        public NotificationItem(long id, String createdAt, int isRead, String title, String text, int iconType, Action action) {
            this.id = id;
            this.createdAt = createdAt;
            this.isRead = isRead;
            this.title = title;
            this.text = text;
            this.iconType = iconType;
            this.action = action;
        }

        public NotificationItem() {
        }

        public Action getAction() {

            return action;
        }

        public ActiveButton getActiveButton() {

            return activeButton;
        }

        public String getCreatedAt() {

            return createdAt;
        }

        public String getDetailtext() {

            return detailText;
        }

        /**
         * Passes createdAt to DateFormatter.parse and returns the toString of its result.
         */
        public String getFullTime() {

            return DateFormatter.parse(createdAt).toString();
        }

        public int getIconType() {

            return iconType;
        }

        public long getId() {

            return id;
        }

        /**
         * Any positive isRead counts as read; for example 2 gives true and 0 or -1 give false.
         */
        public boolean getIsRead() {

            return isRead > 0;
        }

        public NormalButton getNormalButton() {

            return normalButton;
        }

        public String getText() {

            return text;
        }

        public String getTitle() {

            return title;
        }

        /**
         * Stores 1 or 0; a null Boolean throws NullPointerException when it is unboxed.
         */
        public void setIsRead(Boolean isRead) {

            this.isRead = isRead ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Notification{" +
                    "id=" + id +
                    ", createdAt='" + createdAt + '\'' +
                    ", isRead='" + isRead + '\'' +
                    ", title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    ", detailText='" + detailText + '\'' +
                    ", iconType='" + iconType +
                    '}';
        }

        /**
         * No root name is set, so the element name comes from the field using it, such as action,
         * normalButton or activeButton; strict = false ignores unknown attributes.
         */
        @Root(strict = false)
        public static class Action {

            @Attribute
            private String type;

            /**
             * Boxed so missing ids stay null; the getters below turn them into 0.
             */
            @Attribute(required = false)
            private Long articleId;

            @Attribute(required = false)
            private Long boardId;

            @Attribute(required = false)
            private String boardName;

            @Attribute(required = false)
            private String body;

            @Attribute(required = false)
            private Long commentId;

            @Attribute(required = false)
            private Integer isBrowser;

            @Attribute(required = false)
            private String redirect;

            @Attribute(required = false)
            private String url;

            public Action(String type) {
                this.type = type;
            }

            public Action () {

            }

            /**
             * A missing articleId reads as 0, so callers cannot tell it apart from a real id of 0.
             */
            public long getArticleId() {

                return articleId == null ? 0 : articleId;
            }

            public long getBoardId() {

                return boardId == null ? 0 : boardId;
            }

            public String getBoardName() {

                return boardName;
            }

            public String getBody() {

                return body;
            }

            public long getCommentId() {

                return commentId == null ? 0 : commentId;
            }

            /**
             * A missing or non-positive isBrowser gives false; only a positive value gives true.
             */
            public boolean getIsBrowser () {

                return isBrowser != null && isBrowser > 0;
            }

            public String getRedirect() {

                return redirect;
            }

            public String getType() {

                return type;
            }

            public String getUrl() {

                return url;
            }

            @Override
            public String toString() {
                return "action{" +
                        "type='" + type + '\'' +
                        '}';
            }
        }

        /**
         * Inherits every Action attribute, including the required type, and adds a required
         * buttonText, so an activeButton element must carry both.
         */
        @Root(strict = false)
        public static class ActiveButton extends NotificationItem.Action {

            @Attribute
            private String buttonText;

            public String getButtonText() {

                return buttonText;
            }

            @Override
            public String toString() {
                return "activeButton{" +
                        "type='" + super.getType() + '\'' +
                        ", buttonText='" + buttonText + '\'' +
                        '}';
            }
        }

        /**
         * Has the same shape as ActiveButton; the two are kept apart only by the field and element
         * they map to.
         */
        @Root(strict = false)
        public static class NormalButton extends NotificationItem.Action {

            @Attribute
            private String buttonText;

            public String getButtonText() {

                return buttonText;
            }

            @Override
            public String toString() {
                return "normalButton{" +
                        "type='" + super.getType() + '\'' +
                        ", buttonText='" + buttonText + '\'' +
                        '}';
            }
        }
    }

    /**
     * Without strict = false, Simple XML's default strict mode rejects any attribute or element
     * not mapped below.
     */
    @Root(name = "notificationAd")
    public static class NotificationAdItem {

        @Attribute
        private String adIdentifier;

        @Attribute
        private long adId;

        @Attribute
        private long id;

        @Attribute
        private String createdAt;

        @Attribute
        private int isRead;

        @Attribute
        private String title;

        @Attribute
        private String text;

        @Attribute
        private String iconUrl;

        @Attribute
        private String url;

        @Attribute(required = false)
        private String appSchemeUrl;

        @Attribute(required = false)
        private String intentUrl;

        @Attribute(required = false)
        private String intentPackageName;

        /**
         * Optional but a primitive, so a missing attribute reads as 0 and getIsBrowser returns
         * false.
         */
        @Attribute(required = false)
        private int isBrowser;

        @Attribute(required = false)
        private String buttonText;

        @Attribute(required = false)
        private String badgeText;

        public NotificationAdItem() {
        }

        /**
         * Leaves the optional URLs, buttonText and badgeText null and isBrowser at 0.
         */
        public NotificationAdItem(long id, String createdAt, int isRead, String title,
                                  String text, String iconUrl, String url, long adId, String adIdentifier) {
            this.id = id;
            this.createdAt = createdAt;
            this.isRead = isRead;
            this.title = title;
            this.text = text;
            this.iconUrl = iconUrl;
            this.url = url;
            this.adId = adId;
            this.adIdentifier = adIdentifier;
        }

        public long getAdId() {

            return adId;
        }

        public String getAdIdentifier() {

            return adIdentifier;
        }

        public String getAppSchemeUrl() {

            return appSchemeUrl;
        }

        public String getBadgeText() {

            return badgeText;
        }

        public String getButtonText() {

            return buttonText;
        }

        public String getCreatedAt() {

            return createdAt;
        }

        public String getIconUrl() {

            return iconUrl;
        }

        public long getId() {

            return id;
        }

        public String getIntentPackageName() {

            return intentPackageName;
        }

        public String getIntentUrl() {

            return intentUrl;
        }

        /**
         * Any positive value counts as a browser open; 0, including the default for a missing
         * attribute, does not.
         */
        public boolean getIsBrowser() {

            return isBrowser > 0;
        }

        public boolean getIsRead() {

            return isRead > 0;
        }

        public String getText() {

            return text;
        }

        public String getTitle() {

            return title;
        }

        public String getUrl() {

            return url;
        }

        public void setCreatedAt(String createdAt) {

            this.createdAt = createdAt;
        }

        /**
         * Stores 1 or 0; passing null throws NullPointerException on unboxing.
         */
        public void setIsRead(Boolean isRead) {

            this.isRead = isRead ? 1 : 0;
        }

        @Override
        public String toString() {
            return "NotificationAd{" +
                    "id=" + id +
                    ", createdAt='" + createdAt + '\'' +
                    ", isRead='" + isRead + '\'' +
                    ", title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", url='" + url + '\'' +
                    ", adId='" + adId + '\'' +
                    ", adIdentifier='" + adIdentifier +
                    '}';
        }
    }
}
