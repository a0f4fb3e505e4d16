/*
 * Maps a response listing boards. Because of inline=true, the board elements sit directly under
 * the root with no wrapper. Each board must carry id, info and name, while creator, isNew and
 * kindText may be missing.
 */
package com.norteto.v2.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class BoardResult {
    /**
     * Left null when no board element is present, so callers need a null check before iterating.
     */
    @ElementList(required = false, empty = false, inline = true)
    private List<Board> boards;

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

        @Attribute
        private String name;

        @Attribute(name = "isNew", required = false)
        private Integer isNew;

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

        public String getName() {
            return name;
        }

        /**
         * A missing isNew stays null and counts as not new; only 1 counts as new.
         */
        public boolean isNew() {
            return isNew != null && isNew == 1;
        }
    }

}
