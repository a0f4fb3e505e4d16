/*
 * Models how an attempt to join a chat room turned out: idle, success with the profile dialog's
 * instance type, or an error with its reason.
 */
package com.norteto.v2.ui.chat

sealed interface ChatRoomJoinState {

    object Idle : ChatRoomJoinState

    data class Success(val instanceType: UserProfileSettingDialog.InstanceType) : ChatRoomJoinState

    data class Error(val error: ErrorType) : ChatRoomJoinState {
        enum class ErrorType {
            UNKNOWN,
            NOT_FOUND_ROOM,
            CANNOT_JOIN,
            NOT_FOUND_IMAGE,
            ALREADY_JOINED,
            CAPACITY_EXCEEDED,
            KICKED,
            INVALID_NICKNAME,
        }
    }

}
