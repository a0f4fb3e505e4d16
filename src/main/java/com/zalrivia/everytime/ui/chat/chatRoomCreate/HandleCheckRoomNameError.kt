/*
 * Turns a failed room-name check from checkRoomName into one error UiState, chosen by the
 * exception message.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

internal suspend fun ChatRoomEditViewModel.handleCheckRoomNameError(e: Throwable) {
    // "invalid_param" is reported as INVALID_NICKNAME, and a null or any other message becomes
    // UNKNOWN.
    uiStateEvents.emit(
        UiState.ErrorState(
            when (e.message) {
                "restricted" -> UiState.ErrorType.RESTRICTED
                "invalid_param" -> UiState.ErrorType.INVALID_NICKNAME
                "duplicated_name" -> UiState.ErrorType.DUPLICATED_ROOM_NAME
                "not_allowed" -> UiState.ErrorType.NOT_ALLOWED
                else -> UiState.ErrorType.UNKNOWN
            }
        )
    )
}
