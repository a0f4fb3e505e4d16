/*
 * Toggles comment notifications for the current article: it saves one when the given article has
 * none and removes it otherwise. Only a response value of 1 updates articleInfo and emits the
 * state-change event before the confirmation message; any other value or an error shows the
 * unknown-error message.
 */
package com.zalrivia.everytime.ui.article.detail

import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Comments

internal suspend fun ArticleDetailViewModel.setNotificationBody(article: Comments.ArticleInfo) {
    // The direction comes from the argument's flag, not from the stored articleInfo.
    if (!article.hasNotification) {
        val result = xmlArticleRepository.saveArticleNotification(articleId)
        result.handle(
            onSuccess = { response->
                // Any value other than 1 is treated as a failed update
                if (response.value != 1L) {
                    events.emit(ArticleDetailEvent.ShowMessage(R.string.err_unknown))
                } else {
                    // The stored info is rebuilt from the argument with only the flag flipped,
                    // before listeners hear of the change.
                    articleInfo = article.copy(hasNotification = true)
                    events.emit(ArticleDetailEvent.NotificationStateChanged)
                    events.emit(ArticleDetailEvent.ShowMessage(R.string.comment_notification_turned_on))
                }
            },
            onError = { events.emit(ArticleDetailEvent.ShowMessage(R.string.err_unknown)) }
        )
    } else {
        // This mirrors the save branch: on value 1 the flag becomes false and the turned-off
        // message is shown.
        val result = xmlArticleRepository.removeArticleNotification(articleId)
        result.handle(
            onSuccess = { response->
                // Any value other than 1 is treated as a failed update
                if (response.value != 1L) {
                    events.emit(ArticleDetailEvent.ShowMessage(R.string.err_unknown))
                } else {
                    articleInfo = article.copy(hasNotification = false)
                    events.emit(ArticleDetailEvent.NotificationStateChanged)
                    events.emit(ArticleDetailEvent.ShowMessage(R.string.comment_notification_turned_off))
                }
            },
            onError = { events.emit(ArticleDetailEvent.ShowMessage(R.string.err_unknown)) }
        )
    }
}
