/*
 * Updates a room's name, description and image while leaving its join condition out.
 */
package com.norteto.data.chat.model.request

data class UpdateChatRoomExceptJoinConditionRequest(
    val roomId: Long,
    val name: String,
    val description: String?,
    val imageName: String?,
)
