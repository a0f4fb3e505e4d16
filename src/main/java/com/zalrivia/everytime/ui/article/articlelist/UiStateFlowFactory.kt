/*
 * Builds and caches, per category, a flow that combines that category's header and article state
 * flows through UiStateCombiner. Repeated calls for one categoryId return the same Flow object,
 * but each collector runs its own combine.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.shared.ui.util.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * headerListItems와 articleListItems Flow를 combine하여
 * UiState<Pair<headerItems, listItems>>로 통합하는 Map<Long, Flow> getOrPut replacement.
 */
internal class UiStateFlowFactory(
    private val map: HashMap<Long?, Flow<UiState<Pair<List<ArticleHeaderListItem>, List<ArticleListItem>>>>>,
    private val model: BaseArticleListViewModel
) : (Long?) -> Flow<UiState<Pair<List<ArticleHeaderListItem>, List<ArticleListItem>>>> {

    override fun invoke(categoryId: Long?): Flow<UiState<Pair<List<ArticleHeaderListItem>, List<ArticleListItem>>>> {
        return map.getOrPut(categoryId) {
            // Either getValue throws NoSuchElementException when its map lacks categoryId and has
            // no default.
            val headerListItems = model._headerListItems.getValue(categoryId)
            val articleListItems = model._articleListItems.getValue(categoryId)

            headerListItems.combine(articleListItems) { headerState, articleState ->
                UiStateCombiner().invoke(headerState, articleState)
            }
        }
    }
}
