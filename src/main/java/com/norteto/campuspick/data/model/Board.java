/*
 * Model for a board: an id, an optional notice article, a layout code, two privAnonym-style ints,
 * write and comment permission flags, hashtags and searchable and manageable flags. It has getters
 * only, and nothing in the class assigns a field.
 */
package com.norteto.campuspick.data.model;

import java.util.List;

public class Board {

    private long id;
    private NoticeArticle noticeArticle;
    /**
     * Each flag reads false when it is not set. Board exposes them through is-prefixed getters, so
     * isWritable() returns this field.
     */
    private boolean isWritable;
    private int layout;
    /**
     * privAnonym and privCommentAnonym are plain ints that read 0 when unset. Board does not check
     * their range.
     */
    private int privAnonym;
    private int privCommentAnonym;
    private boolean authToWrite;
    private boolean pickToWrite;
    private boolean authToComment;
    private boolean pickToComment;
    private boolean isCommentable;
    private List<String> hashtags;
    private boolean isSearchable;
    private boolean isManageable;

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * Board.
     */
    public List<String> getHashtags() {
        return hashtags;
    }

    public long getId() {
        return id;
    }

    public int getLayout() {
        return layout;
    }

    public int getPrivAnonym() {
        return privAnonym;
    }

    public int getPrivCommentAnonym() {
        return privCommentAnonym;
    }

    /**
     * Returns null when the board has no notice article set.
     */
    public NoticeArticle getNoticeArticle() {
        return noticeArticle;
    }

    public boolean isCommentable() {
        return isCommentable;
    }

    public boolean isSearchable() {
        return isSearchable;
    }

    public boolean isAuthToComment() {
        return authToComment;
    }

    public boolean isAuthToWrite() {
        return authToWrite;
    }

    public boolean isManageable() {
        return isManageable;
    }

    public boolean isPickToComment() {
        return pickToComment;
    }

    public boolean isPickToWrite() {
        return pickToWrite;
    }

    public boolean isWritable() {
        return isWritable;
    }

    /**
     * Nested holder for a board's notice: only an id and its text.
     */
    public static class NoticeArticle {
        private long id;
        private String text;

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
