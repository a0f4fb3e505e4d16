/*
 * Wraps a join-condition room update in an UpdatedInfo, emits it on _finishWithUpdatedInfo, then
 * reports UPDATE_ROOM success through uiStateEvents.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.ChatRoomUpdate
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomUpdatedInfo

internal suspend fun ChatRoomEditViewModel.handleUpdatedCondition(
    condition: ChatRoomUpdate.IncludeJoinCondition
) {
    val info = ChatRoomUpdatedInfo.UpdatedInfo(
        name = condition.name,
        description = condition.description,
        image = condition.image,
        joinCondition = condition.joinCondition,
        imageName = condition.imageName
    )

    // Each field is copied unchanged, and since emit suspends, the success state is sent only
    // after this emission returns.
    _finishWithUpdatedInfo.emit(info)
    uiStateEvents.emit(UiState.SuccessState(UiState.SuccessType.UPDATE_ROOM))
}
