/*
 * Names the room and the profile whose kick is to be lifted.
 */
package com.norteto.data.chat.model.request

class UnkickProfileRequest(
    val roomId: Long,
    val profileId: Long,
)
