/*
 * Base class that each ad provider extends to report its type, SDK version, initialization status
 * and the adapter class for each ad format. The matching provider entry from the initialization
 * response is stored in providerData, and initPlaceId is derived from it on every read. initialize
 * reports its outcome through the optional listener.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import com.naver.gfpsdk.internal.InitializationResponse

abstract class ProviderConfiguration {

    abstract val providerType: ProviderType
    abstract val sdkVersion: String?
    abstract val currentInitializationStatus: InitializationStatus
    abstract val bannerAdAdapter: Class<out GfpBannerAdAdapter>
    abstract val nativeAdAdapter: Class<out GfpNativeAdAdapter>
    abstract val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>
    abstract val combinedAdAdapter: Class<out GfpCombinedAdAdapter>?
    abstract val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>?
    abstract val videoAdAdapter: Class<out GfpVideoAdAdapter>?
    abstract val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>?

    var providerData: InitializationResponse.Provider? = null

    /**
     * Null when providerData is null or its initPlaceId is null or blank, so a value such as "  "
     * gives null.
     */
    val initPlaceId: String?
        get() = providerData?.initPlaceId?.takeIf { it.isNotBlank() }

    abstract fun initialize(context: Context, listener: InitializationListener? = null)

    interface InitializationListener {
        fun onInitializationSucceeded()
        fun onInitializationFailed(message: String)
    }

    enum class InitializationStatus {
        NOT_INITIALIZE_YET,
        INITIALIZING,
        INITIALIZED,
        NOT_SUPPORT_INITIALIZATION,
    }
}
