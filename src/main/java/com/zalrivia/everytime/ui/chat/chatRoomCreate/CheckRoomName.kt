/*
 * Checks the room name locally, then asks the repository whether it is accepted, and reports each
 * outcome as a UiState event.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.core.handle

internal suspend fun ChatRoomEditViewModel.checkRoomName() {
    val trimmedRoomName = roomName.value.trim()

    // Input made only of spaces ends up here, because trimming leaves it empty.
    if (trimmedRoomName.isEmpty()) {
        uiStateEvents.emit(UiState.ErrorState(UiState.ErrorType.SPACE_NICKNAME))
        return
    }

    // Example: " a " trims to "a", which has length 1, so it is rejected as too short.
    if (trimmedRoomName.length < 2) {
        uiStateEvents.emit(UiState.ErrorState(UiState.ErrorType.TOO_SHORT_NICKNAME))
        return
    }

    // Loading is emitted only after both local checks pass.
    uiStateEvents.emit(UiState.Loading)
    chatRoomRepository.checkRoomName(roomName.value)
        .handle(
            onSuccess = {
                uiStateEvents.emit(UiState.SuccessState(UiState.SuccessType.VALID_NICKNAME))
            },
            onError = { handleCheckRoomNameError(it) }
        )
}
