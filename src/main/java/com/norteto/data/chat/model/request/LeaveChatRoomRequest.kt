/*
 * Carries only a room id; as a data class, requests with equal ids are equal.
 */
package com.norteto.data.chat.model.request

data class LeaveChatRoomRequest(val roomId: Long)
