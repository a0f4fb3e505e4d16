/*
 * After a room update succeeds, it sends the updated room to profile listeners and then emits the
 * success UI event.
 */
package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.UpdatedRoom

class UpdateRoomSuccessHandler(private val viewModel: ChatRoomEditViewModel) {
    suspend operator fun invoke(room: UpdatedRoom) {
        viewModel.profileEvents.emit(room)
        viewModel.uiEvents.emit(UiState.Success(UiState.SuccessType.UPDATE_ROOM))
    }
}
