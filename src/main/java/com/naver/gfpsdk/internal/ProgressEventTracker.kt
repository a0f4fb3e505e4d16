/*
 * Describes a progress-tracking URI with an offset, a one-time flag, a fired flag and a postfix
 * path, exposed through the AdapterLifecycle methods and sent across a Parcel. Booleans are
 * written as the ints 1 or 0, and the creator reads all five fields back in the same order. fired
 * is the only mutable field; release sets it, after which isReady returns true.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

class ProgressEventTracker @JvmOverloads constructor(
    val uri: String,
    val oneTime: Boolean,
    val offset: Long,
    var fired: Boolean,
    internal val postfixPath: String
) : AdapterLifecycle(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeInt(if (oneTime) 1 else 0)
        parcel.writeLong(offset)
        parcel.writeInt(if (fired) 1 else 0)
        parcel.writeString(postfixPath)
    }

    override fun isLoaded() = oneTime

    override fun isReady() = fired

    /**
     * Because fired takes part in equals and hashCode, calling release changes both, so an
     * instance placed in a hash-based collection before release is not found by lookup afterwards.
     */
    override fun release() {
        fired = true
    }

    override fun getAdapterVersion(): String = uri

    override fun getAdapterName(): String = postfixPath


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgressEventTracker) {
            return false
        }
        if (uri != other.uri) {
            return false
        }
        if (oneTime != other.oneTime) {
            return false
        }
        if (offset != other.offset) {
            return false
        }
        if (fired != other.fired) {
            return false
        }
        if (postfixPath != other.postfixPath) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + (if (oneTime) 1 else 0)
        // offset.hashCode() folds the 64-bit value into an Int by XOR of its high and low halves.
        result = 31 * result + offset.hashCode()
        result = 31 * result + (if (fired) 1 else 0)
        result = 31 * result + postfixPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgressEventTracker(" +
                "uri=$uri, " +
                "oneTime=$oneTime, " +
                "offset=$offset, " +
                "fired=$fired, " +
                "postfixPath=$postfixPath" +
                ")"
    }

    /** Reads the fields back in the order writeToParcel wrote them; a non-zero int is true. */
    companion object CREATOR : Parcelable.Creator<ProgressEventTracker> {
        override fun createFromParcel(parcel: Parcel): ProgressEventTracker {
            return ProgressEventTracker(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }
}
