/*
 * Holds join requests, each pairing an id with a profile and introduction text.
 */
package com.norteto.data.chat.model

data class JoinRequestList(
    val requests: List<JoinRequest>
) {
    data class JoinRequest(
        val requestId: Long,
        val profile: ChatRoomProfile,
        val introduction: String
    )
}
