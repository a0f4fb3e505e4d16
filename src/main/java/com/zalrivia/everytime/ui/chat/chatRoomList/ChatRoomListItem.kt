package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.chat.model.TotalChatRoomList
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

sealed class ChatRoomListItem {
    /**
     * Each subtype fixes its viewType at construction, so an item alone determines its row type.
     */
    sealed class MyChatRoomListItem(override val viewType: ViewType) : ViewTypeItem {
        /** The list key of the fixed rows; room rows are keyed by room id. */
        open val key: Any get() = viewType.name

        enum class ViewType {
            COMMUNITY_BOARD_AD,
            NOTICE,
            MY_CHAT_ROOM_ITEM,
            TOTAL_CHAT_ROOM_TITLE,
            TOTAL_CHAT_ROOM_FILTER,
            AFFORDANCE_DEPT,
            AFFORDANCE_GRADUATED
        }
        /**
         * Singletons: every instance of these rows is the same object and compares equal.
         */
        object CommunityBoardAdItem : MyChatRoomListItem(ViewType.COMMUNITY_BOARD_AD)

        object AffordanceDeptItem : MyChatRoomListItem(ViewType.AFFORDANCE_DEPT)
        object AffordanceGraduatedItem : MyChatRoomListItem(ViewType.AFFORDANCE_GRADUATED)
        /** Asks the user to complete the profile the rooms need. */
        sealed class Notice(val url: String) : MyChatRoomListItem(ViewType.NOTICE) {
            object RegisterNationality : Notice("/auth")
            object RegisterDept : Notice("/my/dept")
            object ConvertGraduated : Notice("/auth")
        }
        data class MyChatRoomItem(val id: Long, val room: MyChatRoomList.MyChatRoom, val lastMessageCreatedAt: String?) : MyChatRoomListItem(ViewType.MY_CHAT_ROOM_ITEM) {
            override val key: Any get() = id
            val extra: String? get() = lastMessageCreatedAt
        }

        object TotalChatRoomTitleItem : MyChatRoomListItem(ViewType.TOTAL_CHAT_ROOM_TITLE)

        /**
         * Defaults to showing all rooms rather than only joinable ones.
         */
        data class JoinableItem(val joinableOnly: Boolean = false): MyChatRoomListItem(ViewType.TOTAL_CHAT_ROOM_FILTER)
    }

    /**
     * Has its own ViewType enum, separate from MyChatRoomListItem.ViewType.
     */
    sealed class TotalChatRoomListItem(override val viewType: ViewType) : ViewTypeItem {
        /** The list key of the fixed rows; room rows are keyed by room id. */
        open val key: Any get() = viewType.name

        enum class ViewType {
            TOTAL_CHAT_ROOM_ITEM,
            CHAT_ROOM_CREATE,
            LOAD_MORE
        }
        data class RoomItem(val room: TotalChatRoomList.TotalChatRoom) : TotalChatRoomListItem(ViewType.TOTAL_CHAT_ROOM_ITEM) {
            override val key: Any get() = room.id
        }

        /** The create-room row that ends the list; it says the list is empty when [showEmptyMessage]. */
        data class EmptyItem(val showEmptyMessage: Boolean): TotalChatRoomListItem(ViewType.CHAT_ROOM_CREATE)

        /**
         * A single object, so any two load-more rows compare equal.
         */
        object LoadingItem: TotalChatRoomListItem(ViewType.LOAD_MORE)
    }
}
