package com.norteto.v2.ui.article.articlelist.board

import com.zalrivia.shared.ui.util.currentValue

internal fun BoardArticleListViewModel.runOpenArticleWrite() {
    // No event is sent without a pending board; categories arrive as null when none has an id.
    val board = pendingBoard.currentValue() ?: return
    // Only categories with an id are offered; an empty result is passed as null
    val mutableList = categories.currentValue()
        ?.filter { it.id != null }
        ?.takeIf { it.isNotEmpty() }

    triggerEvent(
        event = BoardArticleListEvent.OpenArticleWriteEvent(
            board = board,
            categories = mutableList
        )
    )
}
