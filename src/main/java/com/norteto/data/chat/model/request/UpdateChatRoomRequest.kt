/*
 * Holds a room id with its name, optional description and image name, and a join condition.
 */
package com.norteto.data.chat.model.request

data class UpdateChatRoomRequest(
    val roomId: Long,
    val name: String,
    val description: String?,
    val imageName: String?,
    val joinCondition: RoomJoinConditionRequest
)
