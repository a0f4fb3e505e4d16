package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * Each row kind fixes its view type through the constructor, so every subclass maps to exactly one
 * ViewType.
 */
sealed class ArticleDetailCommentListItem(override val viewType: ViewType) : ViewTypeItem {

    /**
     * Final so that no row can report a view type other than the one passed to the constructor.
     */
    final override fun itemViewType(): Enum<*> {
        return viewType
    }

    enum class ViewType {
        PREV_COMMENT_PANEL, COMMENT, BLOCKED_COMMENT, CHILD_COMMENT,
        LOADING_NEXT_COMMENT, LOADING_PREV_COMMENT, EMPTY
    }

    /**
     * Rows that carry no data are singletons, so every use of one kind is the same object.
     */
    object PrevCommentPanel : ArticleDetailCommentListItem(ViewType.PREV_COMMENT_PANEL)

    object BlockedComment : ArticleDetailCommentListItem(ViewType.BLOCKED_COMMENT)

    object LoadingNextComment : ArticleDetailCommentListItem(ViewType.LOADING_NEXT_COMMENT)

    object LoadingPrevComment : ArticleDetailCommentListItem(ViewType.LOADING_PREV_COMMENT)

    /** Rows the program's view model adds; each maps onto one of the view types above. */
    object HeaderItem : ArticleDetailCommentListItem(ViewType.PREV_COMMENT_PANEL)

    object RetryItem : ArticleDetailCommentListItem(ViewType.PREV_COMMENT_PANEL)

    object LoadingItem : ArticleDetailCommentListItem(ViewType.LOADING_PREV_COMMENT)

    object LoadingFooterItem : ArticleDetailCommentListItem(ViewType.LOADING_NEXT_COMMENT)

    /** Shown alone when an article has no comments. */
    object EmptyItem : ArticleDetailCommentListItem(ViewType.EMPTY)

    data class BlockedItem(val id: Long) : ArticleDetailCommentListItem(ViewType.BLOCKED_COMMENT)

    /**
     * parentId holds the id of the comment this reply sits under.
     */
    data class ChildComment(
        override val id: Long,
        override val isMine: Boolean,
        val text: String,
        val createdAt: String,
        val posVote: Int,
        override val user: Writer,
        val parentId: Long
    ) : ArticleDetailCommentListItem(ViewType.CHILD_COMMENT), CommentComponent {
        val content: String get() = text
        val likeCount: Int get() = posVote
        val time: String get() = createdAt
    }

    /**
     * Being a data class, two CommentItems are equal only when every field matches, including
     * highlighted and hasNotification.
     */
    data class CommentItem(
        override val id: Long,
        val isDeleted: Boolean,
        override val isMine: Boolean,
        val text: String,
        val createdAt: String,
        val posVote: Int,
        override val user: Writer,
        val hasNotification: Boolean,
        val highlighted: Boolean
    ) : ArticleDetailCommentListItem(ViewType.COMMENT), CommentComponent {
        // The names the comment holders and helpers read.
        val commentId: Long get() = id
        val content: String get() = text
        val likeCount: Int get() = posVote
        val time: String get() = createdAt
        // The comment list carries no per-user vote state.
        val isLiked: Boolean get() = false
    }
}
