/*
 * Holds a tracking URI with one-time and fired flags and a path suffix, and fired is its only
 * mutable field. writeToParcel writes the fields in the order uri, oneTime, fired, postfixPath,
 * storing the booleans as 1 or 0. CREATOR reads them back in that same order, so the two must
 * change together. The lifecycle overrides return these fields, and release sets fired to true.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

data class NonProgressEventTracker(
    val uri: String,
    val oneTime: Boolean,
    var fired: Boolean,
    val postfixPath: String
) : AdapterLifecycle(), Parcelable {

    /**
     * The short form starts unfired with an empty suffix.
     */
    constructor(uri: String, oneTime: Boolean) : this(uri, oneTime, false, "")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(uri)
            writeInt(if (oneTime) 1 else 0)
            writeInt(if (fired) 1 else 0)
            writeString(postfixPath)
        }
    }

    override fun describeContents(): Int = 0

    override fun getAdapterVersion() = uri

    override fun getAdapterName() = postfixPath

    override fun isLoaded() = oneTime

    override fun isReady() = fired

    override fun release() {
        fired = true
    }

    companion object CREATOR : Parcelable.Creator<NonProgressEventTracker> {
        override fun createFromParcel(parcel: Parcel): NonProgressEventTracker {
            return NonProgressEventTracker(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NonProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }
}
