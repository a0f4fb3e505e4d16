/*
 * Holds two strings, privacy and mute, taken from the JSON keys "priv" and "mute". They cross a
 * Parcel as two strings in that order, and Creator reads them back in the same order. The
 * companion CREATOR field exposes Creator for Android's Parcelable lookup.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class AdChoice(
    val privacy: String,
    val mute: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(privacy)
        out.writeString(mute)
    }

    object Creator : Parcelable.Creator<AdChoice> {
        override fun createFromParcel(parcel: Parcel): AdChoice =
            AdChoice(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<AdChoice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdChoice> = Creator
    }

    object Parser {
        // Returns null when the JSON object is missing or building the AdChoice fails.
        @JvmStatic
        fun fromJson(json: JSONObject?): AdChoice? = json?.runCatching {
            AdChoice(
                privacy = optString("priv"),
                mute = optString("mute"),
            )
        }?.getOrNull()
    }
}
