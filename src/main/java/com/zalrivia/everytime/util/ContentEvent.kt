/*
 * Defines analytics names for viewing, writing, deleting, scrapping and voting on articles, and
 * for viewing boards. It also names writing, deleting and voting on comments and child comments.
 * Each subclass hands its string to the sealed base, whose getEventName returns it untouched, and
 * exposes one companion constant with that string. Since the base is sealed, a when over
 * ContentEvent must handle all twelve subclasses.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class ContentEvent(private val eventName: String) : Analytics.NamedEvent {

    /**
     * Returns the stored name verbatim; the base keeps it private, so subclasses reach it only
     * through this method.
     */
    override fun getEventName() = eventName

    class ViewArticleEvent(eventName: String): ContentEvent(eventName) {
        companion object {
            val VIEW_ARTICLE = ViewArticleEvent(eventName = "view_article")
        }
    }

    class DeleteArticleEvent(eventName: String) : ContentEvent(eventName) {
        companion object {
            val DELETE_ARTICLE = DeleteArticleEvent(eventName = "delete_article")
        }
    }

    class WriteArticleEvent(eventName: String) : ContentEvent(eventName) {
        companion object {
            val WRITE_ARTICLE = WriteArticleEvent(eventName = "write_article")
        }
    }

    class ViewBoardEvent(eventName: String) : ContentEvent(eventName) {
        companion object {
            val VIEW_BOARD = ViewBoardEvent(eventName = "view_board")
        }
    }

    /**
     * SCRAP_ARTICLE reports "scrap_article"; renaming the class leaves that string, and so the
     * reported name, unchanged.
     */
    class ScrapArticleEvent(eventName: String) : ContentEvent(eventName) {
        companion object {
            val SCRAP_ARTICLE = ScrapArticleEvent(eventName = "scrap_article")
        }
    }

    class VoteArticleEvent(eventName: String) : ContentEvent(eventName) {
        companion object {
            val VOTE_ARTICLE = VoteArticleEvent(eventName = "vote_article")
        }
    }

    class VoteCommentEvent(eventName: String) : ContentEvent(eventName) {
        companion object {
            val VOTE_COMMENT = VoteCommentEvent(eventName = "vote_comment")
        }
    }

    /**
     * Child-comment events carry their own names, so a vote on a child comment reports
     * "vote_child_comment" rather than "vote_comment".
     */
    class VoteChildCommentEvent(eventName: String) : ContentEvent(eventName) {
        companion object {
            val VOTE_CHILD_COMMENT = VoteChildCommentEvent(eventName = "vote_child_comment")
        }
    }

    class WriteCommentEvent(eventName: String): ContentEvent(eventName) {
        companion object {
            val WRITE_COMMENT = WriteCommentEvent(eventName = "write_comment")
        }
    }

    class DeleteCommentEvent(eventName: String): ContentEvent(eventName) {
        companion object {
            val DELETE_COMMENT = DeleteCommentEvent(eventName = "delete_comment")
        }
    }

    class WriteChildCommentEvent(eventName: String): ContentEvent(eventName) {
        companion object {
            val WRITE_CHILD_COMMENT = WriteChildCommentEvent(eventName = "write_child_comment")
        }
    }

    class DeleteChildCommentEvent(eventName: String): ContentEvent(eventName) {
        companion object {
            val DELETE_CHILD_COMMENT = DeleteChildCommentEvent(eventName = "delete_child_comment")
        }
    }
}
