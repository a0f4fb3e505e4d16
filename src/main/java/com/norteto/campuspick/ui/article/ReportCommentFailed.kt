/*
 * Shows a snackbar for a failed comment report, choosing the text by matching the Throwable's
 * message string.
 */
package com.norteto.campuspick.ui.article

import app.res.StringRes

fun CPArticleDetailActivity.onReportCommentFailed(t: Throwable) {
    // Any other message, including null, falls back to the generic error text.
    val msg = when (t.message) {
        "admin_comment" -> StringRes.cp_err_cannot_reported_admin_comment
        "not_found_comment" -> StringRes.cp_err_not_found_comment
        "already_reported_comment" -> StringRes.cp_err_already_reported
        else -> StringRes.cp_err_unknown
    }
    showSnackbar(msg)
}
