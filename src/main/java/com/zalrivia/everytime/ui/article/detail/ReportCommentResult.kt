/*
 * Turns a report result code into a message resource and emits it as a ShowMessage event; any code
 * other than -1, 0 or 1 shows the unknown-error message.
 */
package com.zalrivia.everytime.ui.article.detail

import app.res2.StringResources

internal suspend fun ArticleDetailViewModel.showReportResult(res: Int) {
    // Result codes: -1 already reported, 0 not allowed, 1 reported.
    val msgRes = when (res) {
        -1 -> StringResources.err_already_reported
        0 -> StringResources.err_cannot_report
        1 -> StringResources.msg_reported
        else -> StringResources.err_unknown
    }
    events.emit(ArticleDetailEvent.ShowMessage(msgRes))
}
