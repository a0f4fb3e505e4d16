/*
 * Ends a failed load by hiding the loading state and showing the error state whose message equals
 * the exception's message, or UNKNOWN otherwise.
 */
package com.zalrivia.everytime.ui.article.detail

suspend fun ArticleDetailViewModel.handleLoadError(e: Throwable) {
    _isLoading.value = false
    events.emit(ArticleDetailEvent.HideLoading())

    val errorState = ArticleDetailEvent.ShowArticleLoadError.ErrorState.values()
        .find { it.message == e.message } ?: ArticleDetailEvent.ShowArticleLoadError.ErrorState.UNKNOWN

    events.emit(ArticleDetailEvent.ShowArticleLoadError(errorState))
}
