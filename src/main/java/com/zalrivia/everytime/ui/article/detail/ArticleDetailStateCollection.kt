/*
 * Routes the view model's anonymState flow into an ArticleDetailStateCollector for this activity.
 */
package com.zalrivia.everytime.ui.article.detail

internal suspend fun ArticleDetailActivity.collectAnonymState() {
    viewModel.anonymState.collect(ArticleDetailStateCollector(this))
}
