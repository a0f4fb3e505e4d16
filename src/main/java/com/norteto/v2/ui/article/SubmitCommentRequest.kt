/*
 * Checks the anonymity info before a comment is posted. An empty or null text, or a failed lookup,
 * sends the comment at once with the same text and progress dialog. Otherwise the text is shown
 * first, and RetryClickListener receives the comment and dialog.
 */
package com.norteto.v2.ui.article

import android.app.AlertDialog
import android.app.ProgressDialog
import com.norteto.shared.data.handle
import com.norteto.v2.R

class SubmitCommentRequest(
    private val fragment: ArticleDetailFragment,
    private val text: String,
    private val dialog: ProgressDialog
) {
    suspend operator fun invoke() {
        fragment.communityRepository.getAnonymInfo().handle(
            onSuccess = {
                if (it.text.isNullOrEmpty()) {
                    fragment.sendCommentToServer(text, true, dialog)
                } else {
                    // The dialog cannot be cancelled, so it closes only through OK.
                    AlertDialog.Builder(fragment.activity)
                        .setCancelable(false)
                        .setMessage(it.text)
                        .setPositiveButton(R.string.ok,
                            RetryClickListener(fragment, text, dialog))
                        .show()
                }
            },
            onError = {
                fragment.sendCommentToServer(text, true, dialog)
            }
        )
    }
}
