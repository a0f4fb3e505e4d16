/*
 * Suspends until the view model's eventFlow accepts the given event.
 */
package com.norteto.v2.ui.article.articlelist.board

internal suspend inline fun BoardArticleListViewModel.emitEvent(
    event: BoardArticleListEvent
) {
    eventFlow.emit(event)
}
