/*
 * Closes the progress dialog and reads the server's numeric result: a positive value counts as
 * success, and zero or a negative value selects an error message.
 */
package com.norteto.v2.ui.article

import android.app.Activity
import android.app.ProgressDialog

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.R
import com.norteto.v2.util.MessageUtils

import events.ArticleWriteEvent

internal suspend fun ArticleWriteFragment.onSummitSuccess(response: ValueResponse, progress: ProgressDialog) {
    progress.dismiss()
    val value = response.value
    if (value > 0) {
        // When article is set, success is reported through the activity result; otherwise an
        // ArticleWriteEvent is posted before finishing.
        if (article != null) {
            activity?.setResult(Activity.RESULT_OK)
        } else {
            eventBus().post(ArticleWriteEvent())
        }
        activity?.finish()
    } else {
        // For example, -11 shows the file-count limit message, while 0, -6 or any other unlisted
        // code falls back to the generic connection-failure text.
        val resId = when (value) {
            -1L -> R.string.modified
            -2L -> R.string.deleted_article
            -3L -> R.string.deleted_comment
            -4L -> R.string.deleted_user
            -5L -> R.string.deleted_board
            -10L -> R.string.file_limit_exceeded_size
            -11L -> R.string.file_limit_exceeded_count
            -12L -> R.string.file_is_directory
            -13L -> R.string.file_length_zero
            -14L -> R.string.file_limit_exceeded_total_size
            else -> R.string.connect_fail
        }
        MessageUtils.showMessage(view, resId, false)
    }
}
