/*
 * Sends a friend request for the typed keyword and turns the returned code into a dialog or an
 * error message. The caller's progress dialog is dismissed first on both the success and the error
 * path, so it never stays over a message. Codes 1, -1, -2 and -3 each open an alert with their own
 * text and OK listener. Any other code, or a failed request, shows the connection error.
 */
package com.norteto.v2.ui.timetable

import android.app.AlertDialog
import android.app.ProgressDialog
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.util.MessageUtils

internal suspend fun addFriendByIdRequest(
    fragment: TimetableFragment,
    keyword: String,
    progressDialog: ProgressDialog
) {
    // Suspends until the repository replies; handle then routes the result to the success or the
    // error branch.
    val result = fragment.friendRepository.requestFriend(keyword)
    result.handle(
        onSuccess = { code ->
            progressDialog.dismiss()
            if (code == 1L) {
                AlertDialog.Builder(fragment.activity)
                    .setMessage(fragment.resources.getString(R.string.timetable_addfriend_id_dialog_successful))
                    .setPositiveButton(R.string.all_ok, FragmentListener(fragment))
                    .show()
            } else if (code == -1L) {
                AlertDialog.Builder(fragment.activity)
                    .setMessage(fragment.resources.getString(R.string.timetable_addfriend_id_dialog_already_added))
                    .setPositiveButton(R.string.all_ok, DismissListener(1))
                    .show()
            } else if (code == -2L) {
                AlertDialog.Builder(fragment.activity)
                    .setMessage(fragment.resources.getString(R.string.timetable_addfriend_id_dialog_self))
                    .setPositiveButton(R.string.all_ok, CloseListener(1))
                    .show()
            } else if (code == -3L) {
                AlertDialog.Builder(fragment.activity)
                    .setMessage(fragment.resources.getString(R.string.timetable_addfriend_id_dialog_no_user))
                    .setPositiveButton(R.string.all_ok, DismissListener(1))
                    .show()
            } else {
                MessageUtils.showMessage(fragment.binding.root, R.string.error_connect, false)
            }
        },
        onError = {
            progressDialog.dismiss()
            MessageUtils.showMessage(fragment.binding.root, R.string.error_connect, false)
        }
    )
}
