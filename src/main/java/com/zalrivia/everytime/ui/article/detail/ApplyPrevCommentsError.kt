package com.zalrivia.everytime.ui.article.detail

internal fun ArticleDetailViewModel.applyPrevCommentsError(e: Throwable) {
    mutableCommentItems.value = mutableCommentItems.value.toMutableList().apply {
        // Matches the next-page error path: trailing loader out, retry item first.
        if (lastOrNull() is ArticleDetailCommentListItem.LoadingItem) removeLast()
        add(0, ArticleDetailCommentListItem.RetryItem)
    }
    isLoading = false
}
