/*
 * Pairs a width and height and writes them to a Parcel as two ints, width first; CREATOR reads
 * them in the same order, and AdInfo's reader relies on that layout.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

data class AdSize(
    val width: Int,
    val height: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<AdSize> {

        override fun createFromParcel(parcel: Parcel) = AdSize(
            width = parcel.readInt(),
            height = parcel.readInt()
        )

        override fun newArray(size: Int): Array<AdSize?> = arrayOfNulls(size)
    }
}
