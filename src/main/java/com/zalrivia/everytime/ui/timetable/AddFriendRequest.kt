/*
 * Sends a friend request for the activity's friendIdentifier and turns the repository's numeric
 * result into a dialog message, or into a snackbar when the code is unrecognized or the call
 * fails.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.AlertDialog
import android.app.ProgressDialog
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.SnackbarUtils
import res.R

/**
 * Both branches dismiss progressDialog first, and alertDialog is reused as the builder for
 * whichever message applies.
 */
internal suspend fun FriendTimetableActivity.addFriendRequest(
    progressDialog: ProgressDialog,
    alertDialog: AlertDialog.Builder
) {
    handle(
        friendRepository.addFriend(friendIdentifier),
        {
            progressDialog.dismiss()
            when (it) {
                // Result codes: 1 means the request was sent and -1 that no such user was found;
                // the empty OK handler only closes the dialog.
                1L -> {
                    alertDialog.setMessage(
                        resources.getString(R.string.msg_friend_request_sent)
                    ).setPositiveButton(R.string.ok) { _, _ -> }.show()
                }

                -1L -> {
                    alertDialog.setMessage(resources.getString(R.string.err_cannot_find_user))
                        .setPositiveButton(R.string.ok) { _, _ -> }.show()
                }
                // 이미 친구
                -2L -> {
                    alertDialog.setMessage(
                        resources.getString(R.string.err_already_friend)
                    ).setPositiveButton(R.string.ok) { _, _ -> }.show()
                }
                // 이미 친구 요청 보냄
                -3L -> {
                    alertDialog.setMessage(
                        resources.getString(R.string.err_already_requested_friend)
                    ).setPositiveButton(R.string.ok) { _, _ -> }.show()
                }
                else -> {
                    // Any other code gets the same snackbar as a failed call rather than a dialog.
                    SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_unknown, false)
                }
            }
        },
        {
            progressDialog.dismiss()
            SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_unknown, false)
        }
    )
}
