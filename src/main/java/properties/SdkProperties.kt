package properties

import click.ClickHandler
import com.naver.gfpsdk.provider.GfpProviderOptions
import com.naver.gfpsdk.provider.ProviderType
import useragent.UserAgentFactory

/**
 * SDK-wide settings the ad code reads: request timeouts per ad kind (ms), the default click
 * handler, version/phase, video start muted/autoplay, the user agent and per-provider options.
 * Written from its callers.
 */
interface SdkProperties {
    val sdkVersion: String
    val partnerName: String?
    val phase: String
    val startMuted: Boolean
    val clickHandler: ClickHandler?
    val userAgentFactory: UserAgentFactory
    val bannerAdRequestTimeout: Long
    val videoAdRequestTimeout: Long
    val unifiedAdRequestTimeout: Long
    val rewardedAdRequestTimeout: Long
    val interstitialAdRequestTimeout: Long

    fun getProviderOptions(providerType: ProviderType): GfpProviderOptions?

    fun isAutoPlayOn(): Boolean

    fun getVersion(): String = sdkVersion
}
