/*
 * Recovers from a failed page load by clearing the paging flag and removing the trailing footer,
 * and it leaves hasMoreComments and the loaded comments unchanged.
 */
package com.zalrivia.everytime.ui.article.detail

suspend fun ArticleDetailViewModel.handleLoadMoreError(e: Throwable) {
    isLoadingMoreComments = false
    val currentList = _commentItems.value.toMutableList()
    if (currentList.last() is ArticleDetailCommentListItem.LoadingFooterItem) {
        currentList.removeAt(currentList.lastIndex)
    }
    _commentItems.value = currentList
}
