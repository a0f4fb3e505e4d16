/*
 * Builds a NativeSimpleAd: create runs resolveAd through runAsync and returns a Task for the
 * result. resolveAd accepts only the BANNER_IMAGE style, waits for the media image request, and
 * wraps the resolved ad in a NativeImageAd. It then optionally builds a media-extension renderer
 * and assembles a NativeSimpleAdRenderer with the theme and background options. Any exception in
 * these steps is rethrown as a NativeAdResolveException carrying the premium resolve result
 * reached so far.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.ads.NasLogger
import com.naver.gfpsdk.SimpleAdOptions
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.NativeAdFormat
import com.naver.gfpsdk.provider.NativeAdResolveResult
import app.deferred.DeferredUtils
import app.deferred.Task
import ads.TrackingConfig
import validation.checkState
import validation.requireNotNull

class NativeSimpleAd(
    resolvedAd: ResolvedAd2,
    resolveResult: NativeAdResolveResult,
    expireTimeMillis: Long,
    mediaAltText: String?,
    renderer: NativeSimpleAdRenderer,
) : AbstractNativeAd<NativeSimpleAdRenderingOptions>(
    resolvedAd,
    resolveResult,
    expireTimeMillis,
    mediaAltText,
    renderer
) {
    companion object {
        private const val LOG_TAG = "a1"

        fun create(
            context: Context,
            adInfo: AdInfo,
            nativeSimpleAdOptions: SimpleAdOptions,
        ): Task<NativeSimpleAd> {
            // resolveAd waits on the image request with await, which is why it runs inside
            // runAsync.
            return DeferredUtils.runAsync {
                resolveAd(adInfo, nativeSimpleAdOptions, context)
            }
        }

        private fun resolveAd(
            adInfo: AdInfo,
            nativeSimpleAdOptions: SimpleAdOptions,
            context: Context
        ): NativeSimpleAd {
            // This is declared outside the try so the catch can report how far premium resolution
            // got; it stays null for failures before the media-extension step.
            var nativeAdResolveResult: NativeAdResolveResult? = null
            try {
                val nativeAdFactory = AbstractNativeAd
                val adStyleType = nativeAdFactory.getAdStyleType(adInfo)
                // Any style other than BANNER_IMAGE throws here, so the wrapped exception carries
                // a null resolve result.
                checkState("Not supported ad style type. $adStyleType.", adStyleType == NativeAdFormat.BANNER_IMAGE)

                val conf = TrackingConfig(
                    /* maxRetryCount = */ 1,
                    /* needImpressionTracking = */ true,
                    /* needViewabilityTracking = */ true,
                    /* visiblePxThreshold = */ true
                )
                val nativeData = nativeAdFactory.getNativeData(adInfo)

                val imageRequest = nativeAdFactory.createMediaRequests(
                    nativeData,
                    nativeAdFactory.imageRequestFactory,
                    conf
                )
                // await blocks until the image request completes. A null result then fails
                // requireNotNull, and that exception is wrapped below like any other.
                val resolvedAd = DeferredUtils.await(imageRequest)
                requireNotNull(resolvedAd)

                val mediaView = NativeImageAd(
                    resolvedAd,
                    AspectRatioImageView.DefaultImageViewFactory()
                )

                val mediaExt = nativeData.media?.ext
                var mediaExtensionAd: MediaExtensionProvider<*>?
                if (mediaExt != null && mediaExt.assets.isNotEmpty()) {
                    try {
                        mediaExtensionAd = MediaExtensionProvider.create(mediaExt)
                        nativeAdResolveResult = NativeAdResolveResult.PREMIUM
                    } catch (e: Exception) {
                        mediaExtensionAd = null
                        NasLogger.Logger.warn(
                            LOG_TAG,
                            e.message ?: "Failed to resolve MediaExtensionAd."
                        )
                        nativeAdResolveResult = NativeAdResolveResult.PREMIUM_BUT_FAILED
                    }
                } else {
                    mediaExtensionAd = null
                    nativeAdResolveResult = NativeAdResolveResult.NOT_PREMIUM
                }

                val theme = ProviderHelper.resolveNativeSimpleTheme(nativeSimpleAdOptions)
                // The background option is chosen from the native data's ext, the resolved theme
                // and the premium resolve result.
                val resolveOption = RenderOptionsSelector(
                    nativeData.ext,
                    theme,
                    nativeAdResolveResult
                )

                // Every branch above assigns a result, so this check passes whenever execution
                // gets here.
                requireNotNull(nativeAdResolveResult)
                return NativeSimpleAd(
                    resolvedAd = resolvedAd,
                    resolveResult = nativeAdResolveResult,
                    expireTimeMillis = adInfo.expireTimeMillis,
                    mediaAltText = nativeAdFactory.getMediaKey(nativeData),
                    renderer = NativeSimpleAdRenderer(
                        resolvedAd = resolvedAd,
                        adChoicesData = nativeAdFactory.createAdLabel(adInfo, context),
                        theme = theme,
                        mediaRenderer = mediaView,
                        mediaExtensionRenderer = mediaExtensionAd,
                        backgroundOption = resolveOption
                    )
                )
            } catch (e: Exception) {
                // Every failure in resolveAd, including failed state checks and a null await
                // result, leaves through this single exception type.
                throw NativeAdResolveException(nativeAdResolveResult, e)
            }
        }
    }
}
