/*
 * Carries a timetable's id, name, primary flag, year and semester through a Parcel, writing fields
 * in the same order that the Parcel constructor reads them.
 */
package com.zalrivia.everytime.model

import android.os.Parcel
import android.os.Parcelable

data class TimetableListItem(
    val id: Long,
    val name: String,
    val isPrimary: Boolean,
    val year: String,
    val semester: String
): Parcelable {
    constructor(source: Parcel): this(
        source.readLong(),
        source.readString(),
        source.readInt().run { this != 0 },
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            writeLong(id)
            writeString(name)
            // The flag is stored as 1 or 0, and the constructor treats any nonzero int as true.
            writeInt(isPrimary.run { if (this) 1 else 0 })
            writeString(year)
            writeString(semester)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimetableListItem> {
            override fun createFromParcel(source: Parcel) = TimetableListItem(source)

            override fun newArray(size: Int) = arrayOfNulls<TimetableListItem>(size)
        }
    }
}
