/*
 * Runs banner-product mediation for one AdLoadController. AdMediator drives the request, and each
 * adapter the picker hands to attachAdapter is wrapped in a bridge matching its kind, built from
 * the options stored in adViewLoadable. Load events come back here and go on to the
 * bannerListener, nativeListener or requestHandler of unifiedAd, each only when set. The mediator
 * is the loader of its own bannerView and hands the same factory instances to each native,
 * combined or simple bridge it creates. Mediation failures reach onLoadFailed only after cancel()
 * has reset the mediation.
 */
package ads2

import ads.AdEvent
import ads.BannerAdParam
import ads.NamedEvent
import ads.NativeAdMutableParam
import ads.NativeSimpleAdMutableParam
import ads.OmidManager
import ads.UnifiedAdMutableParam
import android.content.Context
import mediation.AdapterBridge as AdBridge
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpBannerAdView
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.AdLoadController
import com.naver.gfpsdk.NativeSimpleAd as LoadedNativeSimpleAd
import com.naver.gfpsdk.internal.GfpSdk
import com.naver.gfpsdk.internal.AdProductType
import com.naver.gfpsdk.provider.GfpAdAdapter
import com.naver.gfpsdk.provider.GfpBannerAdAdapter
import com.naver.gfpsdk.provider.GfpCombinedAdAdapter
import com.naver.gfpsdk.provider.GfpNativeAdAdapter
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter

