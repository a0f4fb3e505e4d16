/*
 * Forwards a vote tap to the listener with a row position rather than an id.
 */
package com.norteto.v2.ui.article.detail

internal class VoteClickHandler(private val adapter: ArticleDetailCommentAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) = adapter.listener.onVoteClick(position)
}
