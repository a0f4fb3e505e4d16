/*
 * Holds the options, an optional click handler and an optional interest listener for a native ad.
 */
package ads

import ads2.RichMediaConfig
import click.ClickHandler

data class NativeAdMutableParam(
    val nativeAdOptions: RichMediaConfig,
    val clickHandler: ClickHandler?,
    val userShowInterestListener: ads2.Callback? = null,
)
