package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * Each row kind fixes its view type through the constructor, so every subclass maps to exactly one
 * ViewType.
 */
sealed class ArticleDetailCommentListItem(val viewType: ViewType) : ViewTypeItem {

    /**
     * Final so that no row can report a view type other than the one passed to the constructor.
     */
    final override fun itemViewType(): Enum<*> {
        return viewType
    }

    enum class ViewType {
        PREV_COMMENT_PANEL, COMMENT, BLOCKED_COMMENT, CHILD_COMMENT,
        LOADING_NEXT_COMMENT, LOADING_PREV_COMMENT
    }

    /**
     * Rows that carry no data are singletons, so every use of one kind is the same object.
     */
    object PrevCommentPanel : ArticleDetailCommentListItem(ViewType.PREV_COMMENT_PANEL)

    object BlockedComment : ArticleDetailCommentListItem(ViewType.BLOCKED_COMMENT)

    object LoadingNextComment : ArticleDetailCommentListItem(ViewType.LOADING_NEXT_COMMENT)

    object LoadingPrevComment : ArticleDetailCommentListItem(ViewType.LOADING_PREV_COMMENT)

    /**
     * parentId holds the id of the comment this reply sits under.
     */
    data class ChildComment(
        override val id: Long,
        override val isMine: Boolean,
        val text: String,
        val createdAt: String,
        val posvote: Int,
        override val user: Writer,
        val parentId: Long
    ) : ArticleDetailCommentListItem(ViewType.CHILD_COMMENT), CommentComponent

    /**
     * Being a data class, two Comments are equal only when every field matches, including
     * isSelected and hasNotification.
     */
    data class Comment(
        override val id: Long,
        val isDeleted: Boolean,
        override val isMine: Boolean,
        val text: String,
        val createdAt: String,
        val posvote: Int,
        override val user: Writer,
        val hasNotification: Boolean,
        val isSelected: Boolean
    ) : ArticleDetailCommentListItem(ViewType.COMMENT), CommentComponent
}
