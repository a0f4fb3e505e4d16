/*
 * Reports a failed submission with a try-again message and closes the progress dialog.
 */
package com.norteto.v2.ui.article

import android.app.AlertDialog
import android.app.ProgressDialog

import com.norteto.v2.R
import com.norteto.v2.ui.ConfirmClickListener

internal fun ArticleWriteFragment.onSummitError(e: Throwable, progress: ProgressDialog) {
    // With no attached activity no dialog can be built, so only the progress dialog is closed.
    val context = activity ?: run { progress.dismiss(); return }
    AlertDialog.Builder(context)
        .setMessage(R.string.connect_fail_with_try_again)
        .setPositiveButton(R.string.ok, ConfirmClickListener())
        .show()

    progress.dismiss()
}
