/*
 * When loading later comments fails, this drops a trailing loading row, puts a retry row first,
 * and clears loading.
 */
package com.zalrivia.everytime.ui.article.detail

internal fun ArticleDetailViewModel.applyNextCommentsError(e: Throwable) {
    _commentItems.value = _commentItems.value.toMutableList().apply {
        if (lastOrNull() is ArticleDetailCommentListItem.LoadingItem) removeLast()
        add(0, ArticleDetailCommentListItem.RetryItem)
    }
    _isLoading.value = false
}
