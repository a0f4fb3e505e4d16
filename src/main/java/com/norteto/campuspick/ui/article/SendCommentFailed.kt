/*
 * Handles a failed comment submission by closing the progress dialog and then either asking the
 * user to authenticate or showing a snackbar matched to the error's message string.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.app.ProgressDialog
import app.res.StringRes

fun CPArticleDetailActivity.onSendCommentFailed(progressDialog: ProgressDialog, t: Throwable) {
    // Dismissed before branching so that both the auth-prompt path and the snackbar path close it.
    progressDialog.dismiss()
    if (t.message == "need_to_auth") {
        AlertDialog.Builder(this)
            .setMessage(StringRes.cp_confirm_needauth_to_comment)
            .setPositiveButton(StringRes.cp_ok, ArticleNoticeClickListener(this, 1))
            .setNegativeButton(StringRes.cp_cancel, ArticleDialogClickListener(0))
            .show()
        // Returning here keeps the auth prompt from also being followed by a snackbar.
        return
    }
    // Any other or null message shows the generic error.
    val msg = when (t.message) {
        "too_frequent" -> StringRes.cp_err_cannot_write_comment_too_frequently
        "not_found_article" -> StringRes.cp_err_not_found_article
        "restricted" -> StringRes.cp_err_restricted_comment
        "forbidden_anonym" -> StringRes.cp_err_cannot_write_anonymously
        "not_allowed" -> StringRes.cp_err_cannot_access
        else -> StringRes.cp_err_unknown
    }
    showSnackbar(msg)
}
