/*
 * Shows the anonymity description before posting when one exists, otherwise sends the text to the
 * server at once.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.app.ProgressDialog
import com.norteto.campuspick.data.model.response.GetAnonymInfoResult
import res.StringResources

internal fun CPArticleWriteActivity.showAnonymDescription(
    text: String,
    progressDialog: ProgressDialog,
    anonymInfo: GetAnonymInfoResult
) {
    val description = anonymInfo.text
    // Null or empty text skips the dialog; as it can't be cancelled, only the OK listener carries
    // text and progressDialog onward.
    if (!description.isNullOrEmpty()) {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(description)
            .setPositiveButton(
                StringResources.cp_ok,
                AnonymDescConfirmListener(this, text, progressDialog)
            )
            .show()
    } else {
        sendToServer(text, true, progressDialog)
    }
}
