/*
 * Submits a new comment or a reply to the current article and reports the outcome through the view
 * model's events. The input is first checked against the board's comment-auth rule and for blank
 * text. Only then does the loading flag turn on and the repository write start. A positive result
 * is a new comment id. On that path it logs an analytics event, bumps the shown comment count and
 * reloads the article with its comments. A non-positive result is an error code, which is mapped
 * to a message and clears loading.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam

internal suspend fun ArticleDetailViewModel.runSubmitComment(comment: String) {
    // The auth check runs only when board info is already loaded; with no board, submission goes
    // on.
    boardInfoState.value?.board?.let { board ->
        if (board.isAuthRequiredToComment) {
            events.emit(ArticleDetailEvent.AuthRequiredToComment)
            return
        }
    }

    if (comment.isBlank()) {
        events.emit(ArticleDetailEvent.ShowMessage(R.string.err_empty_content))
        return
    }

    // Error paths below reset this flag. The success path leaves it to the reload.
    _isLoading.value = true

    // Both conditions must hold. For example, choosing ANONYMOUS on a board whose
    // isAnonymCommentEnabled is false writes a named comment.
    val isAnonymous = (anonymState.value == ArticleDetailEvent.AnonymState.ANONYMOUS) &&
            boardInfoState.value?.board?.isAnonymCommentEnabled == true

    xmlArticleRepository.writeComment(articleId, parentCommentId, comment, isAnonymous).handle(
        onError = { _isLoading.value = false },
        onSuccess = { commentId ->
            // Non-positive results are error codes
            if (commentId <= 0L) {
                // For example, -1 gives the too-frequent message, while 0 or -5 fall through to
                // the unknown error.
                val messageRes = when (commentId) {
                    -1L -> R.string.err_cannot_write_too_frequently
                    -2L -> R.string.err_empty_content
                    -3L -> R.string.err_cannot_write_anonymously
                    -400L -> R.string.err_restricted_comment
                    else -> R.string.err_unknown
                }
                events.emit(ArticleDetailEvent.ShowMessage(messageRes))
                _isLoading.value = false
            } else {
                val board = boardInfoState.value?.board
                // A non-null parentCommentId means a reply, so it logs the child-comment event
                // instead.
                firebaseAnalyticsUtils.track(
                    if (parentCommentId == null) ContentEvent.WriteCommentEvent.WRITE_COMMENT
                    else ContentEvent.WriteChildCommentEvent.WRITE_CHILD_COMMENT,
                    EverytimeFAParam.BoardChannel(board?.channelDescription),
                    EverytimeFAParam.BoardId(board?.id?.toString()),
                    EverytimeFAParam.BoardProfileType(isAnonymous)
                )

                // The count is raised locally by one, for example 4 to 5, and the step is skipped
                // when articleInfo is null.
                articleInfo?.let {
                    events.emit(
                        ArticleDetailEvent.CommentCountChanged(
                            it.commentCount + 1,
                            commentAdded = true
                        )
                    )
                }

                // The reload starts at the replied comment (or the first one), as a target-comment load does.
                loadArticleAndComments(true, parentCommentId, true, false, false)
            }
        }
    )
}
