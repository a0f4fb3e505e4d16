/*
 * Models the three states of chat room info: loading, a loaded ChatRoomInfo, or an error.
 */
package com.zalrivia.everytime.ui.chat.chatRoomInfo

import androidx.annotation.StringRes
import com.norteto.data.chat.model.ChatRoomInfo
import app.res2.StringResources

sealed interface ChatRoomInfoUiState {
    object Loading : ChatRoomInfoUiState
    data class Success(val data: ChatRoomInfo) : ChatRoomInfoUiState
    data class Error(val type: ErrorType) : ChatRoomInfoUiState {

        /**
         * Each error type carries the string resource id for its message. The view model picks the
         * type from the repository's exception message.
         */
        enum class ErrorType(@StringRes val resId: Int) {
            NOT_FOUND_ROOM(StringResources.err_cannot_find_chatroom),
            NOT_ALLOWED(StringResources.err_needauth_to_use),
            UNKNOWN(StringResources.err_unknown)
        }
    }
}
