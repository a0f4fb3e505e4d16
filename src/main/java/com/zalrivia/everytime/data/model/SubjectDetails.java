/*
 * Holds per-subject details from a response, where each entry pairs a subject id with an optional
 * name and memo. Lookups scan the list by subject id, and getSubjectName falls back to a
 * caller-supplied name when no usable name is found.
 */
package com.zalrivia.everytime.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import android.text.TextUtils;

@Root(name = "response", strict = false)
public class SubjectDetails {
    @Attribute(required = false)
    private String now;

    /**
     * Optional inline list that stays null when the response has no details elements; setDetailses
     * can replace it.
     */
    @ElementList(inline = true, empty = false, required = false)
    private List<Details> detailses;

    /**
     * Scans the list in order and returns the first entry with a matching id, or null when the
     * list is null or nothing matches.
     */
    public Details getDetailBySubjectId(long subjectId) {
        if (getDetailses() == null) {
            return null;
        }

        for (Details details : getDetailses()) {
            if (details.getSubjectId() == subjectId) {
                return details;
            }
        }
        return null;
    }

    public List<Details> getDetailses() {
        return detailses;
    }

    public String getNow() {
        return now;
    }

    /**
     * Returns defaultName when no entry matches or when the entry's name fails the TextUtils.isEmpty
     * check.
     */
    public String getSubjectName(long subjectId, String defaultName) {
        Details details = getDetailBySubjectId(subjectId);

        if (details != null) {
            String name = details.getName();

            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        return defaultName;
    }

    public void setDetailses(List<Details> details) {
        detailses = details;
    }

    @Root(name = "details", strict = false)
    public static class Details {
        /**
         * Primitive even though it is optional, so a details element without subject_id reads as
         * id 0 and matches a lookup for 0.
         */
        @Attribute(name = "subject_id", required = false)
        private long subjectId;

        @Attribute(required = false)
        private String name;

        @Attribute(required = false)
        private String memo;

        public String getMemo() {
            return memo;
        }

        public String getName() {
            return name;
        }

        public long getSubjectId() {
            return subjectId;
        }

        /**
         * Prints only the memo.
         */
        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            builder.append("Details{");
            builder.append("memo=").append(memo);
            builder.append('}');

            return builder.toString();
        }
    }
}
