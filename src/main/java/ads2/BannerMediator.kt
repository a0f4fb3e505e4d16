package ads2

import ads.AdEvent
import ads.BannerAdParam
import ads.NamedEvent
import ads.NativeAdMutableParam
import ads.NativeSimpleAdMutableParam
import ads.OmidManager
import ads.UnifiedAdMutableParam
import android.content.Context
import bridge.AdBridge
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpBannerAdView
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.e_2
import com.naver.gfpsdk.g_2
import com.naver.gfpsdk.internal.A_2
import com.naver.gfpsdk.internal.m1_2
import com.naver.gfpsdk.provider.GfpAdAdapter
import com.naver.gfpsdk.provider.GfpBannerAdAdapter
import com.naver.gfpsdk.provider.GfpCombinedAdAdapter
import com.naver.gfpsdk.provider.GfpNativeAdAdapter
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter

class BannerMediator(
    context: Context,
    adParam: AdParam,
    val unifiedAd: g_2
) : AdMediator<GfpAdAdapter, UnifiedAdMutableParam>(context, adParam) {
    /**
     * bannerView.O is set to this mediator at construction, before any adapter is attached.
     */
    val bannerView: GfpBannerAdView = GfpBannerAdView(context, adParam, 0).also {
        it.O = this
    }
    val nativeAdFactory = NativeNormalAd()
    val nativeSimpleAdFactory = NativeSimpleAd()

    /**
     * Picks a bridge by adapter type, in the order shown. adViewLoadable must already be set by
     * request(), or the !! throws NullPointerException.
     */
    override fun attachAdapter(adapter: GfpAdAdapter) {
        var bridge: AdBridge? = null
        if (adapter is GfpBannerAdAdapter) {
            // OmidManager is activated only for banner adapters.
            OmidManager.activate(context)
            val param = adViewLoadable!!
            bridge = BannerAdapterBridge(
                bannerAdapter = adapter,
                adParam = BannerAdParam(
                    param.bannerAdOptions,
                    param.clickHandler
                ),
                bannerView = bannerView
            )
        } else if (adapter is GfpNativeAdAdapter) {
            val param = adViewLoadable!!
            bridge = NativeAdListener(adapter, NativeAdMutableParam(param.nativeAdOptions, param.clickHandler), nativeAdFactory)
        } else if (adapter is GfpCombinedAdAdapter) {
            // A combined adapter gets the whole adViewLoadable plus bannerView.
            bridge = CombinedAdapterBridge(adapter, adViewLoadable!!, bannerView, nativeAdFactory)
        } else if (adapter is GfpNativeSimpleAdAdapter) {
            val param = adViewLoadable!!
            bridge = NativeSimpleAdListener(adapter, NativeSimpleAdMutableParam(param.nativeSimpleAdOptions, param.clickHandler), nativeSimpleAdFactory)
        }
        // The old bridge is cleared before the new one is stored and loaded, so at most one bridge
        // is held.
        if (bridge != null) {
            (adapterHolder.P as AdBridge?)?.clear()
            adapterHolder.P = bridge

            bridge.loadAd(adapterHolder.O as BannerAdListener)
        } else {
            release()
        }
    }

    override fun onAdInfoReceived(event: NamedEvent) {
        super.onAdInfoReceived(event)
    }

    /**
     * State events go into the same events list as the info events kept by the base class.
     */
    override fun onStateChanged(event: AdEvent) {
        events.add(event)
    }

    /**
     * The error is logged, then passed to unifiedAd.e together with a(). If e is null, it is only
     * logged.
     */
    override fun onAdError(gfpError: GfpError) {
        with(unifiedAd) {
            NasLogger.a_2.f(
                "UnifiedAdApi",
                "adError: code[%d] subCode[%s] message[%s]",
                gfpError.R,
                gfpError.O,
                gfpError.P
            )
            e?.onError(gfpError, a())
        }
    }

    override fun onMediationCancelled() {
    }

    override fun onAdClosed() {
    }

    override fun onAdCompleted() {
    }

    /**
     * super runs first, so the base resets happen before any listener call.
     */
    override fun onAdLoaded(loaded: LoadedAd) {
        super.onAdLoaded(loaded)
        val unifiedAd = unifiedAd

        // Only banner views and e_2 results reach a listener, f or g, and only if that listener is
        // set.
        if (loaded is GfpBannerAdView) {
            unifiedAd.f?.onBannerAdViewLoaded(loaded)
        } else if (loaded is NativeAssetBase) {
            // native ads are not passed on to a listener
        } else if (loaded is e_2) {
            unifiedAd.g?.onNativeSimpleAdLoaded(loaded)
        }
    }

    override fun onAdSizeChanged(sizeMeta: GfpBannerAdSize) {
        unifiedAd.e?.onAdSizeChanged(sizeMeta)
    }

    override fun onAdStarted() {
    }

    override fun onAdImpression() {
        val requestListener = unifiedAd.e
        requestListener?.onAdImpression()
    }

    override fun onAdClicked() {
        val requestListener = unifiedAd.e
        requestListener?.onAdClicked()
    }

    override fun onAdMetaChanged(extras: Map<String, String>) {
        val requestListener = unifiedAd.e
        requestListener?.onAdMetaChanged(extras)
    }

    override fun onAdMuted() {
        val requestListener = unifiedAd.e
        requestListener?.onAdMuted()
    }

    override fun productType(): m1_2 {
        return m1_2.BANNER
    }

    override fun requestTimeout(): Long {
        return A_2.a.g().f()
    }

    /**
     * The failure is logged under two tags, then passed to unifiedAd.e in the same way as in
     * onAdError.
     */
    override fun onLoadFailed(error: GfpError) {
        NasLogger.a_2.f(
            "UnifiedAdMediator",
            "onFailed: code[%d] subCode[%s] message[%s]",
            error.R,
            error.O,
            error.P
        )
        with(unifiedAd) {
            NasLogger.a_2.f(
                "UnifiedAdApi",
                "failedToLoad: code[%d] subCode[%s] message[%s]",
                error.R,
                error.O,
                error.P
            )
            e?.onError(error, a())
        }
    }
}
