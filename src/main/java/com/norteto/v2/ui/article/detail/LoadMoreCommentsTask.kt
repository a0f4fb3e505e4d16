package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

/**
 * A helper function to load the next page of comments.
 *
 * @param lastParentCommentId The ID of the last parent comment loaded so far,
 *                            used as the pagination cursor.
 */
internal suspend fun ArticleDetailViewModel.loadMoreCommentsTask(lastParentCommentId: Long) {
    // Full refresh is off, so board info is not reloaded; lastParentCommentId alone selects the
    // page.
    repository.getCommentList(articleId, false, false, null, lastParentCommentId)
        .handle(
            handleSuccess = { commentList -> loadMoreCommentsSuccess(commentList) },
            handleFailure = { exception -> loadMoreCommentsFailure(exception) }
        )
}
