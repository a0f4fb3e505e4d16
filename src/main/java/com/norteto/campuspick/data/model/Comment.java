/*
 * Model for one comment: its id, the parent id, text, creation time string, an isMine flag and the
 * author as an ArticleUser. Equality and hashing cover all six fields.
 */
package com.norteto.campuspick.data.model;

import java.util.Arrays;

import java.util.Objects;

public class Comment {

    private long id;
    /**
     * parentId is a plain long, so it reads 0 when unset, and Comment does not check whether that
     * parent exists.
     */
    private long parentId;
    private String text;
    private String createdAt;
    private boolean isMine;
    private ArticleUser user;

    public String getCreatedAt() {
        return this.createdAt;
    }

    public long getId() {
        return this.id;
    }

    public long getParentId() {
        return this.parentId;
    }

    public String getText() {
        return this.text;
    }

    public ArticleUser getUser() {
        return this.user;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Comment)) {
            return false;
        }
        Comment that = (Comment) obj;
        // Comparing users calls ArticleUser.equals, so two comments that differ only in the
        // author's nickname are not equal. isMine is part of equality as well.
        return this.id == that.id && this.parentId == that.parentId && this.isMine == that.isMine && Objects.equals(this.text, that.text) && Objects.equals(this.createdAt, that.createdAt) && Objects.equals(this.user, that.user);
    }

    @Override
    public int hashCode() {
        // This boxes each primitive explicitly and hashes the same six fields that equals
        // compares, so the two stay consistent.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.id), Long.valueOf(this.parentId), this.text, this.createdAt, Boolean.valueOf(this.isMine), this.user});
    }

    public boolean isMine() {
        return this.isMine;
    }
}
