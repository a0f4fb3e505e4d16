/*
 * Carries only a room id; as a plain class, equality is by reference.
 */
package com.norteto.data.chat.model.request

class UpdateRoomCookieRequest(val roomId: Long)
