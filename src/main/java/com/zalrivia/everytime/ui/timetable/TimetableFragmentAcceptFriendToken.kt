/*
 * Sends a friend-invitation token through the fragment's repository and turns the result into
 * feedback on the timetable screen. The success callback maps the returned code to a message, and
 * the error callback shows the generic error.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle
import com.zalrivia.everytime.util.TimetableEvent
import app.databinding.TimetableBinding
import app.res2.StringResources

/**
 * Declared suspend, so it must run in a coroutine. The fragment supplies the repository, the
 * dialog and the analytics, and the binding's root anchors every snackbar.
 */
internal suspend fun acceptFriendToken(
    fragment: TimetableFragment,
    friendToken: String,
    binding: TimetableBinding
) {
    // Both callbacks dismiss the progress dialog first, so it closes whatever the outcome.
    fragment.friendRepository.acceptFriendInvitation(friendToken).handle(
        onSuccess = { acceptResultCode ->
            fragment.dismissProgressDialog()
            when (acceptResultCode) {
                // accepted
                1 -> {
                    // Only code 1 logs the event and refreshes the timetable. A code of 0, for
                    // example, falls to else and only shows the unknown-error message.
                    fragment.firebaseAnalyticsUtils.logEvent(TimetableEvent.AcceptFriendRequestEvent.ACCEPT_FRIEND_REQUEST)
                    com.zalrivia.everytime.util.SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.msg_friend_token_accepted, false)
                    fragment.refreshTimetable(false)
                }
                // the token is the user's own
                -1 ->
                    com.zalrivia.everytime.util.SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.err_friend_token_accept_mine, false)
                else ->
                    com.zalrivia.everytime.util.SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.err_unknown, false)
            }
        },
        onError = {
            fragment.dismissProgressDialog()
            com.zalrivia.everytime.util.SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.err_unknown, false)
        }
    )
}
