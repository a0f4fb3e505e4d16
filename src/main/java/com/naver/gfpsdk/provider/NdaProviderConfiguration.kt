/*
 * Tells the SDK which adapter classes serve the NDA provider. Banner, native, native simple and
 * rewarded adapters are fixed, while video, combined and interstitial start as null in mutable
 * properties. The provider needs no set-up, so the reported status never changes and initialize
 * reports success at once.
 */
package com.naver.gfpsdk.provider

import android.content.Context

class NdaProviderConfiguration : ProviderConfiguration() {
    companion object {
        private val TAG = "NdaProviderConfiguration"
    }

    override val providerType: ProviderType = ProviderType.NDA
    override var sdkVersion: String? = null
    override val bannerAdAdapter: Class<out GfpBannerAdAdapter> = NdaBannerAdapter::class.java
    override var videoAdAdapter: Class<out GfpVideoAdAdapter>? = null
    override val nativeAdAdapter: Class<out GfpNativeAdAdapter> = NdaNativeNormalAdapter::class.java
    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter> = NdaNativeSimpleAdapter::class.java
    override var combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>? = NdaRewardedAdapter::class.java
    override var interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>? = null


    override val currentInitializationStatus: InitializationStatus
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override fun initialize(context: Context, listener: InitializationListener?) {
        // With a null listener this does nothing.
        listener?.onInitializationSucceeded()
    }
}
