/*
 * Decides how an anonymous post proceeds: with null or empty response text it uploads at once,
 * otherwise it shows that text and continues through the dialog's OK button.
 */
package com.norteto.v2.ui.article

import android.app.AlertDialog

import com.norteto.v2.R
import com.norteto.v2.data.model.AnonymInfoResponse

internal fun ArticleWriteFragment.onAnonymInfo(
    response: AnonymInfoResponse,
    title: String,
    text: String,
    isQuestion: Boolean,
    aId: Long,
) {
    val body = response.text
    if (body.isNullOrEmpty()) {
        uploadArticle(moim.id, title, text, true, isQuestion, aId)
    } else {
        // The dialog cannot be cancelled, so pressing OK is the only way out.
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(response.text)
            .setPositiveButton(
                R.string.ok,
                RetrySubmitListener(this, title, text, isQuestion, aId),
            )
            .show()
    }
}
