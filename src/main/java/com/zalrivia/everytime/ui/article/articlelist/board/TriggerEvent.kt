/*
 * Posts screen events from a new viewModelScope coroutine, so callers need not suspend.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun BoardArticleListViewModel.triggerEvent(event: BoardArticleEvent) {
    viewModelScope.launch {
        mutableEvents.emit(event)
    }
}
