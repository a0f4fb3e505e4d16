/*
 * Flips one room's notification setting on the server and, on success, swaps the toggled copy into
 * the current room list state; on failure it only emits a failure side effect and leaves the list
 * untouched.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.shared.data.handle

internal suspend fun ChatRoomListViewModel.changeNotificationAllowed1(item: MyChatRoomList.MyChatRoom) {
        val modifiedItem = item.copy(notificationAllowed = !item.isNotificationAllowed)
        chatRoomListRepository.updateChatRoomNotification(
            id = modifiedItem.id,
            isAllowed = modifiedItem.isNotificationAllowed,
        ).handle(
            successHandler = {
                _onMyRoomListFilterChangedSideEffect.emit(FilterBottomSheetUiState.LoadingFinish)
                val newMyRoomList = chatRoomListFlow.value.myRoomList?.toMutableList()?.apply {
                    // indexOf matches by equality, so the list is left as is when it no longer
                    // holds an item equal to the untoggled one.
                    val index = indexOf(item)
                    if (index >= 0) this[index] = modifiedItem
                }
                _chatRoomListFlow.value = chatRoomListFlow.value.copy(
                    myRoomList = newMyRoomList,
                )
            },
            failureHandler = {
                _onMyRoomListFilterChangedSideEffect.emit(FilterBottomSheetUiState.Failure)
            },
        )
    }
