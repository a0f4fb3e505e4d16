package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.norteto.v2.util.ToastHelper
import event.CommentRemovedEvent

internal suspend fun ArticleDetailFragment.removeCommentResult(code: Int) {
    when (code) {
        0 -> ToastHelper.show(binding.root, R.string.error)
        1 -> {
            // Uses the count from before reload, minus one; for example, 5 becomes 4.
            eventBus.post(CommentRemovedEvent(article.commentCount - 1, articleId))
            reload()
        }
    }
}
