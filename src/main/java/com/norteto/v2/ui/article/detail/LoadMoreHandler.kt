/*
 * Forwards a load-more tap, which carries no arguments, to the adapter's listener.
 */
package com.norteto.v2.ui.article.detail

internal class LoadMoreHandler(private val adapter: ArticleDetailCommentAdapter) : () -> Unit {
    override fun invoke() = adapter.listener.onLoadMoreClick()
}
