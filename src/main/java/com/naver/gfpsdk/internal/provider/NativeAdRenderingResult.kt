/*
 * Builds the rendering result for a normal native ad, either from a raw ad response or from an
 * already resolved template ad. For a response, resolveSync checks the ad style, maps the slots
 * type to a slide layout, waits for the native ad request, then picks a media renderer: a
 * rich-media provider for slotted ads, otherwise a video controller with an image ad as fallback.
 * resolve does the same work inside DeferredUtils.runAsync. The template path skips these checks
 * and always uses an image renderer, with no ad-choices data and no expiry time.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import app.deferred.DeferredUtils
import app.resources.R
import ads.TrackingConfig
import ads2.RichMediaConfig
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.NativeAdFormat
import com.naver.gfpsdk.internal.SlideLayout
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.provider.NativeAdResolveResult

/**
 * @suppress
 */
class NativeAdRenderingResult(
    resolvedAd: ResolvedAd2,
    resolveResult: NativeAdResolveResult,
    expireTimeMillis: Long,
    mediaAltText: String?,
    val iconAltText: String?,
    renderer: NativeNormalAdRenderer,
    val styleInNativeData: Style?,
) : AbstractNativeAd<NativeNormalAdRenderingOptions>(
    resolvedAd = resolvedAd,
    resolveResult = resolveResult,
    expireTimeMillis = expireTimeMillis,
    mediaAltText = mediaAltText,
    renderer = renderer,
) {
    /**
     * Keeps the constructor's renderer under its concrete NativeNormalAdRenderer type.
     */
    val normalAdRenderer = renderer

    companion object {

        @JvmStatic
        fun resolve(
            context: Context,
            adInfo: AdInfo,
            nativeAdOptions: RichMediaConfig,
            autoPlayConfig: AutoPlayConfig,
        ) = DeferredUtils.runAsync {
            resolveSync(
                adInfo,
                nativeAdOptions,
                context,
                autoPlayConfig
            )
        }

        fun resolveSync(
            adInfo: AdInfo,
            nativeAdOptions: RichMediaConfig,
            context: Context,
            autoPlayConfig: AutoPlayConfig,
        ): NativeAdRenderingResult {
            val adStyleType = getAdStyleType(adInfo)
            // Any format other than banner or feed native fails here with
            // IllegalArgumentException, before any slot or media work.
            require(NativeAdFormat.BANNER_NATIVE == adStyleType || NativeAdFormat.FEED_NATIVE == adStyleType) {
                "Not supported ad style type. $adStyleType."
            }

            val mediaInfo = getMediaInfo(adInfo)
            val slotsType = mediaInfo?.type

            val slotAds = ArrayList<ResolvedAdForTemplateImpl>()
            var gladMediatorType: SlideLayout? = null
            // With no media info or no type, no slide layout is set and the slot list stays empty.
            if (slotsType != null) {
                // find gives null for an unknown key, the !! then throws, and getOrElse turns that
                // into a NativeAdResolveException naming the slots type.
                gladMediatorType = runCatching {
                    SlideLayout.values().find { it.key == slotsType }!!
                }.getOrElse {
                    throw NativeAdResolveException("GFP_NOT_SUPPORTED_SLOTS_TYPE", "Not supported slots type. $slotsType")
                }
                slotAds += adInfo.slots.map {
                    createSlotAd(it, nativeAdOptions.resolveNativeTheme())
                }
            }

            // Only the clickable flag depends on the ad: it is false just when media is marked
            // unclickable, and true when native data or media is missing.
            val trackingConfig = TrackingConfig(
                /* distributionGroup = */ 1,
                /* reuse = */ true,
                /* performanceMetrics = */ true,
                /* isClickable = */ adInfo.nativeData?.media?.unclickable != true,
            )
            val nativeData = getNativeData(adInfo)
            // Waits for the request's result; a null result throws NullPointerException at the !!.
            val resolvedAd = DeferredUtils.await(
                createNativeAdRequest(
                    nativeData,
                    nativeAdOptions,
                    imageRequestFactory,
                    trackingConfig,
                    gladMediatorType,
                    slotAds.toList(),
                )
            )!!

            // Renderer construction failures are swallowed: a slide layout gets a rich-media
            // provider, otherwise a video controller is tried and then an image ad if it throws;
            // if every attempt fails, the renderer is null.
            val mediaRenderer: BaseRichMediaProvider? = if (gladMediatorType != null) {
                runCatching {
                    RichMediaProvider(resolvedAd, nativeAdOptions, gladMediatorType)
                }.getOrNull()
            } else {
                runCatching {
                    OutStreamVideoController(resolvedAd, applyCreativeId(adInfo, nativeAdOptions), autoPlayConfig)
                }.getOrNull() ?: runCatching {
                    NativeImageAd(resolvedAd, AspectRatioImageView2.AspectRatioImageViewFactory())
                }.getOrNull()
            }

            // A null renderer is an error only when the options are enabled; otherwise the ad is
            // built without media.
            if (nativeAdOptions.enabled) {
                check(mediaRenderer != null) { "MediaRenderer is required." }
            }

            return NativeAdRenderingResult(
                resolvedAd = resolvedAd,
                resolveResult = NativeAdResolveResult.NOT_PREMIUM,
                expireTimeMillis = adInfo.expireTimeMillis,
                mediaAltText = getMediaKey(nativeData),
                iconAltText = getIconAltText(nativeData) ?: context.resources.getString(R.string.gfp__ad__native_image_ad_desc),
                renderer = NativeNormalAdRenderer(
                    resolvedAd = resolvedAd,
                    adChoicesData = createAdLabel(adInfo, context),
                    theme = nativeAdOptions.resolveNativeTheme(),
                    mediaRenderer = mediaRenderer,
                    mediaExtensionRenderer = null
                ),
                styleInNativeData = nativeData.ext?.style
            )
        }

        private fun applyCreativeId(adInfo: AdInfo, nativeAdOptions: RichMediaConfig): GfpNativeVideoOptions {
            // Throws IllegalStateException when the options carry no video config, which the
            // caller's runCatching turns into the image-ad fallback; the creative id is written
            // into the same object that is returned.
            val videoOptions = checkNotNull(nativeAdOptions.config)
            videoOptions.qoeTrackingInfo?.creativeId = adInfo.creativeId
            return videoOptions
        }

        @JvmStatic
        fun resolveTemplate(
            resolvedAdForTemplate: ResolvedAdForTemplate,
            nativeAdOptions: RichMediaConfig,
        ): NativeAdRenderingResult {
            // Alt texts come from the main_image and icon resources, and each is null when its
            // resource is absent.
            val mainImage = resolvedAdForTemplate.getImageResource("main_image")
            val mediaAltText = mainImage?.altTextValue

            val iconImage = resolvedAdForTemplate.getImageResource("icon")
            val iconAltText = iconImage?.altTextValue

            val nativeAdMediaRenderer = NativeImageAd(
                resolvedAdForTemplate,
                AspectRatioImageView2.AspectRatioImageViewFactory()
            )

            return NativeAdRenderingResult(
                resolvedAd = resolvedAdForTemplate,
                resolveResult = NativeAdResolveResult.NOT_PREMIUM,
                expireTimeMillis = -1L,
                mediaAltText = mediaAltText,
                iconAltText = iconAltText,
                renderer = NativeNormalAdRenderer(
                    resolvedAd = resolvedAdForTemplate,
                    adChoicesData = null,
                    theme = nativeAdOptions.resolveNativeTheme(),
                    mediaRenderer = nativeAdMediaRenderer,
                    mediaExtensionRenderer = null
                ),
                styleInNativeData = null
            )
        }
    }
}
