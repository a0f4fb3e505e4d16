/*
 * Banner adapter for the three NDA banner render types, which renders HTML markup through an
 * HtmlAd provider. preRequestAd creates the provider from adInfo. doRequestAd registers this
 * adapter as the provider's error and event listener and then loads the markup. Provider events
 * are mapped to the base adapter's callbacks, and destroy releases the provider. Every provider
 * call uses a safe call, so it does nothing while the provider is null.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.ads.NasLogger
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2 as CreativeType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.provider.ErrorListener
import com.naver.gfpsdk.internal.provider.HtmlAd
import com.naver.gfpsdk.internal.provider.MarkupRenderingOptions
import com.naver.gfpsdk.internal.provider.ProviderEvent
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType

/**
 * Declares the creative type and the render types this adapter serves.
 */
@Provider(
    creativeType = [CreativeType.BANNER],
    renderType = [RenderType.NDA_BANNER, RenderType.NDA_BANNER_JS, RenderType.NDA_BANNER_JS_TAG]
)
class NdaBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: TrackingDispatcher,
    extraParameter: Bundle,
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    ProviderEvent.Listener,
    ErrorListener {

    /**
     * Null until preRequestAd, and null again after destroy.
     */
    var adProvider: HtmlAd? = null

    override fun doRequestAd() {
        // If preRequestAd has not created a provider, the request does nothing.
        adProvider?.run {
            setAdErrorListener(this@NdaBannerAdapter)
            setAdEventListener(this@NdaBannerAdapter)
            loadAd(
                context,
                MarkupRenderingOptions(
                    clickHandler = clickHandler!!,
                    mraidPlacementType = MraidPlacementType.INLINE,
                    useJsTag = RenderType.NDA_BANNER_JS_TAG.value.equals(ad.renderType, ignoreCase = true),
                    layoutType = layoutType!!,
                    bannerAdOptions = bannerAdOptions!!
                ),
            )
        }
    }

    override fun preRequestAd() {
        super.preRequestAd()
        // The provider is built after the base pre-request work.
        adProvider = HtmlAd.create(adInfo)
    }

    override fun getAdView(): View? {
        return adProvider?.getAdView()
    }

    override fun getAdSize(): GfpBannerAdSize? {
        return adProvider?.getAdSize()
    }

    override fun destroy() {
        super.destroy()
        // The base teardown runs first, and then the provider is destroyed and dropped.
        adProvider?.destroy()
        adProvider = null
    }

    override fun adViewableImpression(): Boolean {
        val flag = super.adViewableImpression()
        if (flag) {
            // The provider is acted on only when the base call reports true; the same holds in
            // adRenderedImpression.
            adProvider?.resume()
        }
        return flag
    }

    override fun adRenderedImpression(): Boolean {
        val flag = super.adRenderedImpression()
        if (flag) {
            adProvider?.pause()
        }
        return flag
    }

    override fun onAdError(error: GfpError) {
        NasLogger.w(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        // After the warning is logged, the error goes to the base adapter's error path.
        adError(error)
    }

    override fun onAdEvent(adEvent: ProviderEvent) {
        val eventData = adEvent.eventData
        when (adEvent.type) {
            ProviderEventType.MARKUP_AD_RESIZED -> adSizeChanged()
            ProviderEventType.AD_CLICKED -> adClicked()
            ProviderEventType.AD_MUTED -> adMuted()
            ProviderEventType.MARKUP_AD_LOADED -> adLoaded()
            // An unloaded markup tears down the whole adapter, including the provider.
            ProviderEventType.MARKUP_AD_UNLOADED -> destroy()
            // The event data is passed through only for meta changes.
            ProviderEventType.MARKUP_AD_META_CHANGED -> adMetaChanged(eventData)
            else -> NasLogger.d(LOG_TAG, "other ad event ${adEvent.type.name}")
        }
    }

    companion object {
        private val LOG_TAG = NdaBannerAdapter::class.java.simpleName
    }
}
