/*
 * Creates a nickname chat room; unlike the real-name request it carries a moderator, and its
 * description is non-null.
 */
package com.norteto.data.chat.model.request

class SaveNicknameChatRoomRequest(
    val name: String,
    val seed: String,
    val profileType: String,
    val imageName: String?,
    val description: String,
    val joinCondition: RoomJoinConditionRequest,
    val moderator: ModeratorRequest,
)
