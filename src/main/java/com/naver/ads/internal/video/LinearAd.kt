/*
 * Represents one linear creative chosen from a resolved VAST ad, together with the single media
 * file picked for playback, and exposes that file's bitrate and size plus the creative's duration
 * and skip offset. Only the ad, the creative, the media file and the bitrate cap go into a Parcel.
 * The tracker and media info are rebuilt by the constructor each time an instance is created or
 * read back, so those four values must stay the only constructor inputs.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import validation.Assertions
import com.naver.ads.internal.video.media.LinearMediaInfo
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.MediaFile

internal class LinearAd internal constructor(
    private val ad: ResolvedAd,
    private val suggestedCreative: ResolvedLinear,
    private val mediaFile: MediaFile,
    private val maxBitrateKbps: Int,
) : BaseSelectedAd.CreativeSelectedAd<ResolvedLinear>(ad) {

    /**
     * Built from the creative getter below, which already returns the constructor's creative while
     * the object is still initializing; the null check runs at construction time rather than on
     * first use.
     */
    private val tracker: CreativeTracker =
        createTracker(creative).also {
            Assertions.assertNotNull(it, "Tracker of Linear creative is required.")
        }

    /**
     * The non-linear width and height stay 0 for a linear ad, because their setters are private
     * and this class never assigns them.
     */
    public override var nonLinearWidth: Int = 0
        private set
    public override var nonLinearHeight: Int = 0
        private set
    public override val linearBitrate: Int = mediaFile.bitrate
    public override val linearWidth: Int = mediaFile.width
    public override val linearHeight: Int = mediaFile.height
    public val duration: Long = creative.duration
    public val skipOffset: Long = creative.skipOffset
    private val mediaInfo =
        LinearMediaInfo(mediaFile.uri, mediaFile.bitrate, mediaFile.width, mediaFile.height, maxBitrateKbps)
    public override val isLinear: Boolean = true

    override val creative: ResolvedLinear get() {
        return suggestedCreative
    }

    override fun getTracker(): CreativeTracker {
        return tracker
    }

    public fun getAd(): ResolvedAd {
        return ad
    }

    public fun getMediaInfo(): LinearMediaInfo {
        return mediaInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: ad, creative, media file, then
     * the bitrate cap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ad, flags)
        dest.writeParcelable(suggestedCreative, flags)
        dest.writeParcelable(mediaFile, flags)
        dest.writeInt(maxBitrateKbps)
    }

    object LinearAdCreator : Parcelable.Creator<LinearAd> {
        override fun createFromParcel(source: Parcel): LinearAd {
            // The non-null assertions throw if the Parcel holds null where an object was expected.
            val ad: ResolvedAd = source.readParcelable(LinearAd::class.java.classLoader)!!
            val suggestedCreative: ResolvedLinear = source.readParcelable(LinearAd::class.java.classLoader)!!
            val mediaFile: MediaFile = source.readParcelable(LinearAd::class.java.classLoader)!!
            val maxBitrateKbps = source.readInt()
            return LinearAd(ad, suggestedCreative, mediaFile, maxBitrateKbps)
        }

        override fun newArray(size: Int): Array<LinearAd?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<LinearAd> = LinearAdCreator
    }

}
