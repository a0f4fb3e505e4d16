/*
 * Carries a room id plus a nickname and an image name, either of which may be null.
 */
package com.norteto.data.chat.model.request

class UpdateProfileRequest(
    val roomId: Long,
    val nickname: String?,
    val imageName: String?
)
