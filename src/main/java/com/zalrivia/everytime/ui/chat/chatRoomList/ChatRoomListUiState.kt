package com.zalrivia.everytime.ui.chat.chatRoomList

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ChatRoomListUiState {
    object Loading : ChatRoomListUiState

    /** The list finished loading: the refresh indicator stops and the list returns to the top. */
    object Loaded : ChatRoomListUiState

    data class ErrorState(val errorType: ErrorType): ChatRoomListUiState

    /** The main tab's unread badge needs a refresh. */
    object BadgeRefresh : ChatRoomListUiState

    /** Opens the create-room sheet in the given mode. */
    data class CreateChatRoomEvent(val createChatRoomType: CreateChatRoomType) : ChatRoomListUiState

    /** The create-room sheet's mode; it travels in the sheet's arguments. */
    sealed interface CreateChatRoomType : Parcelable {
        /** A native user's room; the foreigner-only option is offered when [openForeignerOption]. */
        @Parcelize
        data class Native(val openForeignerOption: Boolean) : CreateChatRoomType {
            val canChangeMode: Boolean get() = openForeignerOption
        }

        /** A foreigner's room, limited to [nationality] when known. */
        @Parcelize
        data class Foreigner(val nationality: String?) : CreateChatRoomType
    }

    enum class ErrorType {
        NOT_FOUND_ROOM,
        RESTRICTED,
        NOT_ALLOWED,
        UNKNOWN
    }
}
