package com.norteto.campuspick.ui.article

import android.app.ProgressDialog

/**
 * @param e The exception thrown by findCommunityAnonymInfo handle
 */
internal suspend fun CPArticleWriteActivity.ArticleWriteInitViewErrorHandler(
    text: String,
    progressDialog: ProgressDialog,
    e: Throwable
) {
    // The text is still sent with the flag true when the anonym-info lookup fails.
    this@ArticleWriteInitViewErrorHandler.sendToServer(text, true, progressDialog)
}
