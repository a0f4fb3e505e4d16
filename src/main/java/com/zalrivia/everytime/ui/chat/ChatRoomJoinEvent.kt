package com.zalrivia.everytime.ui.chat

/**
 * One-off events of the room join/profile dialog (written from its callers:
 * ChatRoomProfileSettingViewModel emits them, ChatRoomProfileSettingDialog handles them).
 */
sealed interface ChatRoomJoinEvent {

    object Loading : ChatRoomJoinEvent

    sealed interface Completed : ChatRoomJoinEvent {
        /** Joined the room: the room opens. */
        object Joined : Completed

        /** A join request was sent: the room info reloads. */
        object Left : Completed

        /** The profile was updated. */
        object Dismissed : Completed
    }

    data class Error(val errorType: ErrorType) : ChatRoomJoinEvent {
        enum class ErrorType {
            NOT_FOUND_ROOM,
            KICKED,
            CANNOT_JOIN,
            ALREADY_JOINED,
            CAPACITY_EXCEEDED,
            INVALID_NICKNAME,
            NOT_FOUND_IMAGE,
            UNKNOWN
        }
    }
}
