package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.util.ToastHelper
import event.CommentNotificationSetEvent

internal suspend fun ArticleDetailFragment.setCommentNotification(isSubscribed: Boolean) {
    // isSubscribed is the current state: false turns notifications on, true turns them off.
    if (!isSubscribed) {
        logArticleEvent("nav_noti_on")
        // Only a value of 1 counts as success; other values or a failed call show network_error.
        getXmlArticleRepository().saveArticleNotification(articleId).handle(
            { result ->
                if (result.value == 1L) {
                    // The event carries 1 for on, 0 for off, plus the article id.
                    eventBus().post(CommentNotificationSetEvent(1, articleId))
                    ToastHelper.show(binding.root, R.string.SNACK_TURN_ON_NOTIFIED)
                } else {
                    ToastHelper.show(binding.root, R.string.network_error)
                }
            },
            { ToastHelper.show(binding.root, R.string.network_error) },
        )
    } else {
        logArticleEvent("nav_noti_off")
        getXmlArticleRepository().removeArticleNotification(articleId).handle(
            { result ->
                if (result.value == 1L) {
                    eventBus().post(CommentNotificationSetEvent(0, articleId))
                    ToastHelper.show(binding.root, R.string.SNACK_TURN_OFF_NOTIFIED)
                } else {
                    ToastHelper.show(binding.root, R.string.network_error)
                }
            },
            { ToastHelper.show(binding.root, R.string.network_error) },
        )
    }
}
