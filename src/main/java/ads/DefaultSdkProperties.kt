/*
 * Supplies fixed SDK property values for apps that set none of their own. Only the click handler
 * and the provider options can be changed, through the constructor, and @JvmOverloads also gives
 * Java callers its default values.
 */
package ads

import click.ClickHandler
import com.naver.gfpsdk.provider.GfpProviderOptions
import com.naver.gfpsdk.provider.ProviderType
import properties.SdkProperties
import useragent.UserAgentFactory

/**
 * The SDK properties used until the app sets its own: one-minute request timeouts, the default
 * click handler, no provider options.
 */
class DefaultSdkProperties @JvmOverloads constructor(
    override val clickHandler: ClickHandler? = ClickHandler.Default,
    private val providerOptions: Set<GfpProviderOptions> = emptySet(),
) : SdkProperties {
    override val sdkVersion: String = "8.0.0"
    override val partnerName: String? = null
    override val phase: String = "REAL"
    override val startMuted: Boolean = true
    override val userAgentFactory: UserAgentFactory = UserAgentFactory()
    override val bannerAdRequestTimeout: Long = 60_000L
    override val videoAdRequestTimeout: Long = 60_000L
    override val unifiedAdRequestTimeout: Long = 60_000L
    override val rewardedAdRequestTimeout: Long = 60_000L
    override val interstitialAdRequestTimeout: Long = 60_000L

    /**
     * Returns the first option set whose providerType matches. With the default empty set, or when
     * no entry matches, the result is null, and a later entry of the same type is never reached.
     */
    override fun getProviderOptions(providerType: ProviderType): GfpProviderOptions? =
        providerOptions.firstOrNull { it.providerType == providerType }

    override fun isAutoPlayOn(): Boolean = true
}
