/*
 * Asks the repository to remove notifications for one comment, then passes the result to this view
 * model's success or failure handler.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

internal suspend fun ArticleDetailViewModel.deactivateCommentNotification(commentId: Long) {
    val result = xmlRepository.removeCommentNotification(commentId)

    handle(
        result,
        onSuccess = { deactivateCommentNotificationSuccess(commentId) },
        onError = { deactivateCommentNotificationFailure() }
    )
}
