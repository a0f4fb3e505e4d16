/*
 * Takes a view and a child comment and hands both, unchanged, to the adapter's action listener as
 * a comment menu click.
 */
package com.zalrivia.everytime.ui.article.detail

import android.view.View

internal class ChildCommentViewCallback(private val adapter: ArticleDetailCommentAdapter) :
    (View, ArticleDetailCommentListItem.ChildComment) -> Unit {
    override fun invoke(view: View, comment: ArticleDetailCommentListItem.ChildComment) {
        adapter.actionListener.onCommentMenuClick(view, comment)
    }
}
