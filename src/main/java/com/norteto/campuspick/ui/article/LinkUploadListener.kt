/*
 * Once a link upload finishes, closes its progress dialog and posts a scroll to the bottom of the
 * write screen.
 */
package com.norteto.campuspick.ui.article

import android.app.ProgressDialog

@Suppress("NAME_SHADOWING")
class LinkUploadListener(
    val progressDialog: ProgressDialog, val activity: CPArticleWriteActivity
) : CPArticleWriteActivity.DoneCallback {
    override fun onDone() {
        progressDialog.dismiss()

        activity.binding.scrollView.post(ScrollToBottomRunnable(activity, 1))
    }
}
