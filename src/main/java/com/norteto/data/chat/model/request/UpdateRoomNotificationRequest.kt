/*
 * Pairs a room id with a notification flag and has no data-class equality or copy.
 */
package com.norteto.data.chat.model.request

class UpdateRoomNotificationRequest(
    val roomId: Long,
    val isNotificationAllowed: Boolean
)
