/*
 * Emits an event that opens the send-message screen for a comment, keyed as a comment id, with the
 * anonymity flag.
 */
package com.norteto.v2.ui.article.detail

private suspend fun ArticleDetailViewModel.openSendMessageByCommentId(
    commentId: Long,
    isAnonym: Boolean,
) {
    events.emit(
        ArticleDetailEvent.OpenSendMessageScreen(
            targetId = commentId,
            targetIdKey = ArticleDetailEvent.IdType.COMMENT_ID.key,
            isAnonym = isAnonym,
        )
    )
}
