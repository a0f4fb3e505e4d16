/*
 * Leaves a chat room through chatRoomRepository. On success it logs an analytics event, drops the
 * room from the shown list and emits BadgeRefresh. On failure the error goes to leaveChatRoomError
 * and the list is not touched.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils

suspend fun ChatRoomListViewModel.leaveChatRoom(item: MyChatRoomList.MyChatRoom) {
    val result = chatRoomRepository.leaveRoom(item.id)

    result.handle(
        onSuccess = { leaveChatRoomSuccess(item) },
        onError = { it -> leaveChatRoomError(it) }
    )
}

/**
 * Logs the leave event, removes the room from the local list, then asks for a badge refresh.
 */
private suspend fun ChatRoomListViewModel.leaveChatRoomSuccess(item: MyChatRoomList.MyChatRoom) {
    // Enrollments are sent as they are, while enter year and department are sent only as whether a
    // condition is set. A null or empty schoolDepts counts as no department condition.
    val eventParams = mutableListOf(
        EverytimeAnalyticsUtils.EverytimeFAParam.ChatRoomId(
            item.id.toString(),
        ),
        EverytimeAnalyticsUtils.EverytimeFAParam.ChatRoomProfileType(
            profileType = item.profileType,
        ),
        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnrollment(
            item.joinCondition.enrollments
        ),
        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnterYear(
            item.joinCondition.enterYears != null
        ),
        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementDepartment(
            !item.joinCondition.schoolDepts.isNullOrEmpty()
        ),
    )
    // Nationality is logged only for rooms whose join condition is foreigner-only.
    if (item.joinCondition.isForeigner) {
        eventParams.add(
            EverytimeAnalyticsUtils.EverytimeFAParam.RequirementNationality(
                item.joinCondition.nationality
            )
        )
    }
    // The spread operator passes the collected params as the vararg.
    firebaseAnalyticsUtils.logEvent(
        event = ChatEvent.LeaveChatroomEvent.LEAVE_CHATROOM,
        params = *eventParams.toTypedArray()
    )
    // The list changes only when it is already Success with non-null items. BadgeRefresh is emitted
    // regardless.
    val currentList = myRoomListStateFlow.value
    if (currentList is ChatRoomListState.Success) {
        currentList.items?.let {
            // Every MyChatRoomItem whose room id equals item.id is removed, and items of other
            // types are kept. For example, a list with a header and rooms 3 and 5 becomes the
            // header and room 5 after leaving room 3.
            it.filter { chatRoom ->
                !(chatRoom is ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem && chatRoom.room.id == item.id)
            }.also { newList ->
                myRoomListState.value = ChatRoomListState.Success(items = newList)
            }
        }
    }
    uiEvents.emit(ChatRoomListUiState.BadgeRefresh)
}
