/*
 * Routes the view model's isLoading flow into a LoadingVisibilityCollector for this activity.
 */
package com.zalrivia.everytime.ui.article.detail

internal suspend fun ArticleDetailActivity.collectLoading() {
    viewModel.isLoading.collect(LoadingVisibilityCollector(this))
}
