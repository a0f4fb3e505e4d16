/*
 * Serves an ad's resolved resources by string key from maps and request lists fixed at
 * construction. Every collection defaults to empty, so an unfilled store answers null to each
 * lookup and an empty list for slots.
 */
package com.naver.gfpsdk.internal.provider

import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.AdComponent.MediaType
import com.naver.gfpsdk.internal.SlideLayout
import imageloader.ImageRequest

class AdResourceStore(
    private val mediaType: MediaType? = null,
    private val imageRequests: List<ImageRequest> = arrayListOf(),
    private val videoAdsRequests: List<VideoAdsRequest> = arrayListOf(),
    private val labelResources: Map<String, LabelResource> = linkedMapOf(),
    private val imageResources: Map<String, ImageResource> = linkedMapOf(),
    private val videoResources: Map<String, VideoResource> = linkedMapOf(),
    private val markupResources: Map<String, MarkupResource> = linkedMapOf(),
    private val trackingResources: Map<String, TrackingResource> = linkedMapOf(),
    private val slotsType: SlideLayout? = null,
    private val slots: List<ResolvedAdForTemplate> = listOf(),
) : ResolvedAd2 {
    /**
     * Label resources are checked first, then image, then video, so a key present in several maps
     * yields the label; markup and tracking maps are not consulted.
     */
    override fun getExtraAsset(key: String): RenderableAd? =
        labelResources[key] ?: imageResources[key] ?: videoResources[key]

    override fun getAdInfo(): SlideLayout? = slotsType

    override fun getResolvedAds(): List<ResolvedAdForTemplate> {
        return slots
    }

    override fun getLabelResource(key: String): LabelResource? = labelResources[key]

    override fun getImageResource(key: String): ImageResource? = imageResources[key]

    override fun getVideoResource(key: String): VideoResource? = videoResources[key]

    /**
     * Linear scan: the first request whose extra carries a "tag" string equal to key wins, and
     * requests with a null extra never match.
     */
    override fun getVideoAdsRequest(key: String): VideoAdsRequest? =
        videoAdsRequests.firstOrNull { it.extra?.getString("tag") == key }

    override fun getMediaType(): MediaType? = mediaType

    /**
     * Uses the same first-"tag"-match rule as getVideoAdsRequest, over the image requests.
     */
    override fun getMediaAsset(key: String): ImageRequest? =
        imageRequests.firstOrNull { it.extra?.getString("tag") == key }

    override fun getMarkupResource(key: String): MarkupResource? = markupResources[key]

    override fun getTrackingResource(key: String): TrackingResource? = trackingResources[key]
}
