/*
 * Models the chat room info screen as loading, a loaded ChatRoomInfo, or an error whose ErrorType
 * holds a string resource id for its message.
 */
package com.norteto.v2.ui.chat.chatRoomInfo

import com.norteto.data.chat.model.ChatRoomInfo

sealed interface ChatRoomInfoUiState {
    object Loading: ChatRoomInfoUiState

    data class Success(
        val data: ChatRoomInfo
    ): ChatRoomInfoUiState

    data class Error(
        val type: ErrorType
    ): ChatRoomInfoUiState {
        enum class ErrorType(
            val resId: Int
        ) {
            NOT_FOUND_ROOM(2131886602),
            NOT_ALLOWED(R.string.chat_room_info_error_not_allowed),
            UNKNOWN(R.string.chat_room_info_error_unknown)
        }
    }
}
