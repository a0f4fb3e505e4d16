/*
 * Asks the repository to remove a comment's notification, then sends the result to the update step
 * or the failure handler.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

// 알림 제거
internal suspend fun ArticleDetailViewModel.deactivateCommentNotification(commentId: Long) {
    xmlArticleRepository.removeCommentNotification(commentId).handle(onSuccess = {
        DeactivateCommentNotificationOnUpdate(this, commentId).invoke(it)
    }, onError = {
        onDeactivateCommentNotificationFailure(it)
    })
}
