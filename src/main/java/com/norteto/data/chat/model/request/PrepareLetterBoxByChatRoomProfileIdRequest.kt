/*
 * Prepares a letter box from a chat room profile id, and unblockIfBlocking defaults to false.
 */
package com.norteto.data.chat.model.request

class PrepareLetterBoxByChatRoomProfileIdRequest(
    val chatRoomProfileId: Long,
    val unblockIfBlocking: Boolean = false,
)
