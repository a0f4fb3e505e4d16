package com.zalrivia.everytime.ui.chat.chatRoomList

sealed interface ChatRoomListUiState {
    object IdleState : ChatRoomListUiState
    object LoadingState : ChatRoomListUiState

    /**
     * All three lists arrive together, so one state update replaces them at once.
     */
    data class Success(
        val myChatRoomList: MyChatRoomListModel,
        val filterList: FilterListModel,
        val totalChatRoomList: ChatRoomListLoaded
    ) : ChatRoomListUiState

    object EmptyState: ChatRoomListUiState

    data class Error(val type: ErrorType): ChatRoomListUiState

    enum class ErrorType {
        NOT_FOUND_ROOM,
        RESTRICTED,
        NOT_ALLOWED,
        UNKNOWN
    }
}
