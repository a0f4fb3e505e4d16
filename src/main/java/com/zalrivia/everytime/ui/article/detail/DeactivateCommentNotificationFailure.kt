/*
 * Reports any failed notification removal as an unknown-error message.
 */
package com.zalrivia.everytime.ui.article.detail

import app.res2.StringResources

internal suspend fun ArticleDetailViewModel.onDeactivateCommentNotificationFailure(e: Throwable) {
    events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_unknown))
}
