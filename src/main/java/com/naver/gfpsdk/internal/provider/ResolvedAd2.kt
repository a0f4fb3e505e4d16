/*
 * Read access to a resolved ad. getAdInfo, getMediaType and getResolvedAds take no arguments, and
 * getResolvedAds returns the ad's per-template list. The other members look up markup, label,
 * tracking, image, video, extra asset, video ads request and media image request by a string key,
 * and each returns a nullable result.
 */
package com.naver.gfpsdk.internal.provider

import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.AdComponent
import com.naver.gfpsdk.internal.SlideLayout
import imageloader.ImageRequest

interface ResolvedAd2 {

    fun getAdInfo(): SlideLayout?

    fun getMarkupResource(key: String): MarkupResource?

    fun getLabelResource(key: String): LabelResource?

    fun getTrackingResource(key: String): TrackingResource?

    fun getResolvedAds(): List<ResolvedAdForTemplate>

    fun getImageResource(key: String): ImageResource?

    fun getVideoResource(key: String): VideoResource?

    fun getExtraAsset(key: String): RenderableAd?

    fun getVideoAdsRequest(key: String): VideoAdsRequest?

    fun getMediaType(): AdComponent.MediaType?

    fun getMediaAsset(key: String): ImageRequest?

}
