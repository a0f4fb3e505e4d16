/*
 * Hands a comment item to the adapter's action listener by calling onCommentClick with only its
 * id.
 */
package com.zalrivia.everytime.ui.article.detail

internal class CommentItemMenuCallback(private val adapter: ArticleDetailCommentAdapter)
    : (ArticleDetailCommentListItem.CommentItem) -> Unit {
    override fun invoke(comment: ArticleDetailCommentListItem.CommentItem) {
        adapter.actionListener.onCommentClick(comment.id)
    }
}
