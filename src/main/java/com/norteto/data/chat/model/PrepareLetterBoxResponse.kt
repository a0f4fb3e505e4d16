/*
 * Groups a box id, join flag, box type and own profile.
 */
package com.norteto.data.chat.model

data class PrepareLetterBoxResponse(
    val boxId: Long,
    val isAlreadyJoined: Boolean,
    val type: LetterBoxType,
    val myProfile: LetterBoxProfile
)
