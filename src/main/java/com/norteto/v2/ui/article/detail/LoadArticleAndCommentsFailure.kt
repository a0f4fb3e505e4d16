/*
 * Reports a failed article-and-comments load by clearing the comments flag, emitting a
 * swipe-refresh loading event, then emitting a load-error event.
 */
package com.norteto.v2.ui.article.detail

/**
 * Handles the failure case for fetching the article details.
 */
internal suspend fun ArticleDetailViewModel.loadArticleAndCommentsFailure(exception: Throwable) {
    hasComments.value = false
    events.emit(ArticleDetailEvent.ShowSwipeRefreshLoading())

    // Picks the ErrorState whose message equals the exception message exactly; any other exception
    // falls back to UNKNOWN.
    val errorState = ArticleDetailEvent.ShowArticleLoadError.ErrorState.values()
        .find { it.message == exception.message }
        ?: ArticleDetailEvent.ShowArticleLoadError.ErrorState.UNKNOWN

    events.emit(ArticleDetailEvent.ShowArticleLoadError(errorState))
}
