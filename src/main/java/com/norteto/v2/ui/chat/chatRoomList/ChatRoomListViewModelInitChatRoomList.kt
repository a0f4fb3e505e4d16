/*
 * Builds the chat room list screen. It merges the user's own rooms, the filter list and the total
 * room list into one stream and hands each merged emission to handleChatRoomListResult. The view
 * state is reset to EmptyState before any data arrives.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

internal suspend fun ChatRoomListViewModel.initChatRoomList(needFilterInit: Boolean) {
    _viewState.value = ChatRoomListUiState.EmptyState
    // The rooms can only be loaded for a user whose loading state is LoadedUserState. Any other
    // state shows the RESTRICTED error and stops here.
    val currentProfile = (_loadingStateFlow.value as? LoadedUserState)?.profile ?: run {
        _viewState.value = ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.RESTRICTED)
        return
    }
    // A filter reset starts from a default request. Otherwise the current request keeps its filter
    // fields, but paging restarts at offset 0 with a page of 50.
    val totalChatRoomRequest = if (needFilterInit) {
        GetTotalChatRoomRequest(limit = 50)
    } else {
        _totalRoomRequestFlow.value.copy(offset = 0, limit = 50)
    }
    val myChatRoomListFlow = combine(
        chatRoomListRepository.flowMyChatRoomList(),
        flowFilter(currentProfile).flowOn(Dispatchers.Default)
    ) { myChatRoomListResult, filterListModel ->
        myChatRoomListResult to filterListModel
    }
    val totalChatRoomListFlow = chatRoomListRepository.flowTotalChatRoomList(totalChatRoomRequest)
    // collectLatest cancels a handler that is still running when a newer merged emission arrives.
    // This call suspends for as long as the upstream flows keep running.
    combine(
        myChatRoomListFlow,
        totalChatRoomListFlow
    ) { (myChatRoomListResult, filterListModel), totalChatRoomListResult ->
        Triple(myChatRoomListResult, filterListModel, totalChatRoomListResult)
    }.flowOn(Dispatchers.Default).collectLatest { triple ->
        handleChatRoomListResult(triple, needFilterInit, totalChatRoomRequest, currentProfile)
    }
}
