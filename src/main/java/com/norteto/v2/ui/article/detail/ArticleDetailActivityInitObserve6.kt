/*
 * Hands each comment list from the view model to the adapter while the activity is started, then
 * passes the hot comments on.
 */
package com.norteto.v2.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun ArticleDetailActivity.initObserve6() {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.commentListFlow.collect { (comments, hotComments) ->
                articleDetailCommentAdapter.value.submitList(comments) {
                    // This runs in submitList's commit callback, so it runs only after the new
                    // list has been applied.
                    onCommentListSubmitted(hotComments)
                }
            }
        }
    }
}
