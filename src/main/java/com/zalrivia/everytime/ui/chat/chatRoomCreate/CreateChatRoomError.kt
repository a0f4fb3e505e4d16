/*
 * Maps a failed chat-room creation to one error UiState, choosing the error type from the
 * exception message.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

internal suspend fun ChatRoomEditViewModel.onCreateChatRoomError(e: Throwable) {
    // The match is exact, so a null message, an unknown one, or one that differs in case gives
    // UNKNOWN.
    uiStateEvents.emit(
        UiState.ErrorState(
            when (e.message) {
                "restricted" -> UiState.ErrorType.RESTRICTED
                "cannot_join" -> UiState.ErrorType.CANNOT_JOIN
                "duplicated_name" -> UiState.ErrorType.DUPLICATED_ROOM_NAME
                "invalid_nickname" -> UiState.ErrorType.INVALID_NICKNAME
                "not_allowed" -> UiState.ErrorType.NOT_ALLOWED
                "not_found_image" -> UiState.ErrorType.NOT_FOUND_IMAGE
                else -> UiState.ErrorType.UNKNOWN
            }
        )
    )
}
