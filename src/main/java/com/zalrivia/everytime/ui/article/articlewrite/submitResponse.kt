/*
 * Takes the anonymity info reply and acts on it. If the reply has text, it is shown in a
 * non-cancelable dialog whose OK button proceeds through SubmitDialogListener. If the text is null
 * or empty, the article is sent immediately with the fourth argument set to true.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.app.AlertDialog
import com.zalrivia.everytime.data.model.AnonymInfoResponse
import app.res2.StringResources

fun ArticleWriteActivity.submitResponse(
    response: AnonymInfoResponse,
    title: String,
    text: String,
    isQuestion: Boolean,
    articleId: Long
) {
    if (response.text != null && response.text!!.isNotEmpty()) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
            .setMessage(response.text)
            .setPositiveButton(StringResources.ok, SubmitDialogListener(
                this, title, text, isQuestion, articleId
            ))
            .show()
    } else {
        sendArticle(board.id, title, text, true, isQuestion, articleId)
    }
}
