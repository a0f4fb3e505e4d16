package com.norteto.v2.ui.article.detail

internal suspend fun ArticleDetailViewModel.handleCommentSubmitResult(submitResult: Long) {
    // Zero or negative means rejected; unlisted codes show the generic error.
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
            // Shows the local count plus one (4 becomes 5) without waiting for the reload below.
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
