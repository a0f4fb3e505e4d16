/*
 * Holds one HTTP header name with an optional value, and writes it to a Parcel and reads it back.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.naver.ads.network.raw

import android.os.Parcel
import android.os.Parcelable

data class HttpHeader(
    val name: String,
    val value: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(name)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR =
            object : Parcelable.Creator<HttpHeader> {
                override fun createFromParcel(source: Parcel): HttpHeader {
                    // The name is always written non-null, so !! holds for parcels made by
                    // writeToParcel. The value may come back null.
                    val name = source.readString()!!
                    val value = source.readString()

                    return HttpHeader(name, value)
                }

                override fun newArray(size: Int): Array<HttpHeader?> = arrayOfNulls(size)
            }
    }
}
