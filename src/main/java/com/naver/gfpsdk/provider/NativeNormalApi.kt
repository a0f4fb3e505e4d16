/*
 * Keeps at most one tracked native ad view, through a weak reference. Validating and clearing
 * views is left to the subclass's tracker, and tracking progress is reported to a Callback. Any
 * exception thrown while tracking or untracking is caught and turned into a NATIVE_RENDERING_ERROR
 * GfpError, which goes to onApiError instead of propagating. The text-with-option getters wrap
 * plain text in DefaultLabelOption, and the optional features default to null, false or no-op.
 */
package com.naver.gfpsdk.provider

import ads.DefaultLabelOption
import ads2.AdFeedbackOption
import ads2.AdMuteFeedback
import ads2.AdStyleOption
import ads2.MediaData
import ads2.RichMediaConfig
import ads2.TextAssetWithOption
import android.view.View
import com.naver.ads.NasLogger
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.RenderType
import java.lang.ref.WeakReference

abstract class NativeNormalApi(
    val nativeAdOptions: RichMediaConfig,
    private val callback: Callback
) : NativeAssetProvider {

    /**
     * Weak, so this object does not keep the view alive. getTrackedAdView returns null once the
     * view is collected or untracked.
     */
    private var trackedAdView: WeakReference<GfpNativeAdView>? = null

    /**
     * 네이티브 광고 뷰 추적을 시작하고 뷰를 검증한다
     */
    fun trackView(adView: GfpNativeAdView, clickableViews: Map<String, View>) {
        try {
            // An earlier tracked view only triggers a warning; the new view replaces it.
            if (getTrackedAdView() != null) {
                NasLogger.w(
                    LOG_TAG,
                    "A 'GfpNativeAdView' already exists that has been tracked."
                )
            }
            // The reference is stored before validation, so a view that fails validateViews still
            // stays recorded as tracked, even though onTrackViewSuccess is not called for it.
            trackedAdView = WeakReference(adView)
            // onStartTrackingView fires before validation; onTrackViewSuccess fires only once
            // validation passes.
            callback.onStartTrackingView()
            getTracker().validateViews(adView, clickableViews)
            callback.onTrackViewSuccess(adView)
        } catch (exception: Exception) {
            val errorType = GfpErrorType.NATIVE_RENDERING_ERROR
            // If the exception has no message, the error type's default message is used.
            val errorMessage = exception.message ?: errorType.defaultErrorMessage
            val error = GfpError(
                "GFP_FAILED_TO_RENDER_NATIVE_AD",
                errorType,
                errorMessage,
                EventTrackingStatType.ERROR
            )
            callback.onApiError(error)
        }
    }

    fun untrackView(adView: GfpNativeAdView) {
        try {
            // A mismatch only warns. The given view is still cleared and tracking is dropped.
            if (getTrackedAdView() != adView) {
                NasLogger.w(
                    LOG_TAG,
                    "Attempt to 'untrackView' with a different View than previously tracked."
                )
            }
            // Cleared before clearViews, so tracking is dropped even if clearing throws.
            trackedAdView = null
            getTracker().clearViews(adView)
            callback.onUntrackView()
        } catch (exception: Exception) {
            val errorType = GfpErrorType.NATIVE_RENDERING_ERROR
            val errorMessage = exception.message ?: errorType.defaultErrorMessage
            val error = GfpError(
                "GFP_FAILED_TO_UNTRACK",
                errorType,
                errorMessage,
                EventTrackingStatType.ERROR
            )
            callback.onApiError(error)
        }
    }

    /**
     * native render type (정보성)
     */
    abstract fun getRenderType(): RenderType

    /**
     * 추적이 시작된 AdView 객체를 반환
     */
    internal fun getTrackedAdView() = trackedAdView?.get()

    /**
     * 뷰 추적에 사용하는 트래커를 반환
     */
    abstract fun getTracker(): NativeNormalAdTracker

    abstract fun isAdInvalidated(): Boolean

    abstract fun getMediaData(): MediaData?

    /**
     * 초기값 null
     */
    override fun getExtraText(key: String): String? {
        return null
    }

    override fun getExtraTextWithOption(key: String): TextAssetWithOption? {
        // A null extra text stays null. With the default getExtraText, this returns null for every
        // key.
        return getExtraText(key)?.let { DefaultLabelOption(it) }
    }

    override fun getNotice(): String? {
        return null
    }

    override fun getCallToActionWithOption(): TextAssetWithOption? {
        // The same wrapping applies to the call-to-action text: null yields null.
        return getCallToAction()?.let { DefaultLabelOption(it) }
    }

    override fun getBodyWithOption(): TextAssetWithOption? {
        // Body text is wrapped the same way.
        return getBody()?.let { DefaultLabelOption(it) }
    }

    abstract fun getIconAltText(): String?

    abstract fun getMediaAltText(): String?

    /**
     * 광고 스타일 설정 정보를 반환하는 메서드
     * @return AdStyleOption? (초기값: null)
     */
    override fun getAdStyleOption(): AdStyleOption? {
        return null
    }

    /**
     * Check whether or not custom ad choice view is enabled.
     * Defaults to false.
     */
    open fun isCustomAdChoicesEnabled(): Boolean {
        return false
    }

    /**
     * Returns ad feedback data.
     * Defaults to null.
     */
    open fun getAdChoicesData(): AdFeedbackOption? {
        return null
    }

    /**
     * Mutes the ad with the given feedback.
     * Does nothing by default.
     */
    open fun muteAd(feedback: AdMuteFeedback) {
    }

    fun getCallback(): Callback = callback

    /**
     * Only onStartTrackingView, onTrackViewSuccess, onUntrackView and onApiError are called from
     * this class.
     */
    interface Callback {
        fun onPrepared(api: NativeNormalApi)
        fun onStartTrackingView()
        fun onTrackViewSuccess(adView: View)
        fun onUntrackView()
        fun onApiError(error: GfpError)
    }

    companion object {
        private val LOG_TAG = NativeNormalApi::class.java.simpleName
    }
}
