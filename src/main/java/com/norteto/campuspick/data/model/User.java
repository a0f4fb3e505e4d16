package com.norteto.campuspick.data.model;

import e5.b_2;

public class User {

    private long id;
    private String name;
    private String campusFullName;
    private int campusId;
    private boolean isConfirmed;
    /**
     * This is 0 when absent, as are campusId and schoolId.
     */
    private int enterYear;
    private boolean isMessageOff;
    private String picture;
    /**
     * This is null when absent.
     */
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
     * Push is an inner, non-static class, so each instance is tied to an enclosing User.
     */
    public class Push {

        /**
         * The four values are read through getFirst to getFourth. Each is 0 when absent.
         */
        @b_2("1") private int first;
        @b_2("2") private int second;
        @b_2("3") private int third;
        @b_2("4") private int fourth;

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
