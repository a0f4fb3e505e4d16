/*
 * Closes the progress dialog and shows a generic unknown-error snackbar, whatever the throwable
 * is.
 */
package com.zalrivia.everytime.ui.timetable

import app.res2.R
import com.zalrivia.everytime.util.SnackbarUtils

suspend fun TimetableFragment.showAddTimetableError(e: kotlin.Throwable) {
    dismissProgressDialog()
    SnackbarUtils.showSnackbarWithOptions(binding.root,
                                          R.string.err_unknown,
                                          false)
}
