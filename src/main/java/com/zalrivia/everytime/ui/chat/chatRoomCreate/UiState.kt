/*
 * Models screen state as one closed set: a loading marker, a success that names which operation
 * succeeded, or an error that names the failure, so a when over UiState covers every case.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

/**
 * One-off states of the room create/edit screens (written from their callers).
 */
sealed interface UiState {

    object LoadingState : UiState

    /**
     * Being a data class, two SuccessState values with the same type compare equal.
     */
    data class SuccessState(val type: SuccessType) : UiState

    data class ErrorState(val type: ErrorType) : UiState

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
