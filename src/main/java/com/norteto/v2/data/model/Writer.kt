/*
 * Describes who wrote a piece of content. It is Parcelable so it can be passed between Android
 * components.
 */
package com.norteto.v2.data.model

import android.os.Parcelable
import com.norteto.v2.data.model.common.HtmlString
import kotlinx.parcelize.Parcelize
import y5.b_2

@Parcelize
data class Writer(
    val id: Long?,
    val nickname: HtmlString, 
    val picture: String,
    val type: Type
) : Parcelable {

    /**
     * Depends only on id, so an ANONYM or ANONYM_WRITER type with a non-null id still returns
     * false.
     */
    fun isAnonym() = id == null

    enum class Type {
        @b_2("admin") ADMIN,
        @b_2("organization") ORGANIZATION,
        @b_2("creator") BOARD_CREATOR,
        @b_2("writer") WRITER,
        @b_2("anonym_writer") ANONYM_WRITER,
        @b_2("disabled") DISABLED,
        @b_2("normal") NORMAL,
        @b_2("anonym") ANONYM,
    }
}
