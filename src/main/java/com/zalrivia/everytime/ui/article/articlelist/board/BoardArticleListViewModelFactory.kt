/*
 * Lets ViewModelProvider build the view model through the injected factory, passing the board id
 * and optional category id.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BoardArticleListViewModelFactory(
    val owner: BoardArticleListViewModel.Factory,
    val boardId: Long,
    val categoryId: Long?
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; the created model is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = owner.create(boardId, categoryId) as T
}
