/*
 * Finds which ad provider configurations are present at runtime, exposes their adapter classes per
 * ad format, and gathers real-time bidding signals. On first access the object instantiates each
 * name from ProviderConfigurationClass by reflection. It then builds each adapter set from those
 * instances, keeping only classes carrying the Provider annotation. collectRtbBundle starts one
 * SignalCollectTask per RTB configuration and waits on a shared latch before copying the shared
 * bundle.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.gfpsdk.provider.GfpBannerAdAdapter
import com.naver.gfpsdk.provider.GfpCombinedAdAdapter
import com.naver.gfpsdk.provider.GfpInterstitialAdAdapter
import com.naver.gfpsdk.provider.GfpNativeAdAdapter
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter
import com.naver.gfpsdk.provider.GfpRewardedAdAdapter
import com.naver.gfpsdk.provider.GfpVideoAdAdapter
import com.naver.gfpsdk.provider.Provider
import com.naver.gfpsdk.provider.ProviderConfiguration
import com.naver.gfpsdk.provider.RtbProviderConfiguration
import ads.SignalCollectTask
import app.deferred.DeferredUtils
import holder.BundleRef
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object ProviderRegistry {

    internal val logTag: String = ProviderRegistry::class.java.simpleName
    private val lock = Any()

    /**
     * Declared before the adapter sets because object properties initialize in order, and
     * filterAdapterClasses reads this set.
     */
    internal val providerConfigurations: Set<ProviderConfiguration> = ProviderConfigurationClass
        .getAllClassNames()
        .mapNotNull { className ->
            try {
                // Needs a public no-argument constructor. Any exception, including
                // ClassNotFoundException for a class not in the build, becomes null, which
                // mapNotNull drops.
                Class.forName(className).newInstance() as ProviderConfiguration
            } catch (e: Exception) {
                NasLogger.e(logTag, "Failed to instantiate a ProviderConfiguration. detail:${e.message}")
                null
            }
        }.toSet()

    internal var activeProviderConfigurations = providerConfigurations

    @JvmField
    val bannerAdapterClasses: Set<Class<out GfpBannerAdAdapter>> =
        filterAdapterClasses { it.bannerAdAdapter }
    val videoAdapterClasses: Set<Class<out GfpVideoAdAdapter>> =
        filterAdapterClasses { it.videoAdAdapter }
    val nativeAdapterClasses: Set<Class<out GfpNativeAdAdapter>> =
        filterAdapterClasses { it.nativeAdAdapter }
    val combinedAdapterClasses: Set<Class<out GfpCombinedAdAdapter>> =
        filterAdapterClasses { it.combinedAdAdapter }
    val nativeSimpleAdapterClasses: Set<Class<out GfpNativeSimpleAdAdapter>> =
        filterAdapterClasses { it.nativeSimpleAdAdapter }
    val rewardedAdapterClasses: Set<Class<out GfpRewardedAdAdapter>> =
        filterAdapterClasses { it.rewardedAdAdapter }
    val interstitialAdapterClasses: Set<Class<out GfpInterstitialAdAdapter>> =
        filterAdapterClasses { it.interstitialAdAdapter }

    @JvmStatic
    fun collectRtbBundle(context: Context, rtbProviderConfigurations: List<RtbProviderConfiguration>): Bundle {
        val bundleRef = BundleRef(9, 0)
        if (rtbProviderConfigurations.isNotEmpty()) {
            // One count per configuration, and the latch is handed to each task so the wait below
            // can end before the timeout.
            val latch = CountDownLatch(rtbProviderConfigurations.size)
            rtbProviderConfigurations.forEach { config ->
                DeferredUtils.runAsync(SignalCollectTask(config, context, latch, bundleRef))
            }
            // Waits at most five seconds and ignores the result, so after a timeout the bundle is
            // copied with whatever it holds then.
            latch.await(5000, TimeUnit.MILLISECONDS)
        }
        // Returns a copy, so keys that late tasks put into bundleRef afterwards do not appear in
        // the caller's Bundle. An empty list returns at once.
        return Bundle(bundleRef.bundle)
    }

    @JvmStatic
    private fun <T> filterAdapterClasses(
        selector: (ProviderConfiguration) -> Class<out T>?
    ): Set<Class<out T>> {
        // Null selector results are dropped, and so is any class whose Provider annotation is
        // absent or whose lookup throws.
        return providerConfigurations
            .map { configuration -> selector(configuration) }
            .filterNotNull()
            .filter { clazz ->
                val annotation = getProviderAnnotation(clazz)
                annotation != null
            }
            .toSet()
    }

    @JvmStatic
    fun getProviderAnnotation(clx: Class<*>): Provider? {
        val annotation = runCatching {
            clx.getAnnotation(Provider::class.java)
        }.onFailure { exception ->
            NasLogger.e(logTag, "Failed to get an Adapter's Provider. detail: ${exception.message}")
        }.getOrNull()
        return annotation
    }
}
