/*
 * Names analytics events for board and article navigation: board, article, comment list and board
 * list button clicks, board list clicks, article list loads and clicks, article search clicks and
 * board category clicks. Each subclass gives a fixed string to the sealed base, getEventName
 * returns it as is, and a companion exposes the ready instance. Since the base is sealed, a when
 * must cover all nine subclasses.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class UiClickEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class BoardBtnClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val BOARD_BTN_CLICK = BoardBtnClickEvent(eventName = "board_btn_click")
        }
    }

    class ArticleBtnClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val ARTICLE_BTN_CLICK = ArticleBtnClickEvent(eventName = "article_btn_click")
        }
    }

    /**
     * Strings here join nouns without underscores, such as "commentlist", and button clicks end in
     * "_btn_click" after the joined noun.
     */
    class CommentListBtnClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val COMMENTLIST_BTN_CLICK = CommentListBtnClickEvent(eventName = "commentlist_btn_click")
        }
    }

    class BoardListBtnClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val BOARDLIST_BTN_CLICK = BoardListBtnClickEvent(eventName = "boardlist_btn_click")
        }
    }

    class BoardListClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val BOARDLIST_CLICK = BoardListClickEvent(eventName = "boardlist_click")
        }
    }

    /**
     * Although the class is named for clicks, this entry reports a load, "articlelist_load".
     */
    class ArticleListLoadEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val ARTICLELIST_LOAD = ArticleListLoadEvent(eventName = "articlelist_load")
        }
    }

    class ArticleListClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val ARTICLELIST_CLICK = ArticleListClickEvent(eventName = "articlelist_click")
        }
    }

    class ArticleSearchClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val ARTICLESEARCH_CLICK = ArticleSearchClickEvent(eventName = "articlesearch_click")
        }
    }

    class BoardCategoryClickEvent(eventName: String) : UiClickEvent(eventName) {
        companion object {
            val BOARD_CATEGORY_CLICK = BoardCategoryClickEvent(eventName = "board_category_click")
        }
    }
}
