/*
 * Wraps a NativeSimpleAd so the SDK can use it as a NativeSimpleApi. The companion's prepare step
 * checks that the ad is present and hands a new instance to the callback, or reports a no-fill
 * error instead. After that, the getters read the image, alt text, media data and expiry straight
 * from the wrapped ad, and getTracker returns the one tracker built with the instance.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.SimpleAdOptions
import com.naver.gfpsdk.internal.provider.NativeSimpleAd
import validation.asNotNull
import click.ClickHandler
import ads2.ImageAsset
import ads2.MediaData

/**
 * The constructor is private, so instances only come from prepare, which has already checked that
 * the ad is not null.
 */
class NdaNativeSimpleApi private constructor(
    nativeSimpleAdOptions: SimpleAdOptions,
    private val nativeSimpleAd: NativeSimpleAd,
    clickHandler: ClickHandler,
    callback: NativeSimpleApi.Callback
) : NativeSimpleApi(nativeSimpleAdOptions, callback) {

    /**
     * Built once per instance from the same options, ad and click handler, so every getTracker
     * call returns this same object.
     */
    private val tracker: NdaNativeSimpleAdTracker =
        NdaNativeSimpleAdTracker(nativeSimpleAdOptions, nativeSimpleAd, clickHandler)

    override fun getImage(): ImageAsset? {
        // Gives null when the ad has no "main_image" resource or that resource carries no image
        // value.
        return nativeSimpleAd.getImageResource("main_image")
            ?.imageValue
    }

    override fun getMediaAltText(): String? = nativeSimpleAd.mediaAltText

    override fun getMediaData(): MediaData? = nativeSimpleAd.createRequestData()

    override fun getTracker(): NativeSimpleAdTracker = tracker

    override fun isAdInvalidated(): Boolean = nativeSimpleAd.isExpired

    companion object {
        internal fun prepare(
            nativeSimpleAdOptions: SimpleAdOptions,
            nativeSimpleAd: NativeSimpleAd?,
            clickHandler: ClickHandler,
            callback: NativeSimpleApi.Callback
        ) {
            // Any exception in this block is reported as no-fill, including one thrown while
            // building the instance or from onPrepared itself.
            try {
                // A missing ad ends up in the catch below and becomes a no-fill error rather than
                // a crash.
                val nativeSimpleAd = nativeSimpleAd.asNotNull("NdaNativeSimpleAd is null.")
                callback.onPrepared(
                    NdaNativeSimpleApi(
                        nativeSimpleAdOptions, nativeSimpleAd, clickHandler, callback
                    )
                )
            } catch (e: Exception) {
                val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
                callback.onApiError(
                    GfpError(
                        "GFP_NO_FILL",
                        errorType,
                        e.message ?: errorType.defaultErrorMessage,
                        EventTrackingStatType.NO_FILL ?: EventTrackingStatType.ERROR
                    )
                )
            }
        }
    }
}
