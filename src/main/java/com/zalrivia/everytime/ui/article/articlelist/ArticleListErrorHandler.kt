/*
 * Reacts to a failed article-list load for one category: it first republishes that category's
 * current items without a trailing load-more item, then maps the exception's message to a single
 * event on the model's event flow. A null or unrecognised message takes the last branch.
 */
package com.zalrivia.everytime.ui.article.articlelist

import app.res2.R
import com.zalrivia.shared.ui.util.getMutableData
import com.zalrivia.shared.ui.util.setMutableData

internal class ArticleListErrorHandler(
    private val model: BaseArticleListViewModel,
    private val categoryId: Long?,
    private val error: Exception
) {
    suspend operator fun invoke() {
        // Map.getValue throws NoSuchElementException when categoryId has no entry and the map
        // supplies no default.
        val flowListItems = model._articleListItems.getValue(categoryId)
        // Drop a trailing load-more item before publishing the list again.
        val prevList = flowListItems.getMutableData<List<ArticleListItem>>()
            ?.toMutableList()
            ?.apply { if (lastOrNull() is ArticleListItem.LoadMoreItem) removeLast() }
            ?: emptyList()
        // For example, [A, B, LoadMoreItem] becomes [A, B]; with no data, an empty list is
        // published.
        flowListItems.setMutableData(prevList)

        // Only these exact strings match.
        when (error.message) {
            "auth_required" -> model.eventFlow.emit(ArticleListEvent.RefreshEvent)
            "restricted" -> {
                model.eventFlow.emit(ArticleListEvent.TabIndexChanged(R.string.err_restricted_access))
            }
            "not_allowed" -> {
                model.eventFlow.emit(ArticleListEvent.TabIndexChanged(R.string.err_cannot_access))
            }
            else -> {
                model.eventFlow.emit(ArticleListEvent.PositionChanged(R.string.err_unknown))
            }
        }
    }
}
