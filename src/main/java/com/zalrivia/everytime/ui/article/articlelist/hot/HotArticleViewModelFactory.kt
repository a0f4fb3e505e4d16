/*
 * Bridges the assisted factory to ViewModelProvider.Factory for a fixed type. create ignores
 * modelClass and casts, so it must only be asked for HotArticleListViewModel.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HotArticleViewModelFactory(
    val factory: HotArticleListViewModel.Factory,
    val hotArticleType: HotArticleType,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(hotArticleType) as T
    }
}
