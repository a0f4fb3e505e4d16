/*
 * Fetches the article with its comments in a view-model coroutine and passes the result to
 * applyLoadedComments on success or to handleLoadError on failure.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.viewModelScope
import com.norteto.data.core.handle
import kotlinx.coroutines.launch

fun ArticleDetailViewModel.loadArticleAndComments(
    isBoardInfoRefresh: Boolean,
    targetCommentId: Long?,
    needToScroll: Boolean,
    isArticleUpdated: Boolean,
    isInitialLoad: Boolean
) {
    viewModelScope.launch {
        // Board info is refreshed when this is requested or when none is loaded yet.
        val effectiveRefresh = isBoardInfoRefresh || boardInfoState.value == null
        // For example, target id 42 gives 41, and a null id stays null.
        val targetPage = targetCommentId?.minus(1)

        val result = articleRepository.getCommentList(
            articleId,
            effectiveRefresh,
            true,
            null,
            targetPage
        )

        result.handle(
            onSuccess = { comments -> applyLoadedComments(comments, needToScroll, targetCommentId, isArticleUpdated, isInitialLoad) },
            onError = { e -> handleLoadError(e) }
        )
    }
}
