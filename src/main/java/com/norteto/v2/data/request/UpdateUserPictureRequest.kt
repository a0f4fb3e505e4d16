/*
 * Request body for UserService.updateUserPicture, pairing a profile type with an image string.
 */
package com.norteto.v2.data.request

import com.norteto.v2.data.model.ProfileType

data class UpdateUserPictureRequest(
    val type: ProfileType,
    val image: String
)
