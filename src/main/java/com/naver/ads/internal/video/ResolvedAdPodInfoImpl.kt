/*
 * Carries an ad's position within its pod, the pod's ad count and a time offset, and writes and
 * reads them through a Parcel.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedAdPodInfo

internal data class ResolvedAdPodInfoImpl(
    override val adPosition: Int = 1,
    override val totalAds: Int = 1,
    override val timeOffsetMillis: Long = 0,
) : ResolvedAdPodInfo {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(adPosition)
        out.writeInt(totalAds)
        out.writeLong(timeOffsetMillis)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResolvedAdPodInfoImpl?> {

            override fun createFromParcel(parcel: Parcel): ResolvedAdPodInfoImpl {
                // Values are read in the order writeToParcel wrote them, two ints then a long,
                // matching the constructor's parameter order.
                return ResolvedAdPodInfoImpl(parcel.readInt(), parcel.readInt(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<ResolvedAdPodInfoImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
