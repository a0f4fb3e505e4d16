/*
 * Requests a page load from the adapter listener, always at position 0.
 */
package com.zalrivia.everytime.ui.article.detail

internal class RetryCallback(private val adapter: ArticleDetailCommentAdapter): () -> Unit {
    override fun invoke() {
        adapter.actionListener.onLoadPageRequested(0)
    }
}
