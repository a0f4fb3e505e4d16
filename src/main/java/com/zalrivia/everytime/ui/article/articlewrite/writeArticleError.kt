/*
 * Reports a failed write request with an alert whose OK button uses NoOpClickListener, then
 * dismisses the progress dialog.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.app.AlertDialog
import android.app.ProgressDialog
import com.norteto.gateway.NoOpClickListener
import app.res2.StringResources

fun ArticleWriteActivity.writeArticleError(progress: ProgressDialog) {
    AlertDialog.Builder(this)
        .setMessage(StringResources.err_request_failed)
        .setPositiveButton(StringResources.ok, NoOpClickListener())
        .show()
    progress.dismiss()
}
