/*
 * Parcelable enum of two profile types with Gson JSON labels.
 */
package com.zalrivia.everytime.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as LabelText

@Parcelize
enum class ProfileType : Parcelable {
    /**
     * LabelText is Gson's SerializedName under an import alias, so JSON "board" reads as BOARD.
     */
    @LabelText("board") BOARD,
    @LabelText("realname") REALNAME,
}
