/*
 * Handles a failed article submission. It dismisses the progress dialog first, then maps the
 * exception message to a short snackbar anchored on bottomLayout. too_frequent and same_text each
 * get their own text. Any other message, null included, falls to the unknown-error text.
 */
package com.norteto.campuspick.ui.article

import android.app.ProgressDialog

import com.google.android.material.snackbar.Snackbar

import res.R

internal suspend fun CPArticleWriteActivity.onSendToServerFailure(
    e: Throwable,
    progressDialog: ProgressDialog
) {
    // Done before any branch, so the dialog closes even when bottomLayout is null and no message
    // appears.
    progressDialog.dismiss()

    // Matching is on exact message strings.
    when (e.message) {
        "too_frequent" -> {
            val msgRes = R.string.cp_err_cannot_write_too_frequently
            binding.bottomLayout?.let { v ->
                Snackbar.make(v, v.context.getString(msgRes), Snackbar.LENGTH_SHORT)
                    .apply {
                        duration = Snackbar.LENGTH_SHORT
                        setAnchorView(v)
                    }
                    .show()
            }
        }
        "same_text" -> {
            val msgRes = R.string.cp_err_cannot_write_the_same_content
            binding.bottomLayout?.let { v ->
                Snackbar.make(v, v.context.getString(msgRes), Snackbar.LENGTH_SHORT)
                    .apply {
                        duration = Snackbar.LENGTH_SHORT
                        setAnchorView(v)
                    }
                    .show()
            }
        }
        else -> {
            val msgRes = R.string.cp_err_unknown
            binding.bottomLayout?.let { v ->
                Snackbar.make(v, v.context.getString(msgRes), Snackbar.LENGTH_SHORT)
                    .apply {
                        duration = Snackbar.LENGTH_SHORT
                        setAnchorView(v)
                    }
                    .show()
            }
        }
    }
}
