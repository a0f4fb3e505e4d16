/*
 * Wraps a resolved ad together with a slot template. Each ResolvedAd2 call is forwarded unchanged
 * to resolvedAd. The only logic of its own is getSlotHeight, which asks the template's caseFactory
 * for an aspect ratio and returns it.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.AdComponent
import com.naver.gfpsdk.internal.provider.nativead.template.slot.SlotType

/**
 * Data-class equality compares both resolvedAd and slotNativeTemplate, so the same ad wrapped for
 * two templates gives two unequal values.
 */
data class ResolvedAdForTemplateImpl(
    val resolvedAd: ResolvedAd2,
    override val slotNativeTemplate: SlotType
) : ResolvedAdForTemplate {

    override fun getAdInfo() = resolvedAd.getAdInfo()

    override fun getMarkupResource(key: String) = resolvedAd.getMarkupResource(key)

    override fun getLabelResource(key: String) = resolvedAd.getLabelResource(key)

    override fun getTrackingResource(key: String) = resolvedAd.getTrackingResource(key)

    override fun getResolvedAds() = resolvedAd.getResolvedAds()

    override fun getImageResource(key: String) = resolvedAd.getImageResource(key)

    override fun getVideoResource(key: String) = resolvedAd.getVideoResource(key)

    override fun getExtraAsset(key: String) = resolvedAd.getExtraAsset(key)

    override fun getVideoAdsRequest(key: String): VideoAdsRequest? = resolvedAd.getVideoAdsRequest(key)

    override fun getMediaType(): AdComponent.MediaType? = resolvedAd.getMediaType()

    override fun getMediaAsset(key: String) = resolvedAd.getMediaAsset(key)

    override fun getSlotHeight(context: Context): Float {
        // The factory receives this wrapper, not resolvedAd, so it can read slotNativeTemplate as
        // well as the ad's resources.
        val aspectRatio = slotNativeTemplate.caseFactory.invoke(context, this)
        // When the factory returns null, the height is 0f.
        return aspectRatio?.aspectRatio ?: 0.0f
    }

}
