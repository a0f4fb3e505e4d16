/*
 * Lazily creates one article-list state flow per category, starting in UiState.Loading, and caches
 * it in the supplied map, so every call with the same categoryId, including null, returns the same
 * flow.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.shared.ui.util.UiState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * BaseArticleListViewModel의 articleListItems Map의 getOrPut replacement.
 */
internal class ArticleListItemsFlowFactory(
    private val map: HashMap<Long?, MutableStateFlow<UiState<List<ArticleListItem>>>>
) : (Long?) -> MutableStateFlow<UiState<List<ArticleListItem>>> {

    override fun invoke(categoryId: Long?): MutableStateFlow<UiState<List<ArticleListItem>>> {
        return map.getOrPut(categoryId) {
            MutableStateFlow(UiState.Loading)
        }
    }
}
