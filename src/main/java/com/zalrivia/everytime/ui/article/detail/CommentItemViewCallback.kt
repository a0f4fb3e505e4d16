/*
 * Forwards a view and its comment item unchanged to the adapter's action listener through
 * onCommentMenuClick, reading the listener on each call.
 */
package com.zalrivia.everytime.ui.article.detail

import android.view.View

internal class CommentItemViewCallback(private val adapter: ArticleDetailCommentAdapter) :
    (View, ArticleDetailCommentListItem.CommentItem) -> Unit {
    override fun invoke(view: View, comment: ArticleDetailCommentListItem.CommentItem) {
        adapter.actionListener.onCommentMenuClick(view, comment)
    }
}
