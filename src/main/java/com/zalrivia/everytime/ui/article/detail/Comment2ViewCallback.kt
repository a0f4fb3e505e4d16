package com.zalrivia.everytime.ui.article.detail

import android.view.View

internal class Comment2ViewCallback(private val adapter: ArticleDetailCommentAdapter) :
    (View, ArticleDetailCommentListItem.Comment2) -> Unit {
    /**
     * Passes the clicked view along with the reply to the adapter's listener.
     */
    override fun invoke(view: View, comment: ArticleDetailCommentListItem.Comment2) {
        adapter.actionListener.onCommentMenuClick(view, comment)
    }
}
