/*
 * Holds the state of a linear creative while an ad is resolved, starting from the inline Linear
 * data and growing as wrapper ads are merged in. The constructor copies the durations, tracking
 * events, media files and click data into its own fields. applyWrapper appends wrapper tracking
 * and click URLs, and getResult packs the current state into a ResolvedLinear. Call applyWrapper
 * for each wrapper before getResult so that the result includes those merges.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine
import com.naver.ads.video.vast.raw.Tracking
import vast.Creative
import vast.LinearAdData

internal class ResolvedLinearCreative(
    creative: Creative,
    linear: LinearAdData
) : BaseCreative<ResolvedLinear>(creative) {

    private val duration: Long = linear.duration
    private val skipOffset: Long = linear.skipOffset
    /**
     * Copied into a new list so that wrapper trackings can be appended without touching the source
     * LinearAdData.
     */
    private val trackingEvents: MutableList<Tracking> = ArrayList<Tracking>(linear.trackingEvents)

    private var clickThrough: String? = null
    private val clickTrackings: MutableList<String> = ArrayList<String>()
    private val customClicks: MutableList<String> = ArrayList<String>()
    /**
     * Icons are converted once here and are not changed by wrapper merges. The single
     * view-tracking URL becomes a one-element list, and a missing click block gives no click URL
     * and no trackings.
     */
    private val icons: List<ResolvedIcon> = linear.icons.map { icon ->
        ResolvedIconImpl(
            icon.iconClicks?.iconClickThrough,
            icon.iconClicks?.iconClickTrackings.orEmpty(),
            emptyList(),
            icon.iconViewTracking?.let { listOf(it) }.orEmpty(),
            icon.program,
            icon.width,
            icon.height,
            icon.xPosition,
            icon.yPosition,
            icon.duration,
            icon.offset,
            icon.apiFramework,
            icon.staticResources,
            icon.iFrameResources,
            icon.htmlResources
        )
    }
    private val mediaFiles = mutableListOf<MediaFile>()
    private var mezzanine: Mezzanine? = null
    private var interactiveCreativeFile: InteractiveCreativeFile? = null
    private val closedCaptionFiles = mutableListOf<Any?>()

    init {
        // With no MediaFiles block, the media list stays empty and mezzanine and
        // interactiveCreativeFile stay null.
        linear.mediaFiles?.apply {
            mediaFiles.addAll(this.mediaFile)
            this@ResolvedLinearCreative.mezzanine = this.mezzanine
            this@ResolvedLinearCreative.interactiveCreativeFile = this.interactiveCreativeFile
            this@ResolvedLinearCreative.closedCaptionFiles.addAll(this.closedCaptionFiles)
        }
        linear.videoClicks?.apply {
            this@ResolvedLinearCreative.clickThrough = this.clickThrough
            this@ResolvedLinearCreative.clickTrackings.addAll(this.clickTrackings)
            this@ResolvedLinearCreative.customClicks.addAll(this.customClicks)
        }
    }

    override fun getResult(): ResolvedLinear{
        return ResolvedLinearImpl(
            id,
            adId,
            sequence,
            apiFramework,
            universalAdIds,
            creativeExtensions,
            trackingEvents,
            clickThrough,
            clickTrackings,
            customClicks,
            duration,
            skipOffset,
            mediaFiles,
            mezzanine,
            interactiveCreativeFile,
            closedCaptionFiles,
            icons
        )
    }

    override fun applyWrapper(resolvedWrapper: MergedAd) {
        trackingEvents.addAll(resolvedWrapper.linearTrackings)

        // A wrapper click-through replaces the current one only when it is non-blank, so a wrapper
        // giving an empty or whitespace URL keeps the earlier value.
        resolvedWrapper.clickThrough
            ?.takeIf { it.isNotBlank() }
            ?.apply { clickThrough = this }
        clickTrackings.addAll(resolvedWrapper.clickTrackings)
        customClicks.addAll(resolvedWrapper.customClicks)
    }
}
