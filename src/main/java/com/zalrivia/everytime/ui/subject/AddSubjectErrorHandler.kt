/*
 * Shows the unknown-error string as a snackbar on the given view.
 */
package com.zalrivia.everytime.ui.subject

import android.view.View
import res.R
import com.zalrivia.everytime.util.SnackbarUtils

internal suspend fun addSubjectErrorHandler(view: View) {
    SnackbarUtils.showSnackbarWithOptions(view, R.string.err_unknown, false)
}
