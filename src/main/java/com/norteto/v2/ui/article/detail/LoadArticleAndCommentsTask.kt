package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

/**
 * A helper function to fetch an article and its comments.
 * The board info is refreshed as well when requested or when it has not been loaded yet.
 */
internal suspend fun ArticleDetailViewModel.loadArticleAndCommentsTask(
    isBoardInfoRefresh: Boolean,
    targetCommentId: Long?,
    needToScroll: Boolean,
    isArticleUpdated: Boolean
) {
    // A board info that was never loaded forces a full refresh even when isBoardInfoRefresh is
    // false.
    val isFullRefresh = isBoardInfoRefresh || boardInfoState.value == null

    // One below targetCommentId is passed, e.g. 120 becomes 119; a null target passes null.
    repository.getCommentList(articleId, isFullRefresh, true, null, targetCommentId?.minus(1))
        .handle(
            handleSuccess = { commentList ->
                loadArticleAndCommentsSuccess(
                    commentList,
                    needToScroll,
                    targetCommentId,
                    isArticleUpdated
                )
            },
            handleFailure = { exception -> loadArticleAndCommentsFailure(exception) }
        )
}
