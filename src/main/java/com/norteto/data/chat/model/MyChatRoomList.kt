package com.norteto.data.chat.model

/**
 * The rooms the user has joined, most recent message first.
 */
data class MyChatRoomList(
    val rooms: List<MyChatRoom>
) {
    data class MyChatRoom(
        val id: Long,
        val name: String,
        val image: String?,
        val profileType: ProfileType,
        val joinCondition: RoomJoinCondition,
        val joinedCount: Int,
        val unreadCount: Int,
        val isModerator: Boolean,
        val isNotificationAllowed: Boolean,
        val lastMessage: Message.UserMessage?,
    )
}
