/*
 * Carries the single type string of an ad style's slots, compared by value and sent across a
 * Parcel as that one string.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

class AdStyleSlots @JvmOverloads constructor(
    val type: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = AdStyleSlotsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdStyleSlots) {
            return false
        }

        // Compare properties
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash depends only on type, matching equals, so slots with the same type always hash
        // alike.
        return type.hashCode()
    }

    override fun toString(): String {
        return "AdStyleSlots(" +
                "type=$type" +
                ")"
    }


    class AdStyleSlotsCreator : Parcelable.Creator<AdStyleSlots> {
        /**
         * Reads back the one string writeToParcel wrote; a null string in the parcel throws a
         * NullPointerException from the !! check.
         */
        override fun createFromParcel(parcel: Parcel): AdStyleSlots {
            return AdStyleSlots(
                type = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdStyleSlots?> {
            return arrayOfNulls(size)
        }
    }
}
