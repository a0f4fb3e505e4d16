/*
 * Hands the view model's events to an ArticleDetailEventCollector while the activity is at least
 * STARTED, restarting collection each time it returns there.
 */
package com.norteto.v2.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ArticleDetailActivity.observeSharedEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.events.collect(ArticleDetailEventCollector(this@observeSharedEvents))
    }
}
