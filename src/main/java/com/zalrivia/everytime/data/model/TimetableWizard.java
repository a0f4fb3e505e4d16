/*
 * Reads a response made of groups, each holding subjects with an id, an optional code, a name, a
 * professor, a time and a place. Neither list has an empty-list fallback, so getGroups and
 * getSubjects return null when the response has no group or subject elements. Callers must check
 * for null before iterating.
 */
package com.zalrivia.everytime.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, elements and attributes at the response level that have no matching
 * field are skipped.
 */
@Root(name = "response", strict = false)
public class TimetableWizard {
    @ElementList(inline = true, empty = false, required = false)
    private List<Group> groups;

    public TimetableWizard() {
    }

    public List<Group> getGroups() {
        return groups;
    }

    @Root(name = "group")
    public static class Group {
        @ElementList(inline = true, empty = false, required = false)
        private List<Subject> subjects;

        public Group() {
        }

        public List<Subject> getSubjects() {
            return subjects;
        }

        /**
         * Every attribute except code is required, so a subject element missing any of them fails
         * to parse. These subjects hold only the time string and no timeplace entries.
         */
        @Root(name = "subject")
        public static class Subject {
            @Attribute
            private long id;

            @Attribute(required = false)
            private String code;

            @Attribute
            private String name;

            @Attribute
            private String professor;

            @Attribute
            private String time;

            @Attribute
            private String place;

            public Subject() {
            }

            public String getCode() {
                return code;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPlace() {
                return place;
            }

            public String getProfessor() {
                return professor;
            }

            public String getTime() {
                return time;
            }
        }
    }

}
