/*
 * Holds a raw response body and makes it Parcelable by writing and reading that single string.
 */
package com.naver.ads.network

import android.os.Parcel
import android.os.Parcelable

data class DefaultResponse(private val rawBody: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rawBody)
    }

    companion object CREATOR : Parcelable.Creator<DefaultResponse> {

        override fun createFromParcel(parcel: Parcel): DefaultResponse {
            // Expects a parcel written by writeToParcel; if the string read back is null, the !!
            // throws a NullPointerException.
            return DefaultResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DefaultResponse?> {
            return arrayOfNulls(size)
        }
    }
}
