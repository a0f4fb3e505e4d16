/*
 * Shows the unknown-error snackbar on the given view for any thrown error.
 */
package com.zalrivia.everytime.ui.subject

import android.view.View
import res.R
import com.zalrivia.everytime.util.showSnackbarWithOptions

internal fun handleSubjectAddError(view: View, e: Throwable) {
    showSnackbarWithOptions(view, R.string.err_unknown, false)
}
