package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

/**
 * Sets only the last cursor argument; fetchPrevComments sets the one before instead.
 */
internal suspend fun ArticleDetailViewModel.fetchMoreComments(lastParentCommentId: Long) {
    repository.getCommentList(
        articleId,
        false,
        false,
        null,
        lastParentCommentId
    ).handle(
        success = { comments -> loadMoreCommentsOnSuccess(comments) },
        failure = { e -> loadMoreCommentsOnError(e) }
    )
}
