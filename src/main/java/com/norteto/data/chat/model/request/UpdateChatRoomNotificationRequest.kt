/*
 * Pairs a room id with whether notifications are allowed for that room.
 */
package com.norteto.data.chat.model.request

data class UpdateChatRoomNotificationRequest(
    val roomId : Long,
    val isNotificationAllowed : Boolean
)
