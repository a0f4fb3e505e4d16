/*
 * Immutable ad request that holds the request source, playback flags and the redirect and timeout
 * limits it exposes through VastOptions. It is Parcelable so it can be passed between components.
 * writeToParcel and createFromParcel must visit the fields in exactly the same order, because a
 * Parcel is read back by position with no field names.
 */
package com.naver.ads.video

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import playback.ContentProgressProvider

import vastcore.VastOptions

/**
 * Represents an ad request.
 */
data class VideoAdsRequest(
    val source: VideoAdsRequestSource,
    val adWillAutoPlay: Boolean = true,
    val adWillPlayMuted: Boolean = false,
    val allowMultipleAds: Boolean = false,
    override val maxRedirects: Int = 5,
    override val vastLoadTimeout: Long = 5000L,
    val inStreamAd: Boolean = true,
    val contentProgressProvider: ContentProgressProvider? = null,
    val contentDuration: Float? = -1f,
    val contentUrl: String? = null,
    val useVideoClicksTag: Boolean = true,
    val extra: Bundle? = null
) : VastOptions, Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoAdsRequest> {
        /**
         * Reads fields in the order writeToParcel wrote them. Booleans come back from ints, where
         * any nonzero value means true. contentDuration reads a presence flag first so that a null
         * survives the round trip. A null source makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): VideoAdsRequest {
            return VideoAdsRequest(
                parcel.readParcelable<VideoAdsRequestSource>(VideoAdsRequest::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readValue(VideoAdsRequest::class.java.classLoader) as ContentProgressProvider?,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readBundle()
            )
        }

        override fun newArray(size: Int): Array<VideoAdsRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(source, flags)
        parcel.writeInt(if (adWillAutoPlay) 1 else 0)
        parcel.writeInt(if (adWillPlayMuted) 1 else 0)
        parcel.writeInt(if (allowMultipleAds) 1 else 0)
        parcel.writeInt(maxRedirects)
        parcel.writeLong(vastLoadTimeout)
        parcel.writeInt(if (inStreamAd) 1 else 0)
        // writeValue accepts a null provider; a non-null one must be of a type Parcel.writeValue
        // can marshal, or writing fails.
        parcel.writeValue(contentProgressProvider)
        // A flag of 0 marks a null duration, and a flag of 1 is followed by the float; for
        // example, the default -1f writes 1 and then -1.0.
        contentDuration.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(it)
            }
        }
        parcel.writeString(contentUrl)
        parcel.writeInt(if (useVideoClicksTag) 1 else 0)
        parcel.writeBundle(extra)
    }
}
