/*
 * Wraps a resolved ad and one of its non-linear creatives as a selected ad. It reports zero linear
 * size and bitrate, and takes its non-linear size from the creative. The ad and the creative are
 * the whole parcelled state, and CREATOR rebuilds the object from them.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedNonLinear
import validation.Assertions

@Suppress("SpellCheckingInspection", "MemberVisibilityCanBePrivate")
internal class NonLinearAdCreative(
    val ad: ResolvedAd,
    private val suggestedCreative: ResolvedNonLinear
) : BaseSelectedAd.CreativeSelectedAd<ResolvedNonLinear>(ad) {
    override val linearWidth: Int
        get() = 0
    override val linearHeight: Int
        get() = 0
    override val linearBitrate: Int
        get() = 0
    override val isLinear: Boolean
        get() = false
    override val creative: ResolvedNonLinear
        get() = suggestedCreative
    /**
     * Runs during construction, when creative already returns suggestedCreative, so
     * createTracker's result is checked for null here with this message.
     */
    private val tracker: CreativeTracker = Assertions.checkNotNull(
        createTracker(creative),
        "Tracker of Non Linear creative is required."
    )
    /**
     * A missing width or height on the creative becomes 0.
     */
    override val nonLinearWidth: Int = creative.width ?: 0
    override val nonLinearHeight: Int = creative.height ?: 0

    override fun getTracker(): CreativeTracker = tracker;

    /**
     * createFromParcel reads in this same order: ad first, then the creative.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(ad, flags)
        out.writeParcelable(suggestedCreative, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NonLinearAdCreative> {
        override fun createFromParcel(parcel: Parcel): NonLinearAdCreative {
            // Both reads use this class's class loader and are forced non-null with !!, so a
            // parcel missing either value throws here.
            val ad =
                parcel.readParcelable<ResolvedAd>(NonLinearAdCreative::class.java.classLoader)!!
            val creative =
                parcel.readParcelable<ResolvedNonLinear>(NonLinearAdCreative::class.java.classLoader)!!
            return NonLinearAdCreative(ad, creative)
        }

        override fun newArray(size: Int): Array<NonLinearAdCreative?> = kotlin.arrayOfNulls(size)
    }
}
