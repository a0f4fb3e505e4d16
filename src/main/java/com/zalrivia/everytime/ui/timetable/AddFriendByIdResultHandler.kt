/*
 * Turns the numeric code of a friend request into feedback for the user: the progress dialog is
 * dismissed first, known codes open an alert dialog, and any other code shows an unknown-error
 * snackbar.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import com.zalrivia.everytime.util.SnackbarUtils
import app.res2.StringResources

/**
 * 친구 신청이 정상적으로 요청되면 해당 결과를 처리하는 핸들러
 */
internal class AddFriendByIdResultHandler(
    private val progressDialog: ProgressDialog,
    private val fragment: TimetableFragment
) {
    suspend operator fun invoke(result: Long) {
        // Dismissed before any branch, so the dialog closes for every code.
        progressDialog.dismiss()

        // Only 1 counts as sent, and its OK button uses TimetableFragmentClickListener, unlike the
        // no-op buttons of the other dialogs.
        if (result == 1L) {
            AlertDialog.Builder(fragment.activity)
                .setMessage(fragment.resources.getString(StringResources.msg_friend_request_sent))
                .setPositiveButton(
                    StringResources.ok,
                    TimetableFragmentClickListener(fragment)
                )
                .show()
        } else if (result == -1L) {
            // Codes -1, -2 and -3 show user-not-found, already-friend and already-requested
            // messages, each closed by a no-op OK button.
            AlertDialog.Builder(fragment.activity)
                .setMessage(fragment.resources.getString(StringResources.err_cannot_find_user))
                .setPositiveButton(StringResources.ok) { _: DialogInterface?, _: Int -> }
                .show()
        } else if (result == -2L) {
            AlertDialog.Builder(fragment.activity)
                .setMessage(fragment.resources.getString(StringResources.err_already_friend))
                .setPositiveButton(StringResources.ok) { _: DialogInterface?, _: Int -> }
                .show()
        } else if (result == -3L) {
            AlertDialog.Builder(fragment.activity)
                .setMessage(fragment.resources.getString(StringResources.err_already_requested_friend))
                .setPositiveButton(StringResources.ok) { _: DialogInterface?, _: Int -> }
                .show()
        } else {
            // Any other code, such as 0 or -4, ends up here.
            SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, StringResources.err_unknown, false)
        }
    }
}
