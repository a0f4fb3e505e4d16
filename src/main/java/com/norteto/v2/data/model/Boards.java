/*
 * Groups boards into six optional categories (info, normal, promotion, dept, primary,
 * organization), each a BoardList of board entries, plus two required integer flags read as
 * booleans. Each category maps a named child element, and the board elements appear inline inside
 * it. If a category element is absent from the response, its getter returns null.
 */
package com.norteto.v2.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class Boards {
    @Element(required = false)
    private BoardList info;
    @Element(required = false)
    private BoardList normal;
    @Element(required = false)
    private BoardList promotion;
    @Element(required = false)
    private BoardList dept;
    @Element(required = false)
    private BoardList primary;
    @Element(required = false)
    private BoardList organization;
    /**
     * Both hasLecture and hasHaksik are required, so a response missing either fails to parse.
     * Only the value 1 maps to true in their getters.
     */
    @Attribute
    private int hasLecture;
    @Attribute
    private int hasHaksik;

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
         * May be null when the category holds no board element, so check it before iterating.
         */
        @ElementList(inline = true, required = false)
        private List<Board> boards;

        public List<Board> getBoards() {
            return boards;
        }

        @Root(name = "board", strict = false)
        public static class Board {
            /**
             * Every attribute here is required, including isNew and isQuick. Unlike
             * BoardResult.Board, a board lacking either flag makes the parse fail.
             */
            @Attribute
            private long id;

            @Attribute
            private String name;

            @Attribute
            private String info;

            @Attribute
            private int isNew;
            @Attribute
            private int isQuick;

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
