/*
 * Parcelable set of four strings: seed, image, nickname and image name.
 */
package com.norteto.data.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrepareProfile(
    val seed: String,
    val image: String,
    val nickname: String,
    val imageName: String
) : Parcelable
