/*
 * Groups one Article, one Board and a list of Comment objects, each exposed only through a getter.
 */
package com.norteto.campuspick.data.model.response;

import com.norteto.campuspick.data.model.Article;
import com.norteto.campuspick.data.model.Board;
import com.norteto.campuspick.data.model.Comment;

import java.util.List;

public class GetCommentListResult {

    private Article article;
    private Board board;
    private List<Comment> comments;

    public Article getArticle() {
        return article;
    }

    public Board getBoard() {
        return board;
    }

    /**
     * Hands back the list field directly rather than a copy, and returns null if the field was
     * never set.
     */
    public List<Comment> getComments() {
        return comments;
    }
}
