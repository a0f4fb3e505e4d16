/*
 * Pairs an original and a thumbnail string and parcels them as two strings in that order.
 */
package com.norteto.data.chat.model

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val original: String,
    val thumbnail: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(original)
        out.writeString(thumbnail)
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Both reads use !!, so a null string in either slot throws NullPointerException.
            return Image(
                original = parcel.readString()!!,
                thumbnail = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR is the static field Android looks up to unparcel Image.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }
}
