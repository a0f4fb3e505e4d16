/*
 * Carries only a room id; as a plain class, instances compare by reference.
 */
package com.norteto.data.chat.model.request

class GetKickedUserListRequest(val roomId: Long)
