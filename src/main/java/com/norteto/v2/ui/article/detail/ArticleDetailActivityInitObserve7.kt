/*
 * Shows the comment bar only while the view model allows commenting, and collects that flag each
 * time the activity is started.
 */
package com.norteto.v2.ui.article.detail

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun ArticleDetailActivity.initObserve7() {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.canCommentFlow.collect { canComment ->
                binding.llComment.visibility = if (canComment) View.VISIBLE else View.GONE
            }
        }
    }
}
