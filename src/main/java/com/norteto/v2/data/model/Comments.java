package com.norteto.v2.data.model;

import java.util.List;

import app.text.TimeFormatter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A page of an article's comments as the comment list XML gives it: the board (moim) and the
 * article when they were asked for, the best comment, and the comments, each reply after its
 * parent. An empty page has no comment elements, so the list reads as null.
 */
@Root(name = "response", strict = false)
public class Comments {

    @Element(required = false)
    private MoimInfoItem moim;

    @Element(required = false)
    private LegacyArticle article;

    @Element(name = "best_comment", required = false)
    private BestCommentItem bestComment;

    @ElementList(entry = "comment", inline = true, required = false)
    private List<CommentListItem> comments;

    public MoimInfoItem getMoim() {
        return moim;
    }

    public LegacyArticle getArticle() {
        return article;
    }

    public BestCommentItem getBestComment() {
        return bestComment;
    }

    public List<CommentListItem> getComments() {
        return comments;
    }

    /**
     * A parent_id of 0 marks a top-level comment; a reply names its parent. The writer is the
     * user_* attributes, with user_id 0 for an anonymous one.
     */
    @Root(name = "comment", strict = false)
    public static class CommentListItem {
        @Attribute
        private long id;
        @Attribute(name = "parent_id")
        private long parentId;
        @Attribute(name = "user_id")
        private long userId;
        @Attribute(name = "user_type")
        private String userType;
        @Attribute(name = "user_nickname")
        private String userNickname;
        @Attribute(name = "user_picture")
        private String userPicture;
        @Attribute(name = "user_ip", required = false)
        private String userIp;
        @Attribute
        private String text;
        @Attribute(name = "created_at")
        private String createdAt;
        @Attribute
        private int posvote;
        @Attribute(name = "hasNotification", required = false)
        private int hasNotification;

        public long getId() {
            return id;
        }

        public long getParentId() {
            return parentId;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserPicture() {
            return userPicture;
        }

        public String getUserIp() {
            return userIp;
        }

        public String getText() {
            return text;
        }

        public String getFullTime() {
            return TimeFormatter.formatChatDate(createdAt);
        }

        public int getPosvote() {
            return posvote;
        }

        public void setPosvote(int posvote) {
            this.posvote = posvote;
        }

        public int getHasNotification() {
            return hasNotification;
        }

        public void setHasNotification(int hasNotification) {
            this.hasNotification = hasNotification;
        }

        public boolean isAdminUser() {
            return "admin".equals(userType);
        }

        public boolean isOrganizationUser() {
            return "organization".equals(userType);
        }

        public boolean isCreatorUser() {
            return "creator".equals(userType);
        }

        public boolean isWriterUser() {
            return "writer".equals(userType);
        }

        public boolean isDisabledUser() {
            return "disabled".equals(userType);
        }
    }

    @Root(name = "best_comment", strict = false)
    public static class BestCommentItem extends CommentListItem {
    }
}
