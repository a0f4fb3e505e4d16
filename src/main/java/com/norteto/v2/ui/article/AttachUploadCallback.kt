/*
 * Callback for one attachment in a sequential batch upload: success stores the server id and moves
 * on to the next attachment, while failure ends the whole batch.
 */
package com.norteto.v2.ui.article

import android.app.ProgressDialog
import com.norteto.v2.util.MessageUtils

class AttachUploadCallback(
    private val attach: ArticleWriteFragment.AttachItem,
    private val fragment: ArticleWriteFragment,
    private val index: Int,
    private val done: Int,
    private val total: Int,
    private val dialog: ProgressDialog,
    private val listener: ArticleWriteFragment.DoneListener
) : ArticleWriteFragment.UploadCallback {

    override fun onItemConverted(id: Long) {
        attach.id = id
        // Starts the next attachment, so index 0 and done 0 become 1 and 1.
        fragment.uploadAttachments(index + 1, done + 1, total, dialog, listener)
    }

    override fun onItemRemoved(message: Int) {
        // Closes the dialog here because this callback starts no further upload.
        dialog.dismiss()
        MessageUtils.showMessage(fragment.view, message, false)
        listener.onFinish()
    }
}
