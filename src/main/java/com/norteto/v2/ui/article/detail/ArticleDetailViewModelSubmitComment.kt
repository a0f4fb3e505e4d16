/*
 * Validates and sends a comment, then turns the numeric result into user feedback.
 * submitCommentBody stops early with an event when the board requires authentication or the text
 * is empty. Otherwise it marks that comments exist, works out anonymity and passes the repository
 * call to handle. handleCommentSubmitResult treats zero and negative values as rejection codes and
 * positive values as success, which triggers a reload of the article and comments.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle
import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.handleCommentSubmitResult(submitResult: Long) {
    // Zero falls into this branch with no code of its own, so it shows the generic message; for
    // example, -2 shows the denied-words message.
    if (submitResult <= 0L) {
        events.emit(
            ArticleDetailEvent.ShowCustomSnackBar(
                when (submitResult) {
                    -1L -> R.string.comment_denied_links
                    -2L -> R.string.comment_denied_words
                    -3L -> R.string.comment_flooding
                    -400L -> R.string.daily_comment_availability
                    else -> R.string.application_error_message
                }
            )
        )
    } else {
        articleInfo?.let {
            // The count is raised locally, so 4 becomes 5 before the reload; nothing is emitted
            // when articleInfo is null.
            val commentCount = it.commentCount
            events.emit(
                ArticleDetailEvent.PutUpdatedCommentCountAndClearText(
                    updatedCommentCount = commentCount + 1,
                    clearEditText = true
                )
            )
        }
        loadArticleAndComments(selectedCommentId, false, false, true)
    }
}

internal suspend fun ArticleDetailViewModel.submitCommentBody(text: String) {
    // A missing board or board info counts as no auth requirement, so submission continues.
    if (boardInfoState.value?.board?.isAuthRequiredToComment == true) {
        events.emit(ArticleDetailEvent.ShowLoginRequiredAlert)
        return
    }

    if (text.isEmpty()) {
        events.emit(
            ArticleDetailEvent.ShowCustomSnackBar(R.string.common_message_empty_field)
        )
        return
    }

    hasCommentsState.value = true
    // Anonymous posting needs both the user's choice and board support; missing board info sends
    // the comment non-anonymously.
    val anonym =
        anonymStateSource.value == ArticleDetailEvent.AnonymState.ANONYMOUS &&
            boardInfoState.value?.board?.isAnonymCommentEnabled == true

    handle(
        xmlRepository.writeComment(
            articleId = articleId,
            commentId = selectedCommentId,
            text = text,
            anonym = anonym
        ),
        onSuccess = { submitCommentSuccess() },
        onFailure = { throwable -> submitCommentFailure(throwable) }
    )
}
