/*
 * Holds a viewability threshold as a ratio and a duration in ms, carried across a Parcel as a
 * double followed by a long.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

class ViewableImpConfig @JvmOverloads constructor(
    val ratio: Double,
    val ms: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewableImpConfig> = ViewableImpConfigCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(ratio)
        parcel.writeLong(ms)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewableImpConfig) return false
        // Using compareTo instead of != makes NaN equal to NaN and makes 0.0 differ from -0.0.
        // This matches Double.hashCode, so equal configs always hash alike.
        if (ratio.compareTo(other.ratio) != 0) return false
        if (ms != other.ms) return false
        return true
    }

    override fun hashCode(): Int {
        val ratioHash = ratio.hashCode()
        val msHash = ms.hashCode()
        return 31 * ratioHash + msHash
    }

    override fun toString(): String {
        return "ViewableImpConfig(ratio=$ratio, ms=$ms)"
    }

    class ViewableImpConfigCreator : Parcelable.Creator<ViewableImpConfig> {
        override fun createFromParcel(parcel: Parcel): ViewableImpConfig {
            // Reads the double and then the long, the order in which writeToParcel wrote them.
            return ViewableImpConfig(
                ratio = parcel.readDouble(),
                ms = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ViewableImpConfig?> {
            return arrayOfNulls(size)
        }
    }
}
