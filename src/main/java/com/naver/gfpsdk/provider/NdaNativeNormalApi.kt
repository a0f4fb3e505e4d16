/*
 * Exposes a resolved normal native ad through the NativeNormalApi accessors. Text and image assets
 * are looked up by fixed keys such as title, body and main_image, while alt texts and style come
 * straight from the ad, and expiry marks the API invalidated. Instances are built only through
 * prepare, which reports either the new API or a no-fill error to the callback. Custom ad choices
 * are off, so the ad-choices data is null and muting only logs a warning.
 */
package com.naver.gfpsdk.provider

import click.ClickHandler
import com.naver.ads.NasLogger
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.provider.NativeAdRenderingResult as NativeNormalAd
import com.naver.gfpsdk.internal.provider.ThemedBackgroundColorProvider
import ads2.AdFeedbackOption
import ads2.AdMuteFeedback
import ads2.AdStyleOption
import ads2.ImageAsset
import ads2.MediaData
import ads2.RichMediaConfig as NativeAdOptions
import ads2.TextAssetWithOption
import preconditions.checkNotNull

class NdaNativeNormalApi private constructor(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    clickHandler: ClickHandler,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {

    /**
     * There is one tracker per API instance, built from the same options, ad and click handler, so
     * the views it validates are rendered by this same ad.
     */
    private val tracker: NativeNormalAdTracker = NdaNativeNormalAdTracker(nativeAdOptions, nativeNormalAd, clickHandler)

    override fun getTracker(): NativeNormalAdTracker = tracker

    override fun getRenderType(): RenderType = RenderType.NDA_NATIVE_NORMAL
    override fun isAdInvalidated(): Boolean = nativeNormalAd.isExpired

    /**
     * Returns null when the ad has no label resource for the key. The WithOption variant below
     * does the same lookup but converts the label to a TextAssetWithOption.
     */
    fun getText(key: String): String? {
        return nativeNormalAd.getLabelResource(key)?.text
    }

    fun getTextWithOption(key: String): TextAssetWithOption? {
        return nativeNormalAd.getLabelResource(key)?.toLabelOption()
    }

    fun getImageAsset(key: String): ImageAsset? {
        return nativeNormalAd.getImageResource(key)?.imageValue
    }

    override fun getTitle(): String? =
        getText("title")

    override fun getSocialContext(): String? =
        getText("social_context")

    override fun getAdvertiserName(): String? =
        getText("advertiser")

    override fun getNotice(): String? =
        getText("notice")

    override fun getCallToAction(): String? =
        getText("call_to_action")

    override fun getCallToActionWithOption(): TextAssetWithOption? =
        getTextWithOption("call_to_action")

    override fun getIcon(): ImageAsset? =
        getImageAsset("icon")

    override fun getIconAltText(): String? =
        nativeNormalAd.iconAltText

    override fun getImage(): ImageAsset? =
        getImageAsset("main_image")

    override fun getBody(): String? =
        getText("body")

    override fun getBodyWithOption(): TextAssetWithOption? =
        getTextWithOption("body")

    /**
     * Extra assets use the caller's name directly as the key, so "title" returns the same text as
     * getTitle.
     */
    override fun getExtraText(assetName: String): String? {
        return getText(assetName)
    }

    override fun getExtraTextWithOption(key: String): TextAssetWithOption? {
        return getTextWithOption(key)
    }

    /**
     * Calls createRequestData on the ad each time; nothing is kept here.
     */
    override fun getMediaData(): MediaData? =
        nativeNormalAd.createRequestData()
    override fun getMediaAltText(): String? =
        nativeNormalAd.mediaAltText

    override fun isCustomAdChoicesEnabled(): Boolean =
        false

    override fun getAdChoicesData(): AdFeedbackOption? {
        NasLogger.warn(logTag, "Custom ad choices is not enabled.")
        return null
    }

    /**
     * Passes the ad's native style, with a null first argument, to a
     * ThemedBackgroundColorProvider.
     */
    override fun getAdStyleOption(): AdStyleOption? =
        ThemedBackgroundColorProvider(null, nativeNormalAd.styleInNativeData)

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
            try {
                // A null ad throws here with this message and is reported below as no fill, so the
                // API is never built around a null ad.
                val checkedAd = nativeNormalAd.checkNotNull("NdaNativeAd is null.")

                callback.onPrepared(
                    NdaNativeNormalApi(nativeAdOptions, checkedAd, clickHandler, callback)
                )
            } catch (e: Exception) {
                // Every failure in this block, not only a null ad, is reported as GFP_NO_FILL with
                // the exception message or the default no-fill text.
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
