/*
 * Single-field request holding a room id; as a plain class, it has no generated equals.
 */
package com.norteto.data.chat.model.request

class RoomDetailRequest(val roomId: Long)
