/*
 * Names a room and the list of profile ids whose block status is updated.
 */
package com.norteto.data.chat.model.request

class UpdateBlockUserRequest(
    val roomId: Long,
    val profileIds: List<Long>,
)
