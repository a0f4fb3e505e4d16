/*
 * Turns a child-comment menu tap into a call on the adapter's listener, usable as a plain function
 * value.
 */
package com.norteto.v2.ui.article.detail

import android.view.View

internal class ChildCommentMenuHandler(private val adapter: ArticleDetailCommentAdapter) : (View, ArticleDetailCommentListItem.ChildComment) -> Unit {
    override fun invoke(view: View, comment: ArticleDetailCommentListItem.ChildComment) = adapter.listener.onCommentMenuClick(view, comment)
}
