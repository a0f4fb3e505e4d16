/*
 * Function object that forwards a child comment's id to the adapter's action listener as a comment
 * click.
 */
package com.zalrivia.everytime.ui.article.detail

internal class ChildCommentMenuCallback(private val adapter: ArticleDetailCommentAdapter) :
    (ArticleDetailCommentListItem.ChildComment) -> Unit {
    override fun invoke(comment: ArticleDetailCommentListItem.ChildComment) {
        adapter.actionListener.onCommentClick(comment.id)
    }
}
