/*
 * Turns a top-level comment menu tap into the same listener menu call that child comments use.
 */
package com.norteto.v2.ui.article.detail

import android.view.View

internal class CommentMenuHandler(private val adapter: ArticleDetailCommentAdapter) : (View, ArticleDetailCommentListItem.Comment2) -> Unit {
    override fun invoke(view: View, comment: ArticleDetailCommentListItem.Comment2) = adapter.listener.onCommentMenuClick(view, comment)
}
