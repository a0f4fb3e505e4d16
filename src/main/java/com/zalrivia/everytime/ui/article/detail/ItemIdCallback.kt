/*
 * Passes a comment id straight to the adapter listener's onCommentClick.
 */
package com.zalrivia.everytime.ui.article.detail

internal class ItemIdCallback(private val adapter: ArticleDetailCommentAdapter): (Long) -> Unit {
    override fun invoke(id: Long) {
        adapter.actionListener.onCommentClick(id)
    }
}
