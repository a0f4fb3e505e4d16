/*
 * Models the visual part of an ad style as an id and a key, parsed from JSON and carried across a
 * Parcel as those two strings in that order. The parser treats key as required and id as optional.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class AdStyleVisual @JvmOverloads constructor(
    val id: String,
    val key: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = AdStyleVisualCreator()

        object AdStyleVisualParser {
            fun parse(jsonObject: JSONObject?): AdStyleVisual? {
                jsonObject ?: return null
                return runCatching {
                    AdStyleVisual(
                        id = jsonObject.optString("id"),
                        key = jsonObject.getString("key")
                    )
                }.getOrNull()
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // AdStyle's creator reads these two strings directly instead of calling
        // AdStyleVisualCreator, so the id-then-key order is relied on in both places.
        parcel.writeString(id)
        parcel.writeString(key)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdStyleVisual) {
            return false
        }

        // Compare properties
        if (id != other.id) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdStyleVisual(" +
                "id=$id, " +
                "key=$key" +
                ")"
    }


    class AdStyleVisualCreator : Parcelable.Creator<AdStyleVisual> {
        override fun createFromParcel(parcel: Parcel): AdStyleVisual {
            return AdStyleVisual(
                id = parcel.readString()!!,
                key = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdStyleVisual?> {
            return arrayOfNulls(size)
        }
    }
}
