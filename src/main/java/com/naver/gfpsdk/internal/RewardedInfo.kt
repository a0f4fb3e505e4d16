/*
 * Parcelable holder for rewarded ad settings: two int options and rewardGrantSec. The Parcel
 * layout is the long first, then showCloseButton, then preventLeave, and the creator reads in that
 * same order.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

class RewardedInfo(
    val showCloseButton: Int,
    val preventLeave: Int,
    val rewardGrantSec: Long
) : Parcelable {

    /**
     * The write order (long, then the two ints) must match the reads in RewardedInfoCreator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(rewardGrantSec)
            writeInt(showCloseButton)
            writeInt(preventLeave)
        }
    }

    override fun describeContents(): Int = 0

    class RewardedInfoCreator : Parcelable.Creator<RewardedInfo> {
        override fun createFromParcel(parcel: Parcel): RewardedInfo {
            // The long is read first and kept; the two readInt calls then run left to right, so
            // the first one fills showCloseButton and the second fills preventLeave.
            return parcel.readLong()
                .let { values ->
                    RewardedInfo(
                        parcel.readInt(),
                        parcel.readInt(),
                        values
                    )
                }
        }

        override fun newArray(size: Int): Array<out RewardedInfo?> = arrayOfNulls(size)
    }

    override fun toString(): String {
        return "RewardedInfo(rewardGrantSec=$rewardGrantSec, showCloseButton=$showCloseButton, preventLeave=$preventLeave)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardedInfo) return false

        if (rewardGrantSec != other.rewardGrantSec) return false
        if (showCloseButton != other.showCloseButton) return false
        return preventLeave == other.preventLeave
    }

    override fun hashCode(): Int {
        // Combines all three fields, the same fields that equals compares.
        var result = rewardGrantSec.hashCode()
        result = 31 * result + showCloseButton
        result = 31 * result + preventLeave
        return result
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = RewardedInfoCreator()
    }
}
