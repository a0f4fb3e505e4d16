/*
 * Turns an article report result code into a snack bar message and may request an article refresh.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.core.type.AbuseType
import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.onReportArticleResult(
    data: Int,
    abuseType: AbuseType?,
) {
    val message = when (data) {
        -1 -> R.string.action_report_success
        0 -> R.string.action_report_already
        1 -> R.string.action_report_delete
        else -> R.string.snack_bar_failed
    }

    events.emit(ArticleDetailEvent.ShowCustomSnackBar(message))

    // A refresh follows only code 1 with a null abuse type.
    if (data == 1 && abuseType == null) {
        events.emit(ArticleDetailEvent.RefreshArticle)
    }
}
