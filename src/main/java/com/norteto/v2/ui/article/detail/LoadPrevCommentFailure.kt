/*
 * When loading earlier comments fails, this handler removes a trailing loading row, puts the
 * shared comment item first and resets the loading-more flag.
 */
package com.norteto.v2.ui.article.detail

internal class LoadPrevCommentFailure(
    private val model: ArticleDetailViewModel
) {
    suspend fun invoke(e: Throwable) {
        val list = model.commentListState.value.toMutableList()
        // last() throws on an empty list, so the list must not be empty here.
        if (list.last() is ArticleDetailCommentListItem.LoadingItem)
            list.removeLast()
        list.add(0, ArticleDetailCommentListItem.CommentItem.instance)
        model.commentListState.value = list
        model.isLoadingMore = false
    }
}
