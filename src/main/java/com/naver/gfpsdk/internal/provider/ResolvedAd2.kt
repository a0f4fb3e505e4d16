package com.naver.gfpsdk.internal.provider

import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.AdComponent
import com.naver.gfpsdk.internal.SlideLayout
import image.ImageRequest

/**
 * Asset lookups by key for a resolved ad. Only getVideoAdsRequest may return null; the other
 * getters declare non-null results.
 */
internal interface ResolvedAd2 {

    val adInfo: SlideLayout

    fun getImageAsset(key: String): MarkupResource

    fun getTextAsset(key: String): LabelResource

    fun getDataAsset(key: String): TrackingResource

    fun getResolvedAds(): List<ResolvedAdForTemplate>

    fun getLinkAsset(key: String): ImageResource

    fun getShapeAsset(key: String): VideoResource

    fun getExtraAsset(key: String): RenderableAd

    fun getVideoAdsRequest(key: String): VideoAdsRequest?

    fun getMediaType(): AdComponent.MediaType2

    fun getMediaAsset(key: String): ImageRequest

}
