/*
 * Passes a comment id to the adapter listener's delete callback.
 */
package com.norteto.v2.ui.article.detail

internal class DeleteCommentHandler(private val adapter: ArticleDetailCommentAdapter) : (Long) -> Unit {
    override fun invoke(commentId: Long) = adapter.listener.onDeleteClick(commentId)
}
