/*
 * Bundles banner, native and simple-ad options with a click handler and interest listener that
 * both default to null.
 */
package ads

import ads2.RichMediaConfig
import com.naver.gfpsdk.BannerViewOptions
import com.naver.gfpsdk.SimpleAdOptions
import click.ClickHandler

data class UnifiedAdMutableParam(
    val bannerAdOptions: BannerViewOptions,
    val nativeAdOptions: RichMediaConfig,
    val nativeSimpleAdOptions: SimpleAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: ads2.Callback? = null,
)
