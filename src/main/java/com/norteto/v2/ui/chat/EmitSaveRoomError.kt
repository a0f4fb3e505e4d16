/*
 * Turns a failed room save into an error event by matching the throwable's message text.
 */
package com.norteto.v2.ui.chat

internal suspend fun emitSaveRoomError(model: ChatRoomEditViewModel, e: Throwable) {
    // Six messages are recognised; a null or any other message becomes UNKNOWN.
    val type = when (e.message) {
        "restricted" -> UiState.ErrorType.RESTRICTED
        "cannot_join" -> UiState.ErrorType.CANNOT_JOIN
        "duplicated_name" -> UiState.ErrorType.DUPLICATED_ROOM_NAME
        "invalid_nickname" -> UiState.ErrorType.INVALID_NICKNAME
        "not_allowed" -> UiState.ErrorType.NOT_ALLOWED
        "not_found_image" -> UiState.ErrorType.NOT_FOUND_IMAGE
        else -> UiState.ErrorType.UNKNOWN
    }
    model._uiEventFlow.emit(UiState.Error(type))
}
