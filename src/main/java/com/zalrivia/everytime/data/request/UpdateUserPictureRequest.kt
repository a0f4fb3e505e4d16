/*
 * Pairs a ProfileType with the image string to set as the user's picture.
 */
package com.zalrivia.everytime.data.request

import com.zalrivia.everytime.data.model.ProfileType

data class UpdateUserPictureRequest(
    val type: ProfileType,
    val image: String
)
