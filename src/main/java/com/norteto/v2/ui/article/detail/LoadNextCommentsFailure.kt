/*
 * When loading more comments fails, this handler drops a trailing loading row, inserts the shared
 * comment item at the top, publishes the list and clears the loading-more flag.
 */
package com.norteto.v2.ui.article.detail

internal class LoadNextCommentsFailure(
    private val model: ArticleDetailViewModel
) {
    suspend fun invoke(e: Throwable) {
        val list = model.commentListState.value.toMutableList()
        // last() throws on an empty list, so the list must hold at least one item by this point.
        if (list.last() is ArticleDetailCommentListItem.LoadingItem)
            list.removeLast()
        list.add(0, ArticleDetailCommentListItem.CommentItem.instance)
        model.commentListState.value = list
        model.isLoadingMore = false
    }
}
