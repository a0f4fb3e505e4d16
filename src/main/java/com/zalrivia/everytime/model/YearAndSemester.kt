/*
 * Pairs a year with a semester so the two can travel together through a Parcel; writeToParcel
 * writes year then semester, the order in which the Parcel constructor reads them back.
 */
package com.zalrivia.everytime.model

import android.os.Parcel
import android.os.Parcelable

data class YearAndSemester(
    val year: String,
    val semester: String
): Parcelable {
    constructor(source: Parcel): this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            writeString(year)
            writeString(semester)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<YearAndSemester> {
            override fun createFromParcel(source: Parcel) = YearAndSemester(source)

            override fun newArray(size: Int) = arrayOfNulls<YearAndSemester>(size)
        }
    }

}
