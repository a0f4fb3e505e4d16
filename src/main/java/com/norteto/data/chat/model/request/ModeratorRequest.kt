/*
 * Gives a nickname and an optional image name for a moderator profile.
 */
package com.norteto.data.chat.model.request

class ModeratorRequest(
    val nickname: String,
    val imageName: String?,
)
