/*
 * Maps an XML response, read through Simple XML annotations, into a list of notifications and an
 * optional list of notification ads. Each notification carries a required action element and may
 * carry a normal button and an active button. Both buttons extend Action, so they share its
 * attributes. Flag attributes arrive as integers and the getters turn them into booleans. Absent
 * optional numbers become 0 and absent lists become fresh empty lists, so callers can read them
 * without null checks.
 */
package com.zalrivia.everytime.data.model;

import app.text.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, elements and attributes in the response that have no matching field
 * are skipped instead of failing the read.
 */
@Root(name = "response", strict = false)
public class NotificationListResponse {
    /**
     * Optional, so a response without a notificationAds element leaves this null, and
     * getNotificationAds hides that null.
     */
    @ElementList(name = "notificationAds", required = false)
    private List<NotificationAdItem> notificationAds;

    /**
     * Required, unlike the ads list, so a response missing this element fails to deserialize.
     */
    @ElementList(name = "notifications")
    private List<NotificationItem> notifications;

    /**
     * Returns a new empty list on each call when the field is null, so items added to that result
     * are not kept on this object; getNotifications works the same way.
     */
    public List<NotificationAdItem> getNotificationAds() {
        return notificationAds == null ? new ArrayList<>() : notificationAds;
    }

    public List<NotificationItem> getNotifications() {
        return notifications == null ? new ArrayList<>() : notifications;
    }

    /**
     * One notification: apart from detailText and the two buttons, every attribute and the action
     * element must be present for the read to succeed.
     */
    @Root(name = "notification", strict = false)
    public static class NotificationItem {
        @Attribute
        private long id;

        @Attribute
        private String createdAt;

        /**
         * Read as an integer flag; getIsRead treats any value above 0 as read.
         */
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
         * Required element, so every successfully read notification has a non-null action.
         */
        @Element
        private Action action;

        @Element(required = false)
        private NormalButton normalButton;

        @Element(required = false)
        private ActiveButton activeButton;

        public NotificationItem() {
        }

        /**
         * Builds an item in code without XML; detailText and both buttons stay null.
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
         * Passes the raw createdAt string to TimeFormatter.formatChatDate and returns the text
         * form of its result.
         */
        public String getFullTime() {
            return TimeFormatter.formatChatDate(createdAt).toString();
        }

        public int getIconType() {
            return iconType;
        }

        public long getId() {
            return id;
        }

        /**
         * A value of 1 gives true, while 0 or a negative value gives false.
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
         * Leaves out the action and both button objects.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Notification{");
            builder.append("id=").append(id);
            builder.append(", createdAt='").append(createdAt).append('\'');
            builder.append(", isRead='").append(isRead).append('\'');
            builder.append(", title='").append(title).append('\'');
            builder.append(", text='").append(text).append('\'');
            builder.append(", detailText='").append(detailText).append('\'');
            builder.append(", iconType='").append(iconType);
            builder.append('}');

            return builder.toString();
        }

        /**
         * A labelled button whose type, url and target ids come from the inherited Action
         * attributes on the same element.
         */
        @Root(strict = false)
        public static class ActiveButton extends Action {
            @Attribute
            private String buttonText;

            public String getButtonText() {
                return buttonText;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("activeButton{");
                // type is private to Action, so it is read through the inherited getter.
                builder.append("type='").append(super.getType()).append('\'');
                builder.append(", buttonText='").append(buttonText).append('\'');
                builder.append('}');

                return builder.toString();
            }
        }

        /**
         * Same shape as ActiveButton; only the label that toString prints differs.
         */
        @Root(strict = false)
        public static class NormalButton extends Action {
            @Attribute
            private String buttonText;

            public String getButtonText() {
                return buttonText;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("normalButton{");
                builder.append("type='").append(super.getType()).append('\'');
                builder.append(", buttonText='").append(buttonText).append('\'');
                builder.append('}');

                return builder.toString();
            }
        }

        /**
         * Only type is required here. The other attributes are boxed, so an absent value is null
         * rather than 0, and the getters then map that null to 0 or false.
         */
        @Root(strict = false)
        public static class Action {
            @Attribute
            private String type;

            @Attribute(required = false)
            private Integer isBrowser;

            @Attribute(required = false)
            private String url;

            /**
             * Boxed so an absent boardId stays null at read time; getBoardId still reports it as
             * 0.
             */
            @Attribute(required = false)
            private Long boardId;

            @Attribute(required = false)
            private String boardName;

            @Attribute(required = false)
            private String body;

            @Attribute(required = false)
            private Long articleId;

            @Attribute(required = false)
            private Long commentId;

            @Attribute(required = false)
            private String redirect;

            public Action() {
            }

            public Action(String type) {
                this.type = type;
            }

            /**
             * Unboxes with a fallback: a missing articleId becomes 0, so callers see 0 both for a
             * missing id and for an explicit 0; getBoardId and getCommentId work the same way.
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
             * Null-safe: an absent attribute gives false, 0 gives false and 1 gives true.
             */
            public boolean getIsBrowser() {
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

            /**
             * Prints only the type.
             */
            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("action{");
                builder.append("type='").append(type).append('\'');
                builder.append('}');

                return builder.toString();
            }
        }
    }

    /**
     * One advertisement entry. Unlike NotificationItem, its root leaves strict at the default, and
     * id, createdAt, isRead, title, text, iconUrl, url, adId and adIdentifier are all required.
     */
    @Root(name = "notificationAd")
    public static class NotificationAdItem {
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

        @Attribute
        private long adId;

        @Attribute(required = false)
        private String caption;

        @Attribute(required = false)
        private String buttonText;

        @Attribute(required = false)
        private String badgeText;

        @Attribute
        private String adIdentifier;

        @Attribute(required = false)
        private String intentUrl;

        @Attribute(required = false)
        private String intentPackageName;

        /**
         * Primitive even though it is optional, so a missing attribute leaves 0 and getIsBrowser
         * returns false.
         */
        @Attribute(required = false)
        private int isBrowser;

        @Attribute(required = false)
        private String appSchemeUrl;

        public NotificationAdItem() {
        }

        /**
         * Sets only the required attributes: caption, the button and badge texts, the intent
         * fields and appSchemeUrl stay null, and isBrowser stays 0.
         */
        public NotificationAdItem(long id, String createdAt, int isRead, String title, String text, String iconUrl, String url, long adId, String adIdentifier) {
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

        public String getCaption() {
            return caption;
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
         * Needs no null check, unlike Action.getIsBrowser, because the field is a primitive that
         * defaults to 0.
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

        /**
         * Omits the button, badge, intent, browser and scheme fields.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("NotificationAd{");
            builder.append("id=").append(id);
            builder.append(", createdAt='").append(createdAt).append('\'');
            builder.append(", isRead='").append(isRead).append('\'');
            builder.append(", title='").append(title).append('\'');
            builder.append(", text='").append(text).append('\'');
            builder.append(", iconUrl='").append(iconUrl).append('\'');
            builder.append(", url='").append(url).append('\'');
            builder.append(", adId='").append(adId).append('\'');
            builder.append(", caption='").append(caption).append('\'');
            builder.append(", adIdentifier='").append(adIdentifier);
            builder.append('}');

            return builder.toString();
        }
    }
}
