/*
 * Reports a comment with reason code 0 and shows a snackbar on the comment's row, chosen by the
 * returned code.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.zalrivia.everytime.util.SnackbarUtils

suspend fun reportCommentDefaultReason(fragment: ArticleDetailFragment, commentItem: Comments.CommentListItem, holder: ArticleDetailFragment.CommentListAdapter.CommentViewHolder) {
    // Only onSuccess is passed, so a failed request shows no snackbar here.
    fragment.xmlArticleRepository.reportComment(commentItem.id, 0).handle(onSuccess = {
        when (it) {
            -1 -> SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.report_deleted_article, false)
            // Codes -1, 0 and 1 each get their own message; any other code, e.g. 2, falls to the
            // unknown-error message.
            0 -> SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.report_success, false)
            1 -> SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.report_abused_article, false)
            else -> SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.unknown_error_message, false)
        }
    })
}
