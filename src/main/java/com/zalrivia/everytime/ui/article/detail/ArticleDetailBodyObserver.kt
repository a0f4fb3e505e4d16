/*
 * While the activity is started, each bodyItems emission goes to a new ArticleDetailBodyCollector,
 * and stopping cancels the collection until the next start.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ArticleDetailActivity.observeBodyItemsWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.bodyItems.collect(ArticleDetailBodyCollector(this@observeBodyItemsWhenStarted))
    }
}
