/*
 * Holds an optional start and end year and parcels them by hand, each preceded by a presence flag.
 */
package com.norteto.data.chat.model

import android.os.Parcel
import android.os.Parcelable

data class EnterYears(
    val startYear: Int?,
    val endYear: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each value is written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (startYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(startYear)
        }
        if (endYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(endYear)
        }
    }

    class Creator : Parcelable.Creator<EnterYears> {
        override fun createFromParcel(parcel: Parcel): EnterYears {
            // Arguments are evaluated left to right, so each value is read only after its flag.
            // For example, startYear = 7 and endYear = null are written as 1, 7, 0; reading gives
            // flag 1, then 7, then flag 0, so null is returned with no further read.
            return EnterYears(
                startYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                endYear = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EnterYears?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR is the static field Android uses to unparcel this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EnterYears> = Creator()
    }
}
