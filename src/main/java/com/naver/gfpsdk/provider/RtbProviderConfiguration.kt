/*
 * Provider configuration for providers that also collect signals, with a check for whether any
 * given adapter class belongs to this provider.
 */
package com.naver.gfpsdk.provider

import android.content.Context

abstract class RtbProviderConfiguration : ProviderConfiguration() {

    abstract fun collectSignals(context: Context, listener: SignalListener)

    /**
     * Returns true at the first class equal to any of the seven adapter properties, and false for
     * an empty set. Null adapter properties never match, since the set's elements are non-null.
     */
    internal fun checkAdapters(adapterClasses: Set<Class<out GfpAdAdapter>>): Boolean {
        for (adapterClass in adapterClasses) {
            if (adapterClass == bannerAdAdapter
                || adapterClass == videoAdAdapter
                || adapterClass == nativeAdAdapter
                || adapterClass == nativeSimpleAdAdapter
                || adapterClass == combinedAdAdapter
                || adapterClass == rewardedAdAdapter
                || adapterClass == interstitialAdAdapter
            ) {
                return true
            }
        }
        return false
    }
}
