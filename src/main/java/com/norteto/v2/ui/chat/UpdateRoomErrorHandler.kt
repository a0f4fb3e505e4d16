/*
 * Turns a failed room update's exception message into a UI error type and emits it as an error
 * event on the edit view model's event flow.
 */
package com.norteto.v2.ui.chat

import com.norteto.v2.ui.chat.chatroom.setting.SettingType

class UpdateRoomErrorHandler(
    private val viewModel: ChatRoomEditViewModel,
    private val chatRoomOption: ChatRoomEditViewModel.ChatRoomOption.Edit
) {
    suspend operator fun invoke(e: Throwable) {
        // Matching uses the exact message text, so a null or unlisted message falls through to
        // UNKNOWN.
        val errorType = when (e.message) {
            "cannot_join" -> UiState.ErrorType.CANNOT_JOIN
            "duplicated_name" -> UiState.ErrorType.DUPLICATED_ROOM_NAME
            "invalid_nickname" -> UiState.ErrorType.INVALID_NICKNAME
            "not_allowed" -> UiState.ErrorType.NOT_ALLOWED
            "not_found_image" -> UiState.ErrorType.NOT_FOUND_IMAGE
            "restricted" -> UiState.ErrorType.RESTRICTED
            "invalid_enrollment" -> {
                // On the room profile setting an enrollment failure is reported as a join failure
                if (chatRoomOption.settingType == SettingType.ROOM_PROFILE) {
                    UiState.ErrorType.CANNOT_JOIN
                } else {
                    // Every other setting type keeps the enrollment-specific error.
                    UiState.ErrorType.INVALID_ENROLLMENT
                }
            }
            else -> UiState.ErrorType.UNKNOWN
        }

        viewModel._uiEventFlow.emit(UiState.Error(errorType))
    }

}
