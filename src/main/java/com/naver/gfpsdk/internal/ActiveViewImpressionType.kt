/*
 * Describes an active-view impression rule as a visible ratio, a visible time in milliseconds and
 * a text label. It offers three preset instances and Parcelable support so the value can be
 * written to and rebuilt from a Parcel.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

data class ActiveViewImpressionType(
    val visibleRatio: Double,
    val visibleTimeMillis: Long,
    val desc: String
) : Parcelable {

    companion object {

        @JvmField
        val DEFAULT: ActiveViewImpressionType =
            ActiveViewImpressionType(
                visibleRatio = 0.5,
                visibleTimeMillis = 1000,
                desc = "50%+1s"
            )

        @JvmField
        val TYPE_50p_2s =
            ActiveViewImpressionType(
                visibleRatio = 0.5,
                visibleTimeMillis = 2000,
                desc = "50%+2s"
            )

        @JvmField
        val TYPE_100p_0s =
            ActiveViewImpressionType(
                visibleRatio = 1.0,
                visibleTimeMillis = 0,
                desc = "100%+0s"
            )

        /** Reads the fields back in the order writeToParcel wrote them. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActiveViewImpressionType> {
            // The non-null assertion throws if the parcel holds a null string in the slot where
            // desc was written.
            override fun createFromParcel(parcel: Parcel) =
                ActiveViewImpressionType(parcel.readDouble(), parcel.readLong(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ActiveViewImpressionType>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order (double, long, string) must match createFromParcel. Changing one side
     * without the other misreads every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeDouble(visibleRatio)
        writeLong(visibleTimeMillis)
        writeString(desc)
    }
}
