package com.norteto.v2.ui.article.detail

/**
 * Handles the failure case for paginated comment loading.
 */
internal suspend fun ArticleDetailViewModel.loadMoreCommentsFailure(exception: Throwable) {
    // Cleared so paging can be tried again; loaded comments stay in place.
    isLoadingMore = false
    // Simply remove the loading indicator on failure
    val items = commentListState.value.toMutableList()
    if (items.last() is ArticleDetailCommentListItem.LoadingNextComment) {
        items.removeLast()
    }
    commentListState.value = items
}