class BannerMediator(
    context: Context,
    adParam: AdParam,
    val unifiedAd: AdLoadController
) : AdMediator<GfpAdAdapter, UnifiedAdMutableParam>(context, adParam) {
    /**
     * bannerView.loader is set to this mediator at construction, before any adapter is attached.
     */
    val bannerView: GfpBannerAdView = GfpBannerAdView(context, adParam).also {
        it.loader = this
    }
    val nativeAdFactory = NativeNormalAd()
    val nativeSimpleAdFactory = NativeSimpleAd()

    /**
     * Adapter kinds are checked in the order banner, native, combined, native simple, and the
     * first match wins, so an adapter implementing several gets the earliest bridge.
     * adViewLoadable is stored by request(), and each !! throws if an adapter is attached without
     * it.
     */
    override fun attachAdapter(adapter: GfpAdAdapter) {
        var bridge: AdBridge<BannerAdListener, *>? = null
        if (adapter is GfpBannerAdAdapter) {
            // Only the banner path activates OmidManager, and it does so before its bridge is
            // built.
            OmidManager.activate(context)
            val param = adViewLoadable!!
            bridge = BannerAdapterBridge(
                adapter,
                BannerAdParam(
                    param.bannerAdOptions,
                    param.clickHandler
                ),
                bannerView
            )
        } else if (adapter is GfpNativeAdAdapter) {
            val param = adViewLoadable!!
            bridge = NativeAdapterBridge(adapter, NativeAdMutableParam(param.nativeAdOptions, param.clickHandler), nativeAdFactory)
        } else if (adapter is GfpCombinedAdAdapter) {
            bridge = CombinedAdapterBridge(adapter, adViewLoadable!!, bannerView, nativeAdFactory)
        } else if (adapter is GfpNativeSimpleAdAdapter) {
            val param = adViewLoadable!!
            bridge = NativeSimpleAdapterBridge(adapter, NativeSimpleAdMutableParam(param.nativeSimpleAdOptions, param.clickHandler), nativeSimpleAdFactory)
        }
        // The previous bridge is cleared before it is replaced, so adapterHolder holds only the
        // newest bridge.
        if (bridge != null) {
            (adapterHolder.bridge as AdBridge<*, *>?)?.clear()
            adapterHolder.bridge = bridge

            // Loading starts only after the new bridge is stored in adapterHolder.
            bridge.loadAd(adapterHolder.listener as BannerAdListener)
        } else {
            // An adapter of none of the four kinds gets no bridge; the current bridge and the
            // mediation are released instead.
            release()
        }
    }

    override fun onAdInfoReceived(event: NamedEvent) {
        super.onAdInfoReceived(event)
    }

    /**
     * AdEvent state changes go into the same events list as NamedEvents, in arrival order;
     * request() clears it.
     */
    override fun onStateChanged(event: AdEvent) {
        events.add(event)
    }

    /**
     * The error is logged, then passed to unifiedAd.requestHandler together with buildReport(). If it is null, it is only
     * logged.
     */
    override fun onAdError(gfpError: GfpError) {
        with(unifiedAd) {
            NasLogger.logger.error(
                "UnifiedAdApi",
                "adError: code[%d] subCode[%s] message[%s]",
                gfpError.errorCode,
                gfpError.errorSubCode,
                gfpError.errorMessage
            )
            requestHandler?.onError(gfpError, buildReport())
        }
    }

    override fun onMediationCancelled() {
    }

    override fun onAdClosed() {
    }

    override fun onAdCompleted() {
    }

    /**
     * The parent clears adQueue and cancels mainHandler, where request() scheduled the timeout
     * handler, before any listener hears of the ad.
     */
    override fun onAdLoaded(loaded: LoadableAd) {
        super.onAdLoaded(loaded)

        // Only banner views and native simple ads reach a listener, bannerListener or nativeListener, and only if that listener is
        // set.
        if (loaded is GfpBannerAdView) {
            unifiedAd.bannerListener?.onBannerAdViewLoaded(loaded)
        } else if (loaded is NativeAssetBase) {
            // native ads are not passed on to a listener
        } else if (loaded is LoadedNativeSimpleAd) {
            unifiedAd.nativeListener?.onNativeSimpleAdLoaded(loaded)
        }
    }

    /**
     * Size changes go only to requestHandler; nothing happens if it is unset.
     */
    override fun onAdSizeChanged(sizeMeta: GfpBannerAdSize) {
        unifiedAd.requestHandler?.onAdSizeChanged(sizeMeta)
    }

    override fun onAdStarted() {
    }

    /**
     * Impression, click, meta and mute events are each passed to requestHandler as read at call
     * time, and dropped while it is null.
     */
    override fun onAdImpression() {
        val requestListener = unifiedAd.requestHandler
        requestListener?.onAdImpression()
    }

    override fun onAdClicked() {
        val requestListener = unifiedAd.requestHandler
        requestListener?.onAdClicked()
    }

    override fun onAdMetaChanged(extras: Map<String, String>) {
        val requestListener = unifiedAd.requestHandler
        requestListener?.onAdMetaChanged(extras)
    }

    override fun onAdMuted() {
        val requestListener = unifiedAd.requestHandler
        requestListener?.onAdMuted()
    }

    /**
     * request() sets this as mediation.productType and logs it; cancel() logs it too.
     */
    override fun productType(): AdProductType {
        return AdProductType.BANNER
    }

    override fun requestTimeout(): Long {
        // Read again on each request, so a changed SDK property applies to the next request.
        return GfpSdk.INSTANCE.getProperties().adRequestTimeout()
    }

    /**
     * The failure is logged under two tags, then passed to unifiedAd.requestHandler in the same way as in
     * onAdError.
     */
    override fun onLoadFailed(error: GfpError) {
        // onFailedToMediate calls cancel() before this, so the mediation's listeners are already
        // cleared; unifiedAd.requestHandler is not among them and still gets the error.
        NasLogger.logger.error(
            "UnifiedAdMediator",
            "onFailed: code[%d] subCode[%s] message[%s]",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        with(unifiedAd) {
            NasLogger.logger.error(
                "UnifiedAdApi",
                "failedToLoad: code[%d] subCode[%s] message[%s]",
                error.errorCode,
                error.errorSubCode,
                error.errorMessage
            )
            requestHandler?.onError(error, buildReport())
        }
    }
}
