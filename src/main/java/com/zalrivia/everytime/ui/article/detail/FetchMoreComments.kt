/*
 * Requests this article's comments keyed by the last parent comment id, sending success to
 * appendLoadedComments and failure to handleLoadMoreError.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

internal suspend fun ArticleDetailViewModel.fetchMoreComments(lastParentCommentId: Long) {
    articleRepository.getCommentList(
        articleId,
        false,
        false,
        null,
        lastParentCommentId
    ).handle(
        onSuccess = { comments -> appendLoadedComments(comments) },
        onError = { e -> handleLoadMoreError(e) }
    )
}
