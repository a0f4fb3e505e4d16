/*
 * Maps an XML response holding a flat list of moim summaries into MoimResult.Moim objects. Each
 * Moim exposes its attributes directly, with two derived readings: a kind label that falls back
 * from kindString to kindText, and a three-state isNew.
 */
package com.norteto.v2.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class MoimResult {

    /**
     * When no moim elements are present the field stays null and getMoims returns null, with no
     * empty-list fallback.
     */
    @ElementList(inline = true, required = false, empty = false)
    private List<Moim> moims;

    public List<Moim> getMoims() {

        return moims;
    }

    @Override
    public String toString() {
        return "MoimResult{" +
                "moims=" + moims +
                '}';
    }

    @Root(name = "moim", strict = false)
    public static class Moim {

        @Attribute
        private String name;

        @Attribute
        private String info;

        @Attribute
        private long id;

        @Attribute(required = false)
        private String creator;

        /**
         * Optional but a primitive, so a missing member_count reads as 0, the same as a real count
         * of zero.
         */
        @Attribute(name = "member_count", required = false)
        private int memberCount;

        @Attribute(name = "is_new", required = false)
        private Integer isNew;

        @Attribute(name = "kind_string", required = false)
        private String kindString;

        /**
         * No name is given, so Simple XML matches an attribute called kindText.
         */
        @Attribute(required = false)
        private String kindText;

        public String getCreator() {

            return creator;
        }

        public long getId() {

            return id;
        }

        public String getInfo() {

            return info;
        }

        /**
         * Prefers kindString and falls back to kindText, so when both are missing the result is
         * null.
         */
        public String getKindString() {

            return kindString == null ? kindText : kindString;
        }

        public int getMemberCount() {

            return memberCount;
        }

        public String getName() {

            return name;
        }

        /**
         * Three-state: null when the attribute is missing, true only for 1, false for any other
         * value such as 0 or 2.
         */
        public Boolean isNew () {

            return isNew == null ? null : isNew == 1;
        }

        @Override
        public String toString() {
            return "Board{" +
                    "name='" + name + '\'' +
                    ", info='" + info + '\'' +
                    ", id=" + id +
                    ", creator='" + creator + '\'' +
                    ", memberCount=" + memberCount +
                    ", kindString='" + kindString + '\'' +
                    ", kindText='" + kindText + '\'' +
                    '}';
        }
    }
}
