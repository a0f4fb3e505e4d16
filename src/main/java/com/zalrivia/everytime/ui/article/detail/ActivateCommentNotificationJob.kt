/*
 * Saves a notification setting for one comment through the repository, then passes the updated row
 * count or the error to the matching handler.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

class ActivateCommentNotificationJob(
    private val model: ArticleDetailViewModel,
    private val commentId: Long,
) {
    suspend fun execute() {
        val result = model.xmlArticleRepository.saveCommentNotification(commentId)
        result.handle(
            ActivateCommentNotificationOnUpdate(model, commentId)::invoke,
            ActivateCommentNotificationErrorHandler(model)::invoke,
        )
    }
}
