/*
 * Drains the view model's events flow into an ArticleDetailEventCollector bound to this activity.
 */
package com.zalrivia.everytime.ui.article.detail

internal suspend fun ArticleDetailActivity.collectEvents() {
    viewModel.events.collect(ArticleDetailEventCollector(this))
}
