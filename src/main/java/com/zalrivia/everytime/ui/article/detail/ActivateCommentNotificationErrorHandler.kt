/*
 * Reports any failure as the generic unknown-error message event and ignores the error's details.
 */
package com.zalrivia.everytime.ui.article.detail

import res.R

class ActivateCommentNotificationErrorHandler(private val model: ArticleDetailViewModel) {
    suspend fun invoke(error: Throwable) {
        model.events.emit(ArticleDetailEvent.ShowMessage(R.string.err_unknown))
    }
}
