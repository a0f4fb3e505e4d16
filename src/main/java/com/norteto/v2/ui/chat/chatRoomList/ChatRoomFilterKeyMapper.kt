package com.norteto.v2.ui.chat.chatRoomList

/**
 * 필터 목록 아이템의 key를 구한다.
 * [ChatRoomFilterListItem.Item] 은 context 없이 구한 displayName을 key로 사용한다.
 */
object ChatRoomFilterKeyMapper : (ChatRoomFilterListItem) -> Any {

    override fun invoke(item: ChatRoomFilterListItem): Any {
        // With no context, only school-dept items get a distinct key; year and enrollment items
        // all map to empty.
        return when (item) {
            is ChatRoomFilterListItem.Item -> item.getDisplayName(null)
            is ChatRoomFilterListItem.DeleteItem -> item.viewType
        }
    }
}
