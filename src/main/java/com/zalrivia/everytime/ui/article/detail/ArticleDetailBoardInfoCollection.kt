/*
 * Pushes the view model's boardInfoState flow into a BoardInfoCollector for this activity.
 */
package com.zalrivia.everytime.ui.article.detail

internal suspend fun ArticleDetailActivity.collectBoardInfo() {
    viewModel.boardInfoState.collect(BoardInfoCollector(this))
}
