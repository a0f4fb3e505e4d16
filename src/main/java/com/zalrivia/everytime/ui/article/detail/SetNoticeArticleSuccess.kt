/*
 * After a notice request succeeds, sets isNotice on the body list's ManageItem, publishes a new
 * list copy and emits NoticeRemoved. A ManageItem must be present, or the index lookup throws.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.response.CompleteResponse

internal suspend fun ArticleDetailViewModel.onNoticeSet(response: CompleteResponse) {
    val currentList = bodyItems.value.toMutableList()
    val manageIndex = currentList.indexOfFirst { it is ArticleDetailBodyListItem.ManageItem }
    val manageItem = currentList[manageIndex] as ArticleDetailBodyListItem.ManageItem
    currentList[manageIndex] = manageItem.copy(
        isNotice = true
    )
    _bodyItems.value = currentList
    events.emit(ArticleDetailEvent.NoticeRemoved)
}
