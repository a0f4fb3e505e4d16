package com.zalrivia.everytime.ui.article.detail

suspend fun ArticleDetailViewModel.handleLoadMoreError(e: Throwable) {
    isLoadingMore = false
    val currentList = displayItems.value.toMutableList()
    // Only the footer is removed; hasMoreComments is left unchanged.
    if (currentList.last() is ArticleDetailCommentListItem.LoadingFooterItem) {
        currentList.removeAt(currentList.lastIndex)
    }
    displayItems.value = currentList
}
