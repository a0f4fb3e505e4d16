/*
 * Requests article writing for the loaded board, if there is one, together with its categories.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import com.zalrivia.shared.ui.util.getStateData

internal suspend fun BoardArticleListViewModel.openArticleWrite() {
    boardFlow.getStateData()?.also {
        // Categories with a null id are dropped; if none remain, null is sent instead.
        val categories = categoryFlow.getStateData()
            ?.filter { it.id != null }
            ?.takeIf { it.isNotEmpty() }
        triggerEvent(BoardArticleEvent.BoardWithCategories(it, categories))
    }
}
