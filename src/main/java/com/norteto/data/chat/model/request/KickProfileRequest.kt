package com.norteto.data.chat.model.request

/**
 * Names the room and the profile in it that is to be kicked.
 */
class KickProfileRequest(
    val roomId: Long,
    val profileId: Long,
)
