package com.zalrivia.everytime.ui.article.detail

internal class Comment2MenuCallback(private val adapter: ArticleDetailCommentAdapter) :
    (ArticleDetailCommentListItem.Comment2) -> Unit {
    /**
     * actionListener is read at call time, so a later-assigned listener is used.
     */
    override fun invoke(it: ArticleDetailCommentListItem.Comment2) {
        adapter.actionListener.onCommentClick(it.id)
    }
}
