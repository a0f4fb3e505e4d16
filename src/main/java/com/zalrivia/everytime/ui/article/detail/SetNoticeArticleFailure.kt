/*
 * Shows the unknown-error message when setting a notice fails.
 */
package com.zalrivia.everytime.ui.article.detail

import app.res2.StringResources

internal suspend fun ArticleDetailViewModel.onNoticeSetFailed(t: Throwable) {
    events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_unknown))
}
