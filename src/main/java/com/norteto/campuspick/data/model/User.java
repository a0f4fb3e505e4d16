/*
 * Model for the signed-in user: id, name, campus name and id, school id, enter year, confirmation
 * and message-off flags, picture and a Push settings object. It has getters only, and nothing in
 * the class assigns a field.
 */
package com.norteto.campuspick.data.model;

import com.google.gson.annotations.SerializedName;

public class User {

    private long id;
    private String name;
    private String campusFullName;
    private int campusId;
    /**
     * isConfirmed and isMessageOff read false when unset, and their getters keep the is prefix.
     */
    private boolean isConfirmed;
    /**
     * enterYear is a plain int, so it reads 0 when unset, and User does not check its range.
     */
    private int enterYear;
    private boolean isMessageOff;
    private String picture;
    private Push push;
    private int schoolId;

    public String getCampusFullName() {
        return campusFullName;
    }

    public int getCampusId() {
        return campusId;
    }

    public int getEnterYear() {
        return enterYear;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Returns null when no push settings are set.
     */
    public Push getPush() {
        return push;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public boolean isMessageOff() {
        return isMessageOff;
    }

    /**
     * Push is an inner, non-static class, so each instance belongs to an enclosing User.
     */
    public class Push {

        /**
         * Gson maps the numeric JSON keys "1" to "4" onto four int fields named first to fourth.
         * Any key that is absent leaves its field at 0.
         */
        @SerializedName("1") private int first;
        @SerializedName("2") private int second;
        @SerializedName("3") private int third;
        @SerializedName("4") private int fourth;

        public int getFirst() {
            return first;
        }

        public int getFourth() {
            return fourth;
        }

        public int getSecond() {
            return second;
        }

        public int getThird() {
            return third;
        }
    }
}
