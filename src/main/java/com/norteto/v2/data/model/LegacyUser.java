/*
 * Maps a Simple XML "response" element's attributes onto a user record and turns its string-coded
 * flags into typed values. Because the root is non-strict, unknown attributes are ignored, while
 * the ten attributes without required = false must be present for deserialization to succeed. Push
 * settings live in one serialized JSON string: isPushOn reads it and setPushOn rewrites it, so
 * changes made through setPushOn show up in later isPushOn calls. equals and hashCode cover the
 * same seventeen fields, keeping them consistent, while toString covers fewer.
 */
package com.norteto.v2.data.model;

import app.text.TextPatterns;

import json.JsonUtils;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class LegacyUser {
    @Attribute
    private long id;
    @Attribute
    private String userid;
    @Attribute
    private String name;
    @Attribute
    private String nickname;
    @Attribute
    private String email;
    @Attribute(name = "school_id")
    private String schoolId;
    @Attribute (name = "campus_id")
    private String campusId;
    @Attribute (name = "enter_year")
    private String enterYear;
    @Attribute
    private String school;
    @Attribute
    private String picture;
    @Attribute(name = "is_message_off", required = false)
    private String isMessageOff;
    @Attribute(required = false)
    private String push;
    /**
     * Boxed so that an absent attribute stays null rather than reading as 0.
     */
    @Attribute(name = "is_confirmed", required = false)
    private Integer isConfirmed;
    @Attribute(name = "ad_agreement", required = false)
    private String adAgreement;
    @Attribute(required = false)
    private String enrollment;
    @Attribute(required = false)
    private String dept;
    @Attribute(name = "school_short_name", required = false)
    private String schoolShortName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LegacyUser)) return false;
        LegacyUser user = (LegacyUser) o;
        // Compares raw fields, not the formatted values that getName and getNickname return.
        return id == user.id && Objects.equals(userid, user.userid) && Objects.equals(name, user.name) && Objects.equals(nickname, user.nickname) && Objects.equals(email, user.email) && Objects.equals(schoolId, user.schoolId) && Objects.equals(campusId, user.campusId) && Objects.equals(enterYear, user.enterYear) && Objects.equals(school, user.school) && Objects.equals(schoolShortName, user.schoolShortName) && Objects.equals(picture, user.picture) && Objects.equals(isMessageOff, user.isMessageOff) && Objects.equals(push, user.push) && Objects.equals(isConfirmed, user.isConfirmed) && Objects.equals(adAgreement, user.adAgreement) && Objects.equals(enrollment, user.enrollment) && Objects.equals(dept, user.dept);
    }

    /**
     * Yields null when the attribute was absent and true only for "1". Any other value gives
     * false, including the "2" that setAdAgreement writes for false.
     */
    public Boolean getAdAgreement() {
        if (adAgreement == null) return null;
        return adAgreement.equals("1");
    }

    /**
     * Integer.parseInt throws NumberFormatException unless the attribute is a plain integer, e.g.
     * "12" gives 12 but "" throws.
     */
    public int getCampusId() {
        return Integer.parseInt(campusId);
    }

    public String getDept() {
        return this.dept;
    }

    public String getEmail() {
        return email;
    }

    public String getEnrollment() {
        return this.enrollment;
    }

    public String getEnterYear() {
        return enterYear;
    }

    public long getId() {
        return this.id;
    }

    public boolean getIsConfirmed() {
        // The null check comes first so unboxing in the comparison cannot throw, and an absent
        // attribute reads as false.
        return this.isConfirmed != null && this.isConfirmed == 1;
    }

    public String getIsMessageOff() {
        return isMessageOff;
    }

    public String getName() {
        // Returns the field passed through TextPatterns.format, not the raw attribute value.
        return TextPatterns.format(name);
    }

    public String getNickname() {
        return TextPatterns.format(nickname);
    }

    public String getPicture() {
        return this.picture;
    }

    public String getPushStatus() {
        return this.push;
    }

    public String getSchool() {
        return school;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public String getSchoolShortName() {
        return this.schoolShortName;
    }

    public String getUserid() {
        return this.userid;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.id), this.userid, this.name, this.nickname, this.email, this.schoolId, this.campusId, this.enterYear, this.school, this.schoolShortName, this.picture, this.isMessageOff, this.push, this.isConfirmed, this.adAgreement, this.enrollment, this.dept});
    }

    public boolean isPushOn(String type) {
        try {
            // True only when the stored value equals the Integer 1, so 0 or any other object gives
            // false.
            return JsonUtils.wrap(this.push).get(type).equals(1);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException from wrapping or from the lookup makes the setting count as on.
            return true;
        }
    }

    public void setAdAgreement(Boolean agree) {
        // Unboxes agree, so a null argument throws NullPointerException. False is stored as "2",
        // not "0".
        if (agree) {
            this.adAgreement = "1";
        } else {
            this.adAgreement = "2";
        }
    }

    public void setIsMessageOff(Boolean messageOff) {
        // The same unboxing rule applies here, but false is stored as "0".
        if (messageOff) {
            this.isMessageOff = "1";
        } else {
            this.isMessageOff = "0";
        }
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPushOn(String type, Boolean isOn) {
        try {
            // Writes 1 or 0 under type and reserializes the whole object back into push, e.g.
            // setPushOn("x", true) makes a later isPushOn("x") return true. On JSONException, push
            // keeps its old value.
            this.push = JsonUtils.wrap(this.push).put(type, isOn ? 1 : 0).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Starts with "User{", includes only the first ten fields, and prints the raw name and
        // nickname.
        return new StringBuilder("User{id=").append(this.id).append(", userid='").append(this.userid).append("', name='")
                .append(this.name).append("', nickname='").append(this.nickname).append("', email='").append(this.email)
                .append("', schoolId='").append(this.schoolId).append("', campusId='").append(this.campusId)
                .append("', enterYear='").append(this.enterYear).append("', school='").append(this.school).append("', picture='")
                .append(this.picture).append("'}").toString();
    }
}
