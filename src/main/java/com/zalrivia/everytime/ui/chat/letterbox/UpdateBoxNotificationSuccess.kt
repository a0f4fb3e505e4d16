/*
 * Stores a box copy with the new notification flag and clears the stored job.
 */
package com.zalrivia.everytime.ui.chat.letterbox

fun LetterBoxViewModel.updateBoxNotificationSuccess(isAllowed: Boolean) {
    setLetterBox(letterBox.copy(isNotificationAllowed = isAllowed))
    notificationUpdateJob = null
}
