/*
 * While the activity is started, canComment values go to a CommentVisibilityCollector, which shows
 * or hides the list footer.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ArticleDetailActivity.observeCanCommentWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.canComment.collect(CommentVisibilityCollector(this@observeCanCommentWhenStarted))
    }
}
