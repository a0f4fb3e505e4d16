/*
 * Names which ProfileType to remove from the user's profile.
 */
package com.zalrivia.everytime.data.request

import com.zalrivia.everytime.data.model.ProfileType

data class RemoveUserProfileRequest(
    val type: ProfileType
)
