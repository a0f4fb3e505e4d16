/*
 * Builds the resolved form of one non-linear ad. Its tracking events start as the creative's
 * NonLinearAds trackings, and each applied wrapper appends its non-linear trackings. getResult
 * then combines them with the creative's shared fields and the non-linear's own size, click and
 * resource fields.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Tracking
import vast.Creative

/**
 * Written from its caller (CreativeImpl.getResolvedCreatives): resolves one <NonLinear> of a
 * creative, the creative's <NonLinearAds> trackings with it; a wrapper adds its non-linear trackings.
 */
internal class NonLinearResolver(
    creative: Creative,
    private val nonLinear: NonLinearAdImpl,
) : BaseCreative<ResolvedNonLinear>(creative) {

    /**
     * A mutable copy, so wrapper trackings can be added without changing the creative; a creative
     * without NonLinearAds starts with an empty list.
     */
    private val trackingEvents: MutableList<Tracking> =
        creative.nonLinearAds?.trackingEvents.orEmpty().toMutableList()

    /**
     * Wrapper trackings follow the creative's own, in the order the wrappers are applied.
     */
    override fun applyWrapper(resolvedWrapper: MergedAd) {
        trackingEvents.addAll(resolvedWrapper.nonLinearTrackings)
    }

    override fun getResult(): ResolvedNonLinear = ResolvedNonLinearImpl(
        id, adId, sequence, apiFramework, universalAdIds, creativeExtensions, trackingEvents,
        nonLinear.nonLinearClickThrough, nonLinear.nonLinearClickTrackings, emptyList(),
        nonLinear.width, nonLinear.height, nonLinear.expandedWidth, nonLinear.expandedHeight,
        nonLinear.scalable, nonLinear.maintainAspectRatio, nonLinear.minSuggestedDuration,
        nonLinear.staticResources, nonLinear.iFrameResources, nonLinear.htmlResources,
    )
}
