/*
 * Models an operation's state as idle, success carrying a SuccessType, or error carrying an
 * ErrorType. Being sealed, a when over it can cover every case without an else.
 */
package com.norteto.v2.ui.chat

sealed interface UiState {

    object Idle : UiState

    data class Success(val type: SuccessType) : UiState

    data class Error(val type: ErrorType) : UiState

    enum class SuccessType {
        VALID_NICKNAME, SAVE_ROOM, UPDATE_ROOM
    }

    enum class ErrorType {
        UNKNOWN,
        INVALID_NICKNAME,
        INVALID_ENROLLMENT,
        TOO_SHORT_NICKNAME,
        SPACE_NICKNAME,
        DUPLICATED_ROOM_NAME,
        CANNOT_JOIN,
        NOT_FOUND_IMAGE,
        NOT_FOUND_ROOM,
        RESTRICTED,
        NOT_ALLOWED
    }
}
