/*
 * Handles a comment send result: it always dismisses the dialog, then either clears the input and
 * refreshes or shows an error toast.
 */
package com.norteto.v2.ui.article

import android.app.ProgressDialog
import com.norteto.v2.util.ToastHelper
import com.zalrivia.util.KeyboardUtils
import event.CommentRemovedEvent

// A positive value means the comment was posted; zero or negative values are error codes.
internal suspend fun ArticleDetailFragment.sendCommentResult(pd: ProgressDialog, l: Long) {
    pd.dismiss()
    if (l > 0) {
        binding.commentInput.setText("")
        // Broadcasts the comment count plus one, e.g. 5 becomes 6, so listeners see the new total.
        eventBus().post(CommentRemovedEvent(article.commentCount + 1, articleId))
        KeyboardUtils.hideKeyboard(binding.root)
        // -1 means no comment is selected; otherwise the selected id minus one is passed, e.g. 42
        // gives 41.
        if (selectedCommentId != -1L) {
            loadArticleAndComments(1, selectedCommentId - 1)
        } else {
            reload()
        }
    } else {
        // Codes not listed here, such as 0 or -5, fall back to the network-error message.
        val messageRes = when (l) {
            -1L  -> com.norteto.v2.R.string.SNACK_CANT_LOAD_ARTICLE
            -2L  -> com.norteto.v2.R.string.SNACK_TOO_MANY_CHARS
            -3L  -> com.norteto.v2.R.string.SNACK_TOO_FEW_CHARS
            -400L -> com.norteto.v2.R.string.SNACK_CONTENTS_SIZE_OUT_OF_LIMIT
            else  -> com.norteto.v2.R.string.network_error
        }
        ToastHelper.show(binding.root, messageRes)
    }
}
