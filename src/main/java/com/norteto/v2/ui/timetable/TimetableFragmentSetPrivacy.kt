/*
 * Extension on TimetableFragment that sends the chosen dialog index (which) as the privacy setting
 * for a timetable id. The dialog is dismissed on both outcomes; success then reloads, and failure
 * hides progress and shows the generic error.
 */
package com.norteto.v2.ui.timetable

import android.content.DialogInterface
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.util.MessageUtils

internal suspend fun TimetableFragment.setPrivacyOnServer(
    appearTimetable: Timetables.Timetable,
    which:Int,
    dialog:DialogInterface
) {
    handle(
        data = timetableRepository.setTimetablePriv(appearTimetable.id, which),
        onSuccess = {
            dialog.dismiss()
            refreshTimetable(false)
        },
        onError = {
            dialog.dismiss()
            dismissProgress()
            MessageUtils.showMessage(binding.root, R.string.error_msg_undefined, false)
        }
    )
}
