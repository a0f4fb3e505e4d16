/*
 * Turns a failed room update into a UI error event: the exception's message is matched against
 * known server error codes, mapped to a UiState error type, and emitted on the view model's
 * uiStateEvents flow.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.everytime.ui.chat.chatroom.setting.SettingType

internal suspend fun ChatRoomEditViewModel.handleUpdateRoomError(
    chatRoomOption: ChatRoomEditViewModel.ChatRoomOption.EditOption,
    e: Throwable
) {
    // Matching is exact and case-sensitive, so a null message or any unlisted text falls to
    // UNKNOWN.
    val errorType = when (e.message) {
        "restricted" -> UiState.ErrorType.RESTRICTED
        "invalid_enrollment" -> {
            // On the room profile screen an enrollment failure is reported as a join failure
            if (chatRoomOption.settingType == SettingType.ROOM_PROFILE) {
                UiState.ErrorType.CANNOT_JOIN
            } else {
                UiState.ErrorType.INVALID_ENROLLMENT
            }
        }

        "cannot_join" -> UiState.ErrorType.CANNOT_JOIN
        "duplicated_name" -> UiState.ErrorType.DUPLICATED_ROOM_NAME
        "invalid_nickname" -> UiState.ErrorType.INVALID_NICKNAME
        "not_allowed" -> UiState.ErrorType.NOT_ALLOWED
        "not_found_image" -> UiState.ErrorType.NOT_FOUND_IMAGE
        else -> UiState.ErrorType.UNKNOWN
    }
    uiStateEvents.emit(
        UiState.ErrorState(
            errorType
        )
    )
}
