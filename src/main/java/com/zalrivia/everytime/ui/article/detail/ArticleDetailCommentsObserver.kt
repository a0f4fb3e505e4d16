/*
 * While the activity is started, commentItems and the view model are wrapped in
 * ArticleDetailCommentsFlow, and its emissions go to ArticleDetailCommentCollector to update the
 * list and scroll.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ArticleDetailActivity.observeCommentItemsWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        ArticleDetailCommentsFlow(viewModel.commentItems, viewModel).collect(ArticleDetailCommentCollector(this@observeCommentItemsWhenStarted))
    }
}
