/*
 * Reacts to a comment-removal code: 0 shows an error snackbar, 1 posts the comment count minus one
 * and reloads, and other codes do nothing.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils
import events.CommentCountChangedEvent

internal suspend fun ArticleDetailFragment.removeCommentResult(code: Int) {
    when (code) {
        0 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.error, false)
        1 -> {
            eventBus().post(CommentCountChangedEvent(articleId, article.commentCount - 1))
            reload()
        }
    }
}
