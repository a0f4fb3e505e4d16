/*
 * Maps a comment report result code to a snack bar: -1 success, 0 already reported, 1 delete, else
 * failure.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.onReportCommentResult(data: Int) {
    when (data) {
        -1 -> R.string.action_report_success
        0 -> R.string.action_report_already
        1 -> R.string.action_report_delete
        else -> R.string.snack_bar_failed
    }.let {
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(it))
    }
}
