/*
 * Sends a reply id through the same delete callback that comments use.
 */
package com.norteto.v2.ui.article.detail

internal class DeleteReplyHandler(private val adapter: ArticleDetailCommentAdapter) : (Long) -> Unit {
    override fun invoke(replyId: Long) = adapter.listener.onDeleteClick(replyId)
}
