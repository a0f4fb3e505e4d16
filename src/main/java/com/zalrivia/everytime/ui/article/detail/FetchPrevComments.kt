/*
 * Requests comments keyed by a possibly null first parent comment id, passing the caller's scroll
 * position and offset through to applyPrevComments, or errors to applyPrevCommentsError.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

internal suspend fun ArticleDetailViewModel.fetchPrevComments(
    firstParentCommentId: Long?,
    firstCommentPosition: Int,
    offset: Int
) {
    articleRepository.getCommentList(
        articleId,
        false,
        false,
        firstParentCommentId,
        null
    ).handle(
        onSuccess = { comments -> applyPrevComments(comments, firstCommentPosition, offset) },
        onError = { e -> applyPrevCommentsError(e) }
    )
}
