/*
 * Wraps a single room id as the payload of a request.
 */
package com.norteto.data.chat.model.request

class RoomIdRequest(
    val roomId: Long,
)
