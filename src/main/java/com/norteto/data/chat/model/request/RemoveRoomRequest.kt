/*
 * Holds just the room id this request targets, with no other fields.
 */
package com.norteto.data.chat.model.request

class RemoveRoomRequest(val roomId: Long)
