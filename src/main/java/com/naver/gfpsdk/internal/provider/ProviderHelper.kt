/*
 * Static helpers the providers share for video cache setup, theme resolution, host parameters and
 * mute feedback items, reading NdaProviderOptions.instance where it is set. Theme lookups in the
 * native, simple and host-param paths go through getTheme, which falls back to LIGHT when there is
 * no options instance or no theme.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import ads2.AdMuteFeedback
import ads2.RichMediaConfig
import ads2.ThemeProvider
import com.naver.ads.internal.video.ExoCacheManager
import app.player.BasePlayer
import app.resources.ResourceArrays
import app.resources.ResourceStrings
import com.naver.gfpsdk.BannerViewOptions
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.SimpleAdOptions
import com.naver.gfpsdk.provider.NdaProviderOptions

object ProviderHelper {

    const val THEME_KEY = "theme"

    @JvmStatic
    fun applyCacheSize() {
        // Missing options give -1. Caching is enabled only for a strictly positive size, yet the
        // raw value always goes to ExoCacheManager. Example: 64 enables it with 64; null disables
        // it and passes -1.
        val outStreamVideoCacheSize = NdaProviderOptions.instance?.outStreamVideoCacheSizeMb ?: -1
        BasePlayer.isOutStreamCacheEnabled = (0 < outStreamVideoCacheSize)

        ExoCacheManager.cacheSizeMb = outStreamVideoCacheSize
    }

    @JvmStatic
    fun createHostParam(bannerAdOptions: BannerViewOptions): HostParam {
        // The theme key comes from getTheme, not from the banner options.
        val resolvedTheme = getTheme().resolvedTheme
        return HostParam.Builder()
            .apply { setTheme(resolvedTheme.key) }
            .let { HostParam(it.param) }
    }

    @JvmStatic
    fun resolveNativeTheme(nativeAdOptions: RichMediaConfig): ThemeProvider {
        return getTheme()
    }

    @JvmStatic
    fun resolveBannerTheme(bannerAdOptions: BannerViewOptions): ThemeProvider {
        return ResolvedTheme.values().firstOrNull { it.key.equals(null, ignoreCase = true) } ?: getTheme()
    }

    @JvmStatic
    fun resolveNativeSimpleTheme(nativeSimpleAdOptions: SimpleAdOptions): ThemeProvider {
        return getTheme()
    }

    @JvmStatic
    fun createMuteFeedbackItems(
        context: Context,
        muteUrl: String
    ): List<AdMuteFeedback> {
        // zip pairs the six description ids with the code array in order, and stops at the shorter
        // of the two. Example: six codes give six items, desc_one with the first code; four codes
        // give four.
        return context.resources.let { resources ->
            val muteFeedbackCodeList = resources.getStringArray(ResourceArrays.gfp__ad__ad_mute_feedback_codes)
            val muteFeedbackDescriptionList = listOf(
                ResourceStrings.gfp__ad__ad_mute_feedback_desc_one,
                ResourceStrings.gfp__ad__ad_mute_feedback_desc_two,
                ResourceStrings.gfp__ad__ad_mute_feedback_desc_three,
                ResourceStrings.gfp__ad__ad_mute_feedback_desc_four,
                ResourceStrings.gfp__ad__ad_mute_feedback_desc_five,
                ResourceStrings.gfp__ad__ad_mute_feedback_desc_six,
            )

            muteFeedbackDescriptionList.zip(muteFeedbackCodeList)
                .map { (muteDescResId, muteCode) ->
                    AdMuteFeedback(
                        muteUrl,
                        muteDescResId,
                        muteCode,
                        resources.getString(muteDescResId)
                    )
                }
        }
    }

    /**
     * The options' theme wins when present; otherwise LIGHT.
     */
    fun getTheme(): ThemeProvider {
        return NdaProviderOptions.instance?.theme ?: ResolvedTheme.LIGHT
    }
}

/** The theme native ads of these options render with (the NDA provider options' theme). */
fun RichMediaConfig.resolveNativeTheme(): ThemeProvider = ProviderHelper.resolveNativeTheme(this)
