/*
 * Turns a failed room-name check into an error event on the model's UI event flow.
 */
package com.norteto.v2.ui.chat

internal suspend fun emitRoomNameError(model: ChatRoomEditViewModel, e: Throwable) {
    // Matches the exact message text; a null or unlisted message gives UNKNOWN.
    val type = when (e.message) {
        "restricted" -> UiState.ErrorType.RESTRICTED
        "invalid_param" -> UiState.ErrorType.INVALID_NICKNAME
        "duplicated_name" -> UiState.ErrorType.DUPLICATED_ROOM_NAME
        "not_allowed" -> UiState.ErrorType.NOT_ALLOWED
        else -> UiState.ErrorType.UNKNOWN
    }
    model._uiEventFlow.emit(UiState.Error(type))
}
