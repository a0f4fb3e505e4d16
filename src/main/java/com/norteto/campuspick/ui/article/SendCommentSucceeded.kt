/*
 * Cleans up after a comment is sent, posts the incremented comment count on the event bus and
 * reloads the article and its comments.
 */
package com.norteto.campuspick.ui.article

import android.app.ProgressDialog
import com.norteto.campuspick.data.model.response.SaveCommentResult
import com.zalrivia.shared.ui.util.KeyboardUtils
import events.CommentCountChangedEvent

fun CPArticleDetailActivity.onSendCommentSucceeded(progressDialog: ProgressDialog, newComment: SaveCommentResult) {
    progressDialog.dismiss()
    currentFocus?.let {
        KeyboardUtils.hideKeyboard(it)
    }
    binding.etComment.setText("")
    // The count is based on the article already loaded, so a count of 4 is posted as 5.
    bus.post(CommentCountChangedEvent(articleId, article.commentCount + 1))
    loadArticleAndComments(false)
}
