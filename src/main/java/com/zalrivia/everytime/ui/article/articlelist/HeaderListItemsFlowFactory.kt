/*
 * Lazily creates one header-list state flow per category, starting in UiState.Loading, and caches
 * it in the supplied map. Repeated calls with the same categoryId, including null, return that
 * same cached flow.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.shared.ui.util.UiState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * BaseArticleListViewModel의 headerListItems Map의 getOrPut replacement.
 */
internal class HeaderListItemsFlowFactory(
    private val map: HashMap<Long?, MutableStateFlow<UiState<List<ArticleHeaderListItem>>>>
) : (Long?) -> MutableStateFlow<UiState<List<ArticleHeaderListItem>>> {

    override fun invoke(categoryId: Long?): MutableStateFlow<UiState<List<ArticleHeaderListItem>>> {
        return map.getOrPut(categoryId) {
            MutableStateFlow(UiState.Loading)
        }
    }
}
