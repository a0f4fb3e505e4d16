/*
 * Holds an author record that can be passed in a Parcel, with its role decoded from the strings
 * mapped on Type.
 */
package com.zalrivia.everytime.data.model

import android.os.Parcelable
import com.norteto.data.core.model.HtmlString
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as LabelText

@Parcelize
data class Writer(
    val id: Long?,
    val nickname: HtmlString,
    val picture: String,
    val type: Type
) : Parcelable {

    /**
     * Decided by a null id alone, not by type, so an ANONYM or ANONYM_WRITER type with a non-null
     * id still reads as not anonymous.
     */
    val isAnonym: Boolean
        get() = id == null

    enum class Type {
        @LabelText("admin") ADMIN,
        @LabelText("organization") ORGANIZATION,
        @LabelText("creator") BOARD_CREATOR,
        @LabelText("writer") WRITER,
        @LabelText("anonym_writer") ANONYM_WRITER,
        @LabelText("disabled") DISABLED,
        @LabelText("normal") NORMAL,
        @LabelText("anonym") ANONYM
    }
}
