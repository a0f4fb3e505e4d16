/*
 * Adapts the assisted factory to ViewModelProvider so that the activity's viewModels delegate can
 * build a view model bound to one type.
 */
package com.zalrivia.everytime.ui.article.articlelist.my

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyArticleListViewModelFactory(
    private val factory: MyArticleListViewModel.Factory,
    private val articleType: MyArticleType,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; the cast is correct only when a MyArticleListViewModel is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(articleType) as T
    }
}
