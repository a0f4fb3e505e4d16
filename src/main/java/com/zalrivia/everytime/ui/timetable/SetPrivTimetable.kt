/*
 * Sends the chosen visibility for a timetable to the repository and closes the dialog whatever the
 * outcome.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.DialogInterface
import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.util.SnackbarUtils

internal suspend fun TimetableFragment.runSetPrivTimetable(
    appearTimetable: Timetables.Timetable,
    which: Int,
    dialog: DialogInterface,
) {
    // The dialog's selected index is passed unchanged as priv. On success the timetable is
    // refreshed. On failure the progress dialog is also dismissed and a generic error snackbar is
    // shown.
    timetableRepository.setTimetablePriv(id = appearTimetable.id, priv = which).handle(
        onSuccess = {
            dialog.dismiss()
            refreshTimetable(false)
        },
        onError = {
            dialog.dismiss()
            dismissProgressDialog()
            SnackbarUtils.showSnackbarWithOptions(
                binding.root,
                R.string.err_unknown,
                false
            )
        }
    )

}
