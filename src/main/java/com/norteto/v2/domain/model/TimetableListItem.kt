/*
 * Holds one entry of a timetable list: id, name, primary flag, year and semester. It is written to
 * and rebuilt from a Parcel in the same field order. The boolean travels as an int, and all three
 * strings must be non-null on read.
 */
package com.norteto.v2.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TimetableListItem(
    val id: Long,
    val name: String,
    val isPrimary: Boolean,
    val year: String,
    val semester: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        // Parcel stores the flag as 1 or 0.
        dest.writeInt(if (isPrimary) 1 else 0)
        dest.writeString(year)
        dest.writeString(semester)
    }

    companion object CREATOR : Parcelable.Creator<TimetableListItem> {
        override fun createFromParcel(parcel: Parcel): TimetableListItem {
            // Reads in write order: any nonzero int becomes true, and a null string throws through
            // !!.
            return TimetableListItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TimetableListItem?> {
            return arrayOfNulls(size)
        }
    }

}
