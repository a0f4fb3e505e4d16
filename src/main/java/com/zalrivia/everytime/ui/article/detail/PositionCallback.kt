/*
 * Forwards a requested page position to the adapter listener's onLoadPageRequested unchanged.
 */
package com.zalrivia.everytime.ui.article.detail

internal class PositionCallback(private val adapter: ArticleDetailCommentAdapter): (Int) -> Unit {
    override fun invoke(position: Int) {
        adapter.actionListener.onLoadPageRequested(position)
    }
}
