/*
 * Toggles comment notifications for the current article: it logs the action, then asks the
 * repository to save or remove the subscription, and on success posts an event and confirms with a
 * snackbar.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils
import event.CommentNotificationSetEvent

internal suspend fun ArticleDetailFragment.setCommentNotification(isSubscribed: Boolean) {
    // isSubscribed is the current state, so false turns notifications on and true turns them off.
    if (!isSubscribed) {
        logArticleEvent("nav_noti_on")
        xmlArticleRepository.saveArticleNotification(articleId).handle(
            { result ->
                if (result.value == 1L) {
                    eventBus().post(CommentNotificationSetEvent(articleId, 1))
                    SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.SNACK_TURN_ON_NOTIFIED, false)
                } else {
                    SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.network_error, false)
                }
            },
            { SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.network_error, false) },
        )
    } else {
        logArticleEvent("nav_noti_off")
        xmlArticleRepository.removeArticleNotification(articleId).handle(
            { result ->
                if (result.value == 1L) {
                    // The flag 0 tells listeners notifications are off, matching 1 for on above.
                    eventBus().post(CommentNotificationSetEvent(articleId, 0))
                    SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.SNACK_TURN_OFF_NOTIFIED, false)
                } else {
                    SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.network_error, false)
                }
            },
            { SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.network_error, false) },
        )
    }
}
