package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

internal suspend fun ArticleDetailViewModel.submitCommentBody(text: String) {
    // The login check runs before the empty-text check, so a guest sees the login alert even for
    // blank input.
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
    // Anonymous only when the user picked it and the board allows it; either alone gives false.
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
