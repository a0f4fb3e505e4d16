/*
 * Parses a response whose board elements sit directly under the root into a list of Board objects.
 * Each board has a required id, info and name, and an optional creator, kindText and new flag. The
 * list may be null when no board element is present, so callers should check it.
 */
package com.zalrivia.everytime.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class BoardResult {

    @ElementList(inline = true, empty = false, required = false)
    private List<Board> boards;

    public BoardResult() {
    }

    public List<Board> getBoards() {
        return boards;
    }

    @Root(name = "board", strict = false)
    public static class Board {

        @Attribute(required = false)
        private String creator;

        @Attribute
        private long id;

        @Attribute
        private String info;

        @Attribute(name = "isNew", required = false)
        private Integer isNew;

        @Attribute(required = false)
        private String kindText;

        @Attribute
        private String name;

        public String getCreator() {
            return creator;
        }

        public long getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        /**
         * Only an isNew value of exactly 1 counts as new; a missing attribute or any other number
         * gives false.
         */
        public boolean isNew() {
            return isNew != null && isNew == 1;
        }
    }
}
