/*
 * Builds a combined ad request over one AdLoadController that the builder and the built ad share.
 * Builder setters set requested-kind bits in its state, store options and listeners, and add
 * adapter classes to pendingKeys. load then replaces any earlier mediator with a new
 * BannerMediator and passes it those keys and options, so setters take effect only on later loads.
 */
package com.naver.gfpsdk

import ads.UnifiedAdMutableParam
import ads2.BannerMediator
import ads2.RichMediaConfig
import android.content.Context
import android.graphics.Rect
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.ProviderRegistry

open class UnifiedAdBase(val unifiedAdApi: AdLoadController) {

    fun load() {
        unifiedAdApi.apply {
            val currentAdParam = adParam
            // Drop the previous mediator before a new request starts.
            requestCallback?.destroy()
            adParam = currentAdParam
            val mediator = BannerMediator(context, currentAdParam, this)
            requestCallback = mediator
            // Null options fall back to defaults built from empty builders; the rich media config
            // here is always an empty Rect, true and default video options.
            mediator.requestAd(
                pendingKeys,
                UnifiedAdMutableParam(
                    bannerOptions ?: BannerViewOptions(BannerViewOptions.Builder()),
                    RichMediaConfig(Rect(0, 0, 0, 0), true, GfpNativeVideoOptions()),
                    simpleOptions ?: SimpleAdOptions(SimpleAdOptions.Builder())
                )
            )
        }
    }

    abstract class Builder<T : Builder<T>> private constructor(
        val unifiedAdApi: AdLoadController
    ) {
        constructor(context: Context, adParam: AdParam) :
            this(AdLoadController(context, adParam))

        fun setTargeting(
            bannerViewOptions: BannerViewOptions?,
            listener: AdViewLoadable.OnBannerAdViewLoadedListener?
        ): UnifiedAd.Builder {
            unifiedAdApi.apply {
                // state is a bit set of the requested ad kinds.
                state = state or 2
                this.bannerOptions = bannerViewOptions
                bannerListener = listener
                pendingKeys.addAll(ProviderRegistry.bannerAdapterClasses)
                // Combined adapters are added only if bit 4 was already set when this runs.
                if ((state and 4) == 4) {
                    pendingKeys.addAll(ProviderRegistry.combinedAdapterClasses)
                }
            }

            // The cast ignores T and succeeds only when this builder is a UnifiedAd.Builder.
            @Suppress("UNCHECKED_CAST")
            return this as UnifiedAd.Builder
        }

        fun setViewOptions(
            viewOptions: SimpleAdOptions?,
            @Suppress("DEPRECATION") listener: NativeSimpleAd.OnNativeSimpleAdLoadedListener?
        ): UnifiedAd.Builder {
            unifiedAdApi.apply {
                state = state or 8
                simpleOptions = viewOptions
                nativeListener = listener
                pendingKeys.addAll(ProviderRegistry.nativeSimpleAdapterClasses)
            }

            @Suppress("UNCHECKED_CAST")
            return this as UnifiedAd.Builder
        }

        /**
         * The UnifiedAd shares this controller, so later setter calls still change what its next
         * load sends.
         */
        fun build(): UnifiedAd = UnifiedAd(unifiedAdApi)
    }
}
