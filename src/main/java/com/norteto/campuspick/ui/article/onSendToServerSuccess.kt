/*
 * On success, closes the dialog, returns RESULT_OK, posts ArticleWrittenEvent on bus, then
 * finishes the screen.
 */
package com.norteto.campuspick.ui.article

import android.app.Activity
import android.app.ProgressDialog

import event.ArticleWrittenEvent

internal suspend fun CPArticleWriteActivity.onSendToServerSuccess(progressDialog: ProgressDialog) {
    progressDialog.dismiss()
    setResult(Activity.RESULT_OK)
    bus.post(ArticleWrittenEvent())
    finish()
}
