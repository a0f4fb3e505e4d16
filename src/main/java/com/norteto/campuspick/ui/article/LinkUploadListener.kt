package com.norteto.campuspick.ui.article

import android.app.ProgressDialog
import binding.CPActivityArticleWriteBinding

@Suppress("NAME_SHADOWING")
class LinkUploadListener(
    val progressDialog: ProgressDialog, val activity: CPArticleWriteActivity
) : CPArticleWriteActivity.DoneCallback {
    /**
     * The progress dialog closes first. The scroll is then posted to the scroll view's queue so it
     * runs after pending layout.
     */
    override fun onUploadFinished() {
        progressDialog.dismiss()

        val layout: CPActivityArticleWriteBinding = activity.binding
        layout.scrollView.post(ScrollToBottomRunnable(activity, 1))
    }
}
