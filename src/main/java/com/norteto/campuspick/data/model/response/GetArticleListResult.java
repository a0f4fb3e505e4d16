/*
 * Bundles a list of ad cards, a list of articles and one Board, each readable only through its
 * getter.
 */
package com.norteto.campuspick.data.model.response;

import com.norteto.campuspick.data.model.AdCard;
import com.norteto.campuspick.data.model.Article;
import com.norteto.campuspick.data.model.Board;

import java.util.List;

public class GetArticleListResult {

    private List<AdCard> adCards;
    private List<Article> articles;
    private Board board;

    /**
     * Returns the list field itself rather than a copy, so changes made by a caller show in this
     * object.
     */
    public List<AdCard> getAdCards() {
        return adCards;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Board getBoard() {
        return board;
    }
}
