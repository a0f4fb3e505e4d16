/*
 * Passes on the edited room details and then reports the room update as a success; the join
 * condition is left out.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.ChatRoomUpdate
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomUpdatedInfo

/**
 * Emits the updated room info, then the UPDATE_ROOM success state.
 */
internal suspend fun ChatRoomEditViewModel.updateExceptJoinCondition(exceptJoinCondition: ChatRoomUpdate.ExceptJoinCondition) {
  // Copies only the name, description, image and image name fields.
  val updateChatRoomInfo = ChatRoomUpdatedInfo.UpdatedInfoExceptJoinCondition(
    exceptJoinCondition.name,
    exceptJoinCondition.description,
    exceptJoinCondition.image,
    exceptJoinCondition.imageName
  )
  _finishWithUpdatedInfo.emit(updateChatRoomInfo)
  uiStateEvents.emit(UiState.SuccessState(UiState.SuccessType.UPDATE_ROOM))
}
