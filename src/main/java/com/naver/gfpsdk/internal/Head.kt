/*
 * Holds a version and description pair read from JSON and passed across a Parcel as two strings,
 * version first.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class Head @JvmOverloads constructor(val version: String, val description: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Head> = HeadCreator()

        object HeadParser {
            fun parse(jsonObject: JSONObject?): Head? {
                jsonObject ?: return null
                // optString does not throw for missing keys, so a non-null JSONObject yields a
                // Head with empty strings for absent fields instead of null.
                return runCatching {
                    Head(
                        version = jsonObject.optString("version"),
                        description = jsonObject.optString("description")
                    )
                }.getOrNull()
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // HeadCreator reads in this same order; swapping these writes would swap version and
        // description on the receiving side.
        parcel.writeString(version)
        parcel.writeString(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is com.naver.gfpsdk.internal.Head) return false
        if (version != other.version) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "Head(version=$version, description=$description)"
    }


    class HeadCreator : Parcelable.Creator<com.naver.gfpsdk.internal.Head> {
        public override fun createFromParcel(parcel: Parcel): com.naver.gfpsdk.internal.Head {
            // The !! checks throw if either string was written as null, which the non-null
            // constructor parameters prevent on the writing side.
            return com.naver.gfpsdk.internal.Head(
                version = parcel.readString()!!,
                description = parcel.readString()!!
            )
        }

        public override fun newArray(size: Int): Array<com.naver.gfpsdk.internal.Head?> {
            return arrayOfNulls(size)
        }
    }
}
