/*
 * Carries one step of a one-at-a-time attachment upload. On success it stores the server id on the
 * item and asks the activity to upload the next attachment. On failure it dismisses the progress
 * dialog, shows the error in a snackbar and ends the chain through the done callback.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.app.ProgressDialog
import com.zalrivia.everytime.util.SnackbarUtils

class AttachUploadCallback(
    private val item: ArticleWriteActivity.AttachItem,
    private val activity: ArticleWriteActivity,
    private val index: Int,
    private val round: Int,
    private val total: Int,
    private val dialog: ProgressDialog,
    private val done: ArticleWriteActivity.DoneCallback
) : ArticleWriteActivity.AttachCallback {

    override fun onSuccess(id: Long) {
        item.id = id
        // Both index and round move forward by one, while total passes through unchanged.
        activity.uploadAttach(index + 1, round + 1, total, dialog, done)
    }

    override fun onError(message: Int) {
        dialog.dismiss()
        SnackbarUtils.showSnackbarWithOptions(
            activity.binding.root,
            message,
            false
        )
        done.onComplete()
    }
}
