package com.naver.gfpsdk.provider

import click.ClickHandler
import com.naver.ads.NasLogger
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.provider.NativeNormalAd
import com.naver.gfpsdk.internal.provider.ThemedBackgroundColorProvider
import ads2.AdFeedbackOption
import ads2.AdMuteFeedback
import ads2.AdStyleOption
import ads2.ImageAsset
import ads2.MediaData
import nativead.NativeAdOptions
import ads2.TextAssetWithOption
import preconditions.checkNotNull

/**
 * The constructor is private, so instances come only from prepare(), which hands them out through
 * the callback.
 */
class NdaNativeNormalApi private constructor(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    clickHandler: ClickHandler,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {

    /**
     * Each Api instance builds its own tracker, sharing this ad and click handler.
     */
    override val tracker: NativeNormalAdTracker = NdaNativeNormalAdTracker(nativeAdOptions, nativeNormalAd, clickHandler)

    override val renderType: RenderType = RenderType.NDA_NATIVE_NORMAL
    /**
     * Read live on every access, so the value flips once the ad expires.
     */
    override val isAdInvalidated: Boolean get() = nativeNormalAd.isExpired

    /**
     * Asset lookups query the ad on every call. A missing key yields null.
     */
    fun getText(key: String): String? {
        return nativeNormalAd.getLabelResource(key)?.text
    }

    fun getTextWithOption(key: String): TextAssetWithOption? {
        return nativeNormalAd.getLabelResource(key)?.textWithOption
    }

    fun getImageAsset(key: String): ImageAsset? {
        return nativeNormalAd.getImageResource(key)?.imageValue
    }

    /**
     * Public asset names map to fixed resource keys, e.g. advertiserName reads "advertiser" and
     * image reads "main_image".
     */
    override val title: String?
        get() = getText("title")

    override val socialContext: String?
        get() = getText("social_context")

    override val advertiserName: String?
        get() = getText("advertiser")

    override val notice: String?
        get() = getText("notice")

    override val callToAction: String?
        get() = getText("call_to_action")

    override val callToActionWithOption: TextAssetWithOption?
        get() = getTextWithOption("call_to_action")

    override val icon: ImageAsset?
        get() = getImageAsset("icon")

    override val iconAltText: String?
        get() = nativeNormalAd.iconAltText

    override val image: ImageAsset?
        get() = getImageAsset("main_image")

    override val body: String?
        get() = getText("body")

    override val bodyWithOption: TextAssetWithOption?
        get() = getTextWithOption("body")

    /**
     * Extra assets use the same lookup, so any key works, including the standard ones.
     */
    override fun getExtraText(assetName: String): String? {
        return getText(assetName)
    }

    override fun getExtraTextWithOption(key: String): TextAssetWithOption? {
        return getTextWithOption(key)
    }

    override val mediaData: MediaData?
        get() = nativeNormalAd.mediaData
    override val mediaAltText: String?
        get() = nativeNormalAd.mediaAltText

    /**
     * Custom ad choices are always off here. adChoicesData always returns null and muteAd does
     * nothing beyond logging.
     */
    override val isCustomAdChoicesEnabled: Boolean
        get() = false

    override val adChoicesData: AdFeedbackOption?
        get() {
            NasLogger.warn(logTag, "Custom ad choices is not enabled.")
            return null
        }

    /**
     * A new provider is built on each read, always with a null first argument.
     */
    override val adStyleOption: AdStyleOption?
        get() = ThemedBackgroundColorProvider(null, nativeNormalAd.styleInNativeData)

    override fun muteAd(feedback: AdMuteFeedback) {
        NasLogger.warn(logTag, "Custom ad choices is not enabled.")
    }

    companion object {
        private const val logTag = "NdaNativeNormalApi"

        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions,
            nativeNormalAd: NativeNormalAd?,
            clickHandler: ClickHandler,
            callback: NativeNormalApi.Callback
        ) {
            // A null ad is reported as NO_FILL rather than a load error, with the exception
            // message as the error text. An exception thrown inside onPrepared is also caught and
            // reported the same way.
            try {
                val checkedAd = nativeNormalAd.checkNotNull("NdaNativeAd is null.")

                callback.onPrepared(
                    NdaNativeNormalApi(nativeAdOptions, checkedAd, clickHandler, callback)
                )
            } catch (e: Exception) {
                callback.onApiError(
                    GfpError(
                        "GFP_NO_FILL", GfpErrorType.LOAD_NO_FILL_ERROR,
                        e.message ?: GfpErrorType.LOAD_NO_FILL_ERROR.defaultErrorMessage,
                        EventTrackingStatType.NO_FILL
                    )
                )
            }
        }
    }
}
