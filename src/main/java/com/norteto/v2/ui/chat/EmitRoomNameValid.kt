/*
 * Emits the valid-nickname success event on the model's UI event flow.
 */
package com.norteto.v2.ui.chat

internal suspend fun emitRoomNameValid(model: ChatRoomEditViewModel) {
    model._uiEventFlow.emit(UiState.Success(UiState.SuccessType.VALID_NICKNAME))
}
