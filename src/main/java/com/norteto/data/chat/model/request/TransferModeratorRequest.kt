/*
 * Names the room and the profile that is to receive the moderator role.
 */
package com.norteto.data.chat.model.request

class TransferModeratorRequest(
    val roomId: Long,
    val profileId: Long,
)
