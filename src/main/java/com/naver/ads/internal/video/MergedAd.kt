/*
 * Flattens a WrapperAd into one object. Wrapper-level fields are copied as they are. The init
 * block walks every creative to gather linear and non-linear tracking events, video click
 * trackings, custom clicks and companion click trackings, and keeps the companion ads found among
 * the resolved creatives.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Tracking

internal class MergedAd(wrapper: WrapperAd) {

    val followAdditionalWrappers = wrapper.followAdditionalWrappers
    val allowMultipleAds = wrapper.allowMultipleAds
    val fallbackOnNoAd = wrapper.fallbackOnNoAd

    val impressions = wrapper.impressions
    val vastAdTagUri = wrapper.vastAdTagUri
    val adConfig = wrapper.adSystem
    val errors = wrapper.errors
    val wrapperDefinition = wrapper.viewableImpression
    val adVerifications = wrapper.adVerifications
    val inLineAds: List<ResolvedCompanionAd>
    val extensions = wrapper.extensions
    val blockedAdCategories = wrapper.blockedAdCategories

    val linearTrackings = ArrayList<Tracking>()
    val clickTrackings = ArrayList<String>()
    /**
     * Each linear creative that has video clicks overwrites this, so the last one wins. It stays
     * null when no creative has them.
     */
    var clickThrough: String? = null
    val nonLinearTrackings = ArrayList<Tracking>()
    val customClicks = ArrayList<String>()
    /**
     * Because this is a set, a URL repeated across companions is kept only once, in first-seen
     * order.
     */
    val companionClickTrackings = LinkedHashSet<String>()

    init {
        val resolvedCreatives = ArrayList<BaseCreative<*>>()
        wrapper.creatives.forEach { creative ->
            resolvedCreatives.addAll(creative.resolvedCreatives)
            creative.linear?.also { linear ->
                linearTrackings.addAll(linear.trackingEvents)
                linear.videoClicks?.also { videoClick ->
                    clickTrackings.addAll(videoClick.clickTrackings)
                    clickThrough = videoClick.clickThrough
                    customClicks.addAll(videoClick.customClicks)
                }
            }
            creative.nonLinearAds?.also { nonLinear ->
                nonLinearTrackings.addAll(nonLinear.trackingEvents)
            }
            creative.companionAds?.companions?.forEach { companion ->
                companionClickTrackings += companion.companionClickTrackings
            }
        }
        // Only ResolvedCompanionAd items are kept here; other kinds of resolved creative are
        // dropped.
        inLineAds = resolvedCreatives.filterIsInstance<ResolvedCompanionAd>().toList()
    }
}
