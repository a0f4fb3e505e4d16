/*
 * Finds room info by room code or room id, and either may be null.
 */
package com.norteto.data.chat.model.request

data class FindRoomInfoRequest(
    val roomCode: String?,
    val roomId: Long?,
)
