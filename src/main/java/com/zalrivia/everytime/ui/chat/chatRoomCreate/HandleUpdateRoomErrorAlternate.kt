/*
 * Maps an update failure's message text to a UiState error type and emits it as an ErrorState
 * through uiStateEvents; the enrollment case also depends on which settings screen the edit came
 * from.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.everytime.ui.chat.chatroom.setting.SettingType

internal suspend fun ChatRoomEditViewModel.handleUpdateRoomErrorAlternate(
    chatRoomOption: ChatRoomEditViewModel.ChatRoomOption.EditOption,
    e: Throwable
) {
    // For example, "duplicated_name" yields DUPLICATED_ROOM_NAME, while a null message or
    // "Restricted" with a capital letter yields UNKNOWN.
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
