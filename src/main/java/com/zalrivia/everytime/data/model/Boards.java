/*
 * Parses the board directory response into up to six optional category groups, each a BoardList of
 * board entries, plus two required integer flags. A category absent from the response comes back
 * null from its getter. The flag getters, and the nested board's isNew and isQuick, turn the
 * server's integers into booleans by testing for exactly 1.
 */
package com.zalrivia.everytime.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class Boards {

    @Element(required = false)
    private BoardList dept;

    /**
     * Both flags are required, so a response lacking hasHaksik or hasLecture fails to parse; any
     * value other than 1 reads as false.
     */
    @Attribute
    private int hasHaksik;

    @Attribute
    private int hasLecture;

    @Element(required = false)
    private BoardList info;

    @Element(required = false)
    private BoardList normal;

    @Element(required = false)
    private BoardList organization;

    @Element(required = false)
    private BoardList primary;

    @Element(required = false)
    private BoardList promotion;

    public Boards() {
    }

    public BoardList getDept() {
        return dept;
    }

    public BoardList getInfo() {
        return info;
    }

    public BoardList getNormal() {
        return normal;
    }

    public BoardList getOrganization() {
        return organization;
    }

    public BoardList getPrimary() {
        return primary;
    }

    public BoardList getPromotion() {
        return promotion;
    }

    public boolean hasHaksik() {
        return hasHaksik == 1;
    }

    public boolean hasLecture() {
        return hasLecture == 1;
    }

    public static class BoardList {

        /**
         * Boards sit directly inside the category element with no wrapper, and this list may be
         * null for a category with no boards.
         */
        @ElementList(inline = true, required = false)
        private List<Board> boards;

        public List<Board> getBoards() {
            return boards;
        }

        @Root(name = "board", strict = false)
        public static class Board {

            @Attribute
            private long id;

            @Attribute
            private String info;

            /**
             * Unlike BoardResult.Board, both flags here are required plain ints, so a board
             * without isNew or isQuick fails to parse.
             */
            @Attribute
            private int isNew;

            @Attribute
            private int isQuick;

            @Attribute
            private String name;

            public long getId() {
                return id;
            }

            public String getInfo() {
                return info;
            }

            public String getName() {
                return name;
            }

            public boolean isNew() {
                return isNew == 1;
            }

            public boolean isQuick() {
                return isQuick == 1;
            }
        }
    }
}
