/*
 * Turns a VAST creative and its companion ad into a ResolvedCompanion result. The constructor
 * copies the companion's size, resources and tracking data into fields. It takes the required flag
 * from the creative's CompanionAds element. applyWrapper can then add click-tracking URLs from
 * wrapper ads. getResult reads the current field values, so it should run after all wrappers are
 * applied.
 */
package com.naver.ads.internal.video

import validation.Assertions
import com.naver.ads.internal.video.vast.VastAd
import vast.Creative
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking

internal class ResolvedCompanionAd(
    creative: Creative,
    companion: VastAd,
) : BaseCreative<ResolvedCompanion>(creative) {

    val required: ResolvedCompanion.Required?

    init {
        val companionAds = creative.companionAds
        // Construction depends on the creative carrying a CompanionAds element, because required
        // is read from it on the next line.
        Assertions.checkNotNull(companionAds, "CompanionAds is required.")
        required = companionAds.required
    }

    val width: Int = companion.width
    val height: Int = companion.height
    val assetWidth: Int? = companion.assetWidth
    val assetHeight: Int? = companion.assetHeight
    val expandedWidth: Int? = companion.expandedWidth
    val expandedHeight: Int? = companion.expandedHeight
    val adSlotId: String? = companion.adSlotId
    val renderingMode: ResolvedCompanion.RenderingMode = companion.renderingMode
    val staticResources: List<StaticResource> = companion.staticResources
    val iFrameResources: List<String> = companion.iFrameResources
    val htmlResources: List<String> = companion.htmlResources
    /**
     * This is null when the companion has no ad parameters, and otherwise it comes from their
     * xmlEncoded flag.
     */
    val xmlEncodedParameters: Boolean? = companion.adParameters?.xmlEncoded
    val altText: String? = companion.altText
    val clickThrough: String? = companion.companionClickThrough
    /**
     * The list is copied into a mutable set so applyWrapper can add to it without changing the
     * companion, and repeated URLs are kept once. For example, own clicks [a, b] plus wrapper
     * clicks [b, c] give {a, b, c}.
     */
    val clickTrackings: MutableSet<String> = companion.companionClickTrackings.toMutableSet()
    val trackingEvents: List<Tracking> = companion.trackingEvents

    /**
     * Builds a new result from the current field values, with id, adId, sequence, apiFramework,
     * universal IDs and extensions coming from BaseCreative. Click trackings are turned back into
     * a list at this point, so wrapper additions made before the call are included. Custom click
     * URL templates are always empty here.
     */
    override fun getResult(): ResolvedCompanion
        = ResolvedCompanionImpl(
            id = id,
            adId = adId,
            sequence = sequence,
            apiFramework = apiFramework,
            universalAdIds = universalAdIds,
            creativeExtensions = creativeExtensions,
            trackingEvents = trackingEvents,
            clickThroughUrlTemplate = clickThrough,
            clickTrackingUrlTemplates = clickTrackings.toList(),
            customClickUrlTemplates = emptyList(),
            required = required,
            width = width,
            height = height,
            assetWidth = assetWidth,
            assetHeight = assetHeight,
            expandedWidth = expandedWidth,
            expandedHeight = expandedHeight,
            adSlotId = adSlotId,
            renderingMode = renderingMode,
            staticResources = staticResources,
            iFrameResources = iFrameResources,
            htmlResources = htmlResources,
            xmlEncoded = xmlEncodedParameters,
            altText = altText,
        )

    // Click trackings of wrapper ads are merged into this companion's own.
    override fun applyWrapper(resolvedWrapper: MergedAd) {
        clickTrackings.addAll(resolvedWrapper.companionClickTrackings)
    }
}
