/*
 * Parcelable set of four strings: seed, room image, nickname and profile image.
 */
package com.norteto.data.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrepareRoom(
    val seed: String,
    val roomImage: String,
    val nickname: String,
    val profileImage: String
) : Parcelable
