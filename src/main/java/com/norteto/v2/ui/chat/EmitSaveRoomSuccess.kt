/*
 * Emits the save-room success event on the model's UI event flow.
 */
package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.SaveChatRoomResponse

internal suspend fun emitSaveRoomSuccess(model: ChatRoomEditViewModel, response: SaveChatRoomResponse) {
    model._uiEventFlow.emit(UiState.Success(UiState.SuccessType.SAVE_ROOM))
}
