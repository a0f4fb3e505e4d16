/*
 * Model for the author of an article or comment: an id, a type string, nickname, picture and ip.
 * Equality and hashing cover all five fields. A set of is*User checks each compare the type field
 * against one literal.
 */
package com.norteto.campuspick.data.model;

import java.util.Arrays;

import java.util.Objects;

public class ArticleUser {

    private long id;
    private String type;
    private String nickname;
    private String picture;
    private String ip;

    public long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleUser)) {
            return false;
        }
        ArticleUser that = (ArticleUser) obj;
        // Two users are equal only if all five fields match. Each string field uses
        // Objects.equals, so two null values count as a match.
        return this.id == that.id && Objects.equals(this.type, that.type) && Objects.equals(this.nickname, that.nickname) && Objects.equals(this.picture, that.picture) && Objects.equals(this.ip, that.ip);
    }

    @Override
    public int hashCode() {
        // This hashes the same five fields that equals compares, so equal users get equal hashes.
        // The id is boxed to a Long for the array.
        return Arrays.hashCode(new Object[]{this.type, this.id, this.nickname, this.picture, this.ip});
    }

    /**
     * A null type returns false instead of throwing. The match is exact and case-sensitive, so
     * "Admin" returns false. The boolean result is boxed to Boolean. The other type checks below
     * work the same way with their own literal.
     */
    public Boolean isAdminUser() {
        String str = this.type;
        return str != null && str.equals("admin");
    }

    public Boolean isCreatorUser() {
        String str = this.type;
        return str != null && str.equals("creator");
    }

    public Boolean isDisabledUser() {
        String str = this.type;
        return str != null && str.equals("disabled");
    }

    public Boolean isOrganizationUser() {
        String str = this.type;
        return str != null && str.equals("organization");
    }

    public Boolean isWriterUser() {
        String str = this.type;
        return str != null && str.equals("writer");
    }
}
