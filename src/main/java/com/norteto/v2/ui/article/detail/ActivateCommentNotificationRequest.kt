/*
 * Saves a notification setting for one comment through xmlRepository and routes the result or the
 * error to the matching handler extension.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

suspend fun ArticleDetailViewModel.activateCommentNotificationRequest(
    commentId: Long
) = xmlRepository.saveCommentNotification(commentId).handle(
    onSuccess = { value ->
        onActivateCommentNotificationSucceeded(commentId, value)
    },
    onError = { error ->
        onActivateCommentNotificationFailed(error)
    }
)
