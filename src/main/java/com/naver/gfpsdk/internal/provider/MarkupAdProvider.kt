/*
 * Renders an HTML markup ad in a web view and turns the web view's callbacks into provider events
 * and errors. The constructor requires the "main_markup" resource, so a resolved ad without it
 * fails at construction. render runs the base render, builds both option sets, creates a
 * BannerController, attaches a MarkupAdListener and fills the controller with the markup. Any
 * throwable on that path is reported through onAdError instead of propagating. destroy detaches
 * the listener before destroying the controller and clearing the reference.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType
import validation.checkNotNull
import adwebview.AdWebViewListener
import adwebview.AdWebViewRenderingOptions

class MarkupAdProvider(resolvedAd: ResolvedAd2) :
    BaseProvider<MarkupRenderingOptions>(resolvedAd) {
    private val markupResource: MarkupResource =
        checkNotNull(resolvedAd.getMarkupResource("main_markup"), "Main markup is required.")

    var webViewController: BannerController? = null
        private set

    override fun render(
        context: Context,
        renderingOptions: MarkupRenderingOptions,
        callback: AdRenderer.RenderCallback
    ) {
        // Runs before any controller exists, so no web view event can arrive ahead of the base
        // render.
        super.render(context, renderingOptions, callback)

        try {
            val webViewOptions = AdWebViewRenderingOptions(
                markupResource.baseUrl,
                markupResource.responseSize,
                renderingOptions.mraidPlacementType,
                renderingOptions.clickHandler
            )
            val ndaAdWebViewRenderingOptions = NdaAdWebViewRenderingOptions(
                useJsTag = renderingOptions.useJsTag,
                layoutType = renderingOptions.layoutType,
                hostParam = ProviderHelper.createHostParam(renderingOptions.bannerAdOptions),
                resolvedTheme = ProviderHelper.resolveBannerTheme(renderingOptions.bannerAdOptions).resolvedTheme
            )
            webViewController =
                BannerController(
                    context = context,
                    adWebViewRenderingOptions = webViewOptions,
                    ndaAdWebViewRenderingOptions = ndaAdWebViewRenderingOptions
                )
            // The listener is attached before fillContent, so events raised while the markup loads
            // reach this provider.
            webViewController?.setControllerListener(MarkupAdListener())
            webViewController?.fillContent(markupResource.markup)
        } catch (exception: Throwable) {
            // A message containing the lowercase text "webview" maps to
            // GFP_MISSING_WEBVIEW_PROVIDER; anything else, including a null message, maps to
            // GFP_INTERNAL_ERROR.
            val (errorCode, message) = when {
                exception.message?.contains("webview") == true -> {
                    "GFP_MISSING_WEBVIEW_PROVIDER" to "Missing WebView provider."
                }

                else -> {
                    "GFP_INTERNAL_ERROR" to "Unable to create AdWebViewController."
                }
            }

            onAdError(
                GfpError(
                    errorCode,
                    GfpErrorType.LOAD_ERROR,
                    message,
                    EventTrackingStatType.ERROR
                )
            )
        }
    }

    override fun destroy() {
        super.destroy()
        // Detached first so the controller's teardown cannot call back into this provider.
        webViewController?.setControllerListener(null)
        webViewController?.destroy()
        webViewController = null
    }

    /**
     * Inner so it can reach the provider's callback and its click, mute and error handlers; events
     * sent through callback?. are dropped while callback is null.
     */
    inner class MarkupAdListener : AdWebViewListener {
        override fun onAdLoaded() {
            callback?.onAdEvent(createAdEvent(ProviderEventType.MARKUP_AD_LOADED))
        }

        override fun onAdClicked() {
            this@MarkupAdProvider.onAdClicked()
        }

        override fun onAdMuted() {
            this@MarkupAdProvider.onAdMuted()
        }

        override fun onAdMetaChanged(params: Map<String, String>) {
            callback?.onAdEvent(
                createAdEvent(
                    ProviderEventType.MARKUP_AD_META_CHANGED,
                    params
                )
            )
        }

        override fun onAdResize() {
            callback?.onAdEvent(createAdEvent(ProviderEventType.MARKUP_AD_RESIZED))
        }

        override fun onAdUnloaded() {
            callback?.onAdEvent(createAdEvent(ProviderEventType.MARKUP_AD_UNLOADED))
        }

        override fun onAdError(errorCode: AdWebViewErrorCode) {
            // Only FAILED_TO_LOAD counts as a no-fill LOAD_ERROR; a missing web view or a gone
            // render process, with or without a crash, is an INTERNAL_ERROR.
            val (errorType, errorSubType) = when (errorCode) {
                AdWebViewErrorCode.FAILED_TO_LOAD -> {
                    GfpErrorType.LOAD_ERROR to "GFP_NO_FILL"
                }

                AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE -> {
                    GfpErrorType.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
                }

                AdWebViewErrorCode.RENDER_PROCESS_GONE_WITH_CRASH -> {
                    GfpErrorType.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
                }

                AdWebViewErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED -> {
                    GfpErrorType.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
                }
            }
            // Falls back to the error type's default message when the web view code carries none.
            val message = errorCode.message ?: errorType.defaultErrorMessage
            this@MarkupAdProvider.onAdError(
                GfpError(errorSubType, errorType, message, EventTrackingStatType.ERROR)
            )
        }
    }
}
