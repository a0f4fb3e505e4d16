/*
 * Forwards a reply tap with its comment id to the adapter's listener.
 */
package com.norteto.v2.ui.article.detail

internal class ReplyClickHandler(private val adapter: ArticleDetailCommentAdapter) : (Long) -> Unit {
    override fun invoke(commentId: Long) = adapter.listener.onReplyClick(commentId)
}
