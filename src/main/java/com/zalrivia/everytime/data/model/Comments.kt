/*
 * Models a comment-page response read by Gson: optional article and board info plus top-level
 * comments, each with one level of replies, and an article may carry one best comment. Each raw
 * "createdAt" string goes into a private field, and each type exposes a computed createdAt that
 * runs it through TimeFormatter.formatChatDate.
 */
package com.zalrivia.everytime.data.model

import app.text.TimeFormatter
import com.google.gson.annotations.SerializedName as LabelText
import com.norteto.data.core.model.HtmlString

/**
 * Either info object may be null, so callers must check before reading article or board fields.
 */
data class Comments(
    val articleInfo: ArticleInfo?,
    val boardInfo: BoardInfo?,
    val comments: List<CommentListItem>,
) {
    data class ArticleInfo(
        val id: Long,
        val isMine: Boolean,
        val title: HtmlString,
        val text: HtmlString,
        @field:LabelText("createdAt") private val _createdAt: String,
        val posvote: Int,
        val commentCount: Int,
        val scrapCount: Int,
        val isQuestion: Boolean,
        val isScrapped: Boolean,
        val isAnonymCommentEnabled: Boolean,
        val isBlind: Boolean,
        val hasNotification: Boolean,
        val firstCommentId: Long?,
        val bestComment: BestComment?,
        val user: Writer,
        val attaches: List<Attach>,
    ) {
        data class BestComment(
            val id: Long,
            val parentId: Long?,
            val text: HtmlString,
            @field:LabelText("createdAt") private val _createdAt: String,
            val posvote: Int,
            val user: Writer,
        ) {
            /**
             * Computed on every read and not a constructor property, so it is left out of equals,
             * hashCode and copy.
             */
            val createdAt get() = TimeFormatter.formatChatDate(_createdAt).toString()
        }

        val createdAt get() = TimeFormatter.formatChatDate(_createdAt).toString()
    }

    /**
     * isDeleted exists only at this level; ChildComment has no such flag.
     */
    data class CommentListItem(
        val id: Long,
        val isDeleted: Boolean,
        val isMine: Boolean,
        val text: HtmlString,
        @field:LabelText("createdAt") private val _createdAt: String,
        val posvote: Int,
        val user: Writer,
        val childComments: List<ChildComment>,
        val hasNotification: Boolean,
    ) {
        /**
         * Replies carry no childComments list, so nesting stops at two levels.
         */
        data class ChildComment(
            val id: Long,
            val isMine: Boolean,
            val text: HtmlString,
            @field:LabelText("createdAt") private val _createdAt: String,
            val posvote: Int,
            val user: Writer,
        ) {
            val createdAt get() = TimeFormatter.formatChatDate(_createdAt).toString()
        }

        val createdAt get() = TimeFormatter.formatChatDate(_createdAt).toString()
    }
}
