package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.chat.model.TotalChatRoomList
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

sealed class ChatRoomListItem {
    /**
     * Each subtype fixes its viewType at construction, so an item alone determines its row type.
     */
    sealed class MyChatRoomListItem(override val viewType: ViewType) : ViewTypeItem {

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
        data class Notice protected constructor(val title: String): MyChatRoomListItem(ViewType.NOTICE)
        data class MyChatRoomItem(val id: Long, val room: MyChatRoomList.MyChatRoom, val lastMessageCreateAt: String?) : MyChatRoomListItem(ViewType.MY_CHAT_ROOM_ITEM)

        object TotalChatRoomTitleItem : MyChatRoomListItem(ViewType.TOTAL_CHAT_ROOM_TITLE)

        /**
         * Defaults to showing all rooms rather than only joinable ones.
         */
        data class TotalChatRoomFilter(val isJoinableOnly: Boolean = false): MyChatRoomListItem(ViewType.TOTAL_CHAT_ROOM_FILTER)
    }

    /**
     * Has its own ViewType enum, separate from MyChatRoomListItem.ViewType.
     */
    sealed class TotalChatRoomListItem(override val viewType: ViewType) : ViewTypeItem {

        enum class ViewType {
            TOTAL_CHAT_ROOM_ITEM,
            CHAT_ROOM_CREATE,
            LOAD_MORE
        }
        data class TotalChatRoomItem(val room: TotalChatRoomList.ChatRoom) : TotalChatRoomListItem(ViewType.TOTAL_CHAT_ROOM_ITEM)

        data class ChatRoomCreate(val isTotalRoomEmpty: Boolean): TotalChatRoomListItem(ViewType.CHAT_ROOM_CREATE)

        /**
         * A single object, so any two load-more rows compare equal.
         */
        object LoadMoreItem: TotalChatRoomListItem(ViewType.LOAD_MORE)
    }
}
