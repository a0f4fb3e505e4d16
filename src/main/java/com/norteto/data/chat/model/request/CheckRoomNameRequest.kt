/*
 * Carries a candidate room name as a request payload for checking.
 */
package com.norteto.data.chat.model.request

data class CheckRoomNameRequest(
    val name: String,
)
