/*
 * Pairs the long id of a saved chat room with a profile id.
 */
package com.norteto.data.chat.model

data class SaveChatRoomResponse(
    val roomId: Long,
    val profileId: Long
)
